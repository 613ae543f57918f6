/*
 * Binds a LinearLayout-rooted control. bind finds an icon, a vertical seek bar and its wrapper
 * below the root, and throws a NullPointerException naming the first ID it does not find.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;
import com.pelrorio.scan.bluelinefiltertiktok.free.R;

public final class BrightnessBinding {
    public final LinearLayout root;

    public final LinearLayout container;

    public final ImageView icon;

    public final VerticalSeekBar slider;

    /**
     * sliderWrapper is accepted but not stored in any field, and bind supplies the same layout for
     * root and container.
     */
    public BrightnessBinding(LinearLayout root, LinearLayout container, ImageView icon, VerticalSeekBar slider, VerticalSeekBarWrapper sliderWrapper) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.slider = slider;
    }

    public static BrightnessBinding bind(View view) {
        int id;
        LinearLayout root = (LinearLayout) view;
        id = R.id.ivBrightness;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = R.id.seekBarBright;
            VerticalSeekBar slider = (VerticalSeekBar) ViewBindings.findChildViewById(view, id);
            if (slider != null) {
                // The wrapper must be present for bind to succeed, even though the holder keeps no
                // reference to it.
                id = R.id.seekBarLineSpeedWrapper;
                VerticalSeekBarWrapper wrapperContainer = (VerticalSeekBarWrapper) ViewBindings.findChildViewById(view, id);
                if (wrapperContainer != null) {
                    return new BrightnessBinding(root, root, icon, slider, wrapperContainer);
                }
            }
        }
        // id holds the ID of the failed lookup; for example, it is R.id.seekBarBright when the
        // seek bar is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
