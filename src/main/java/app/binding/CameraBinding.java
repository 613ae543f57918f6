/*
 * Gathers eleven required descendant views of a ConstraintLayout-rooted layout into one holder.
 * bind fetches them by resource ID in declaration order, and each lookup runs only after the
 * previous one succeeds, so the constructor runs only when all eleven are found. When one is
 * missing, the shared id variable still holds its ID. bind then throws a NullPointerException
 * carrying that resource name instead of returning a partly filled holder.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelrorio.scan.bluelinefiltertiktok.free.R;

public final class CameraBinding {
    public final ConstraintLayout root;

    public final FrameLayout flCamera;

    public final ImageView icNew;

    public final ImageView imageControlCamera;

    /**
     * Stored as ShapeableImageView, so the view under R.id.imagePreview must be that class or a
     * subclass for bind's cast to pass.
     */
    public final ShapeableImageView imagePreview;

    /**
     * Typed FrameLayout, not an image view; bind casts the found view to FrameLayout, so the
     * layout must declare it as one.
     */
    public final FrameLayout imageRefresh;

    public final ImageView imageSecondary;

    public final ImageView ivIconRefresh;

    public final LinearLayout tabMode;

    public final TextView textCameraStyle;

    public final TextView textHorizontal;

    public final TextView textVertical;

    /**
     * rootView is not kept; bind passes the same ConstraintLayout for it and for root, so root
     * holds the layout itself.
     */
    public CameraBinding(ConstraintLayout rootView, ConstraintLayout root, FrameLayout flCamera,
            ImageView icNew, ImageView imageControlCamera, ShapeableImageView imagePreview,
            FrameLayout imageRefresh, ImageView imageSecondary, ImageView ivIconRefresh,
            LinearLayout tabMode, TextView textCameraStyle, TextView textHorizontal,
            TextView textVertical) {
        this.root = root;
        this.flCamera = flCamera;
        this.icNew = icNew;
        this.imageControlCamera = imageControlCamera;
        this.imagePreview = imagePreview;
        this.imageRefresh = imageRefresh;
        this.imageSecondary = imageSecondary;
        this.ivIconRefresh = ivIconRefresh;
        this.tabMode = tabMode;
        this.textCameraStyle = textCameraStyle;
        this.textHorizontal = textHorizontal;
        this.textVertical = textVertical;
    }

    /**
     * A root that is not a ConstraintLayout fails at this cast with ClassCastException before any
     * child is searched.
     */
    public static CameraBinding bind(View rootView) {
        // Each lookup first writes its ID here, so the failure path after the nested checks can
        // report whichever lookup returned null.
        int id;
        ConstraintLayout root = (ConstraintLayout) rootView;
        id = R.id.flCamera;
        FrameLayout flCamera = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (flCamera != null) {
            id = R.id.icNew;
            ImageView icNew = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icNew != null) {
                id = R.id.imageControlCamera;
                ImageView imageControlCamera = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageControlCamera != null) {
                    id = R.id.imagePreview;
                    ShapeableImageView imagePreview = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imagePreview != null) {
                        id = R.id.imageRefresh;
                        FrameLayout imageRefresh = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (imageRefresh != null) {
                            id = R.id.imageSecondary;
                            ImageView imageSecondary = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (imageSecondary != null) {
                                id = R.id.ivIconRefresh;
                                ImageView ivIconRefresh = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (ivIconRefresh != null) {
                                    id = R.id.tabMode;
                                    LinearLayout tabMode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (tabMode != null) {
                                        id = R.id.textCameraStyle;
                                        TextView textCameraStyle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (textCameraStyle != null) {
                                            id = R.id.textHorizontal;
                                            TextView textHorizontal = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (textHorizontal != null) {
                                                id = R.id.textVertical;
                                                TextView textVertical = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (textVertical != null) {
                                                    // Arguments follow the constructor's declaration
                                                    // order. The three TextViews, or any of the
                                                    // ImageViews, could be swapped here without a
                                                    // compile error.
                                                    return new CameraBinding(root, root, flCamera, icNew, imageControlCamera, imagePreview, imageRefresh, imageSecondary, ivIconRefresh, tabMode, textCameraStyle, textHorizontal, textVertical);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the first six lookups succeed and ivIconRefresh is absent, id equals
        // R.id.ivIconRefresh and getResourceName turns it into the name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
