/*
 * Holds the waterfall camera screen's nine views as final fields. The constructor stores each
 * argument unchanged, with no lookup or null check. Two of the views are the app's own camera
 * control and setting types; the rest are platform, CameraX and layout views.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import com.pelrorio.scan.bluelinefiltertiktok.free.ui.waterfall.CameraControlLayout;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.waterfall.CameraSettingView;

/**
 * The views of fragment_waterfall_fx, typed and named as WaterfallFXFragment reads them. The
 * fragment looks the views up itself.
 */
public final class FragmentWaterfallFxBinding {
    public final RelativeLayout root;

    public final FrameLayout banner;

    public final CameraControlLayout controlLayout;

    public final TextView countDownVideo;

    public final ImageView ivArrow;

    public final PreviewView previewView;

    public final CameraSettingView settingLayout;

    public final TextView textTimer;

    public final ImageView waterfallView;

    /**
     * ivArrow and waterfallView are both ImageView, and countDownVideo and textTimer are both
     * TextView. Swapping either pair still compiles but binds the wrong views, so keep the
     * declared order.
     */
    public FragmentWaterfallFxBinding(RelativeLayout root, FrameLayout banner,
            CameraControlLayout controlLayout, TextView countDownVideo, ImageView ivArrow,
            PreviewView previewView, CameraSettingView settingLayout, TextView textTimer,
            ImageView waterfallView) {
        this.root = root;
        this.banner = banner;
        this.controlLayout = controlLayout;
        this.countDownVideo = countDownVideo;
        this.ivArrow = ivArrow;
        this.previewView = previewView;
        this.settingLayout = settingLayout;
        this.textTimer = textTimer;
        this.waterfallView = waterfallView;
    }
}
