/*
 * Binds a LinearLayout-rooted picker with three options, suffixed 10s, 3s and 5s, each made of a
 * row layout, an icon and a text label. bind finds all nine views below the root, grouped by kind:
 * icons first, then rows, then labels, each group in 10s, 3s, 5s order. It returns a holder only
 * when every view is present; otherwise it throws a NullPointerException naming the first missing
 * resource.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrorio.scan.bluelinefiltertiktok.free.R;

public final class TimerBinding {
    public final LinearLayout root;

    public final LinearLayout container;

    public final ImageView timer10sIcon;

    public final ImageView timer3sIcon;

    public final ImageView timer5sIcon;

    public final LinearLayout option10s;

    public final LinearLayout option3s;

    public final LinearLayout option5s;

    public final TextView label10s;

    public final TextView label3s;

    public final TextView label5s;

    /**
     * Parameters are positional. After the two layouts come the icons, then the option rows, then
     * the labels, each group in 10s, 3s, 5s order. bind passes the same layout for the first two.
     */
    public TimerBinding(LinearLayout linearLayout, LinearLayout linearLayout2, ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, TextView textView, TextView textView2, TextView textView3) {
        this.root = linearLayout;
        this.container = linearLayout2;
        this.timer10sIcon = imageView;
        this.timer3sIcon = imageView2;
        this.timer5sIcon = imageView3;
        this.option10s = linearLayout3;
        this.option3s = linearLayout4;
        this.option5s = linearLayout5;
        this.label10s = textView;
        this.label3s = textView2;
        this.label5s = textView3;
    }

    public static TimerBinding bind(View rootView) {
        // Reassigned before each lookup, so the throw after the nested checks reports the lookup
        // that failed.
        int id;
        LinearLayout root = (LinearLayout) rootView;
        id = R.id.ivTimer10s;
        ImageView timer10sIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (timer10sIcon != null) {
            id = R.id.ivTimer3s;
            ImageView timer3sIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (timer3sIcon != null) {
                id = R.id.ivTimer5s;
                ImageView timer5sIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (timer5sIcon != null) {
                    id = R.id.llTimer10s;
                    LinearLayout option10s = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (option10s != null) {
                        id = R.id.llTimer3s;
                        LinearLayout option3s = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (option3s != null) {
                            id = R.id.llTimer5s;
                            LinearLayout option5s = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (option5s != null) {
                                id = R.id.tvTimer10s;
                                // The txtSeconds locals end up in the label10s, label3s and
                                // label5s fields.
                                TextView txtSeconds10 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (txtSeconds10 != null) {
                                    id = R.id.tvTimer3s;
                                    TextView txtSeconds3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (txtSeconds3 != null) {
                                        id = R.id.tvTimer5s;
                                        TextView txtSeconds5 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (txtSeconds5 != null) {
                                            // Argument order here must mirror the constructor's
                                            // grouping. A swap among the three ImageViews,
                                            // LinearLayouts or TextViews would not be caught by
                                            // the compiler.
                                            return new TimerBinding(root, root, timer10sIcon, timer3sIcon, timer5sIcon, option10s, option3s, option5s, txtSeconds10, txtSeconds3, txtSeconds5);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if all icons and rows are found but R.id.tvTimer3s is not, id equals that
        // ID and its resource name ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
