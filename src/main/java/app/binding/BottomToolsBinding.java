/*
 * Collects the required child views of a LinearLayout-rooted layout into one immutable holder.
 * bind looks up seven descendants by resource ID in a fixed order and builds the holder only when
 * every lookup succeeds. The first missing view ends the chain, and its resource name is reported
 * in a NullPointerException.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrorio.scan.bluelinefiltertiktok.free.R;

public final class BottomToolsBinding {
    public final LinearLayout root;

    public final ImageView ivAddMusic;

    public final ImageView ivBrightness;

    public final ImageView ivFlip;

    public final ImageView ivRemoveAds;

    public final ImageView ivSpeed;

    public final ImageView ivTimer;

    public final TextView textMusic;

    /**
     * The first parameter is not kept; bind passes the same layout as both it and root, so root
     * ends up holding the inflated layout itself.
     */
    public BottomToolsBinding(LinearLayout rootView, LinearLayout root, ImageView ivAddMusic,
            ImageView ivBrightness, ImageView ivFlip, ImageView ivRemoveAds, ImageView ivSpeed,
            ImageView ivTimer, TextView textMusic) {
        this.root = root;
        this.ivAddMusic = ivAddMusic;
        this.ivBrightness = ivBrightness;
        this.ivFlip = ivFlip;
        this.ivRemoveAds = ivRemoveAds;
        this.ivSpeed = ivSpeed;
        this.ivTimer = ivTimer;
        this.textMusic = textMusic;
    }

    /**
     * The root cast comes first, so a root that is not a LinearLayout fails with
     * ClassCastException before any lookup. Each lookup's cast likewise fails if the view it finds
     * has another type.
     */
    public static BottomToolsBinding bind(View rootView) {
        // Declared before the nested checks and reassigned before each lookup, so after a failure
        // it still holds the ID that came back null.
        int id;
        LinearLayout root = (LinearLayout) rootView;
        id = R.id.ivAddMusic;
        ImageView ivAddMusic = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivAddMusic != null) {
            id = R.id.ivBrightness;
            ImageView ivBrightness = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBrightness != null) {
                id = R.id.ivFlip;
                ImageView ivFlip = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivFlip != null) {
                    id = R.id.ivRemoveAds;
                    ImageView ivRemoveAds = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivRemoveAds != null) {
                        id = R.id.ivSpeed;
                        ImageView ivSpeed = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivSpeed != null) {
                            id = R.id.ivTimer;
                            ImageView ivTimer = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivTimer != null) {
                                id = R.id.textMusic;
                                TextView textMusic = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (textMusic != null) {
                                    return new BottomToolsBinding(root, root, ivAddMusic, ivBrightness, ivFlip, ivRemoveAds, ivSpeed, ivTimer, textMusic);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if ivAddMusic through ivFlip
        // are present and ivRemoveAds is absent, id is R.id.ivRemoveAds and the message names that
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
