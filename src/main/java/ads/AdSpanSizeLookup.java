package ads;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Declares nothing of its own; span sizes come from a subclass (callers pass none).
 */
public abstract class AdSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
}
