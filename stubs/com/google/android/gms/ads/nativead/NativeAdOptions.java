// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads public API), which Maven Central does not serve: only the members this app calls; ads never fill.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    /** Media aspect ratio value asking for portrait media. */
    public static final int NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT = 3;

    private final int mediaAspectRatio;

    private NativeAdOptions(Builder builder) {
        this.mediaAspectRatio = builder.mediaAspectRatio;
    }

    public int getMediaAspectRatio() {
        return mediaAspectRatio;
    }

    public static final class Builder {
        private int mediaAspectRatio;

        public Builder setMediaAspectRatio(int ratio) {
            this.mediaAspectRatio = ratio;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
