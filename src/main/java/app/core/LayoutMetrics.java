/*
 * Immutable value of width, height, padding and scale, with equality over all four fields. The
 * two-argument constructor fills padding with 0 and scale with 1.0, and DEFAULT is that form with
 * a zero size.
 */
package app.core;

public final class LayoutMetrics {

  public final int width;
  public final int height;

  public final int padding;
  public final float scale;

  public LayoutMetrics(int width, int height) {

    this.width = width;

    this.height = height;

    this.padding = 0;

    this.scale = 1.0f;
  }

  public LayoutMetrics(int width, int height, int padding, float scale) {

    this.width = width;

    this.height = height;

    this.padding = padding;

    this.scale = scale;
  }

  public static final LayoutMetrics DEFAULT = new LayoutMetrics(0, 0);

  @Override
  public boolean equals(Object obj) {

    if (this == obj) {
      return true;
    }
    if (!(obj instanceof LayoutMetrics)) {
      return false;
    }
    LayoutMetrics other = (LayoutMetrics) obj;

    boolean equal = true;
    if (width != other.width || height != other.height || padding != other.padding || scale != other.scale) {
      equal = false;
    }
    return equal;
  }

  @Override
  public int hashCode() {

    // Example: width 2, height 3 and padding 4 give ((219·31+3)·31)+4 = 210556 before the scale
    // bits are mixed in. Larger values overflow int and wrap without error.
    int hashCode = (((217 + width) * 31 + height) * 31) + padding;

    return (hashCode * 31) + Float.floatToRawIntBits(scale);
  }
}
