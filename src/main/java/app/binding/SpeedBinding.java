/*
 * Binds a LinearLayout-rooted control. bind looks up an icon, a vertical seek bar, its wrapper and
 * a text label in that order, and builds the holder only if all four exist. Otherwise it throws a
 * NullPointerException that names the first missing ID.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;
import com.pelrorio.scan.bluelinefiltertiktok.free.R;

public final class SpeedBinding {
    public final LinearLayout root;

    public final LinearLayout container;

    public final ImageView icon;

    public final VerticalSeekBar slider;

    public final TextView label;

    /**
     * The wrapper argument is not kept in a field, and root and container receive the same layout
     * from bind.
     */
    public SpeedBinding(LinearLayout root, LinearLayout container, ImageView icon, VerticalSeekBar slider, VerticalSeekBarWrapper sliderWrapper, TextView label) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.slider = slider;
        this.label = label;
    }

    public static SpeedBinding bind(View view) {
        int id;
        LinearLayout root = (LinearLayout) view;

        id = R.id.ivSpeed;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = R.id.seekBarLineSpeed;
            VerticalSeekBar slider = (VerticalSeekBar) ViewBindings.findChildViewById(view, id);
            if (slider != null) {
                id = R.id.seekBarLineSpeedWrapper;
                // Required for success although not retained, so a layout without
                // R.id.seekBarLineSpeedWrapper makes bind throw.
                VerticalSeekBarWrapper wrapperContainer = (VerticalSeekBarWrapper) ViewBindings.findChildViewById(view, id);
                if (wrapperContainer != null) {
                    id = R.id.textLineSpeed;
                    TextView label = (TextView) ViewBindings.findChildViewById(view, id);
                    if (label != null) {
                        return new SpeedBinding(root, root, icon, slider, wrapperContainer, label);
                    }
                }
            }
        }
        // For example, with the icon and seek bar found but no R.id.seekBarLineSpeedWrapper, id
        // still holds that wrapper ID when the message is built.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
