/*
 * Stateless static helpers for camera and view code, covering rotation arithmetic, error-to-state
 * mapping, object description, view lookup and tagging, and image reader creation; no method
 * depends on another being called first.
 */
package app.storage;

import android.media.ImageReader;
import android.view.View;
import android.view.ViewGroup;

import app.camera.CameraLogger;
import app.camera.FilterAdapter;
import app.camera.ImageReaderProxyImpl;

import com.appsflyer.adrevenue.R;

import app.imaging.ImageReaderProxy;

import app.runtime.KotlinIntrinsics;

import app.savedstate.KoinScopeOwner;

import app.capture.CaptureError;

public class CameraUtils {
    public static void appendObjectInfo(Object obj, StringBuilder outBuilder) {
        if (obj == null) {
            outBuilder.append("null");
            return;
        }
        String className = obj.getClass().getSimpleName();
        // The simple name is empty for anonymous classes, so the full name is cut after its last
        // dot; for example a.b.Outer$1 becomes Outer$1.
        if (className.length() <= 0) {
            className = obj.getClass().getName();
            int separator = className.lastIndexOf('.');
            if (separator > 0) {
                className = className.substring(separator + 1);
            }
        }
        outBuilder.append(className);
        outBuilder.append('{');
        // The brace is not closed here; closing it is left to the caller.
        outBuilder.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    public static final void setSavedStateRegistryOwner(View view, KoinScopeOwner koinScopeOwner) {
        KotlinIntrinsics.checkNotNullParameter(view, "<this>");
        // Stores the owner as this view's tag under the saved-state registry owner key.
        view.setTag(R.id.view_tree_saved_state_registry_owner, koinScopeOwner);
    }

    public static int surfaceRotationToDegrees(int rotation) {
        // Values 0 to 3 map to quarter turns, so 1 gives 90; any other value throws.
        switch (rotation) {
            case 0:
                return 0;
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
            default:
                throw new IllegalArgumentException(StringJoinHelper.join("Unsupported surface rotation: ", rotation));
        }
    }

    // Maps the error's reason code to a state; unknown codes map to 0
    public static FilterAdapter toErrorState(CaptureError captureError) {
        // Codes 1 to 5 keep their value and 10001 becomes 6; the error itself is kept alongside
        // the state.
        int state = 0;
        int i = captureError.reason;
        if (i == 1) {
            state = 1;
        } else if (i == 2) {
            state = 2;
        } else if (i == 3) {
            state = 3;
        } else if (i == 4) {
            state = 4;
        } else if (i == 5) {
            state = 5;
        } else if (i == 10001) {
            state = 6;
        }
        return new FilterAdapter(state, captureError);
    }

    public static ImageReaderProxy createImageReader(int width, int height, int format, int maxImages) {
        return new ImageReaderProxyImpl(ImageReader.newInstance(width, height, format, maxImages));
    }

    public static <T extends View> T findViewByIdRecursive(View view, int i) {
        ViewGroup viewGroup;
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        // Only direct children are searched, each through its own findViewById, so the parent
        // itself is never matched and the first hit in child order wins.
        int childCount = (viewGroup = (ViewGroup) view).getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View findViewById = viewGroup.getChildAt(i2).findViewById(i);
            if (findViewById != null) {
                return (T) findViewById;
            }
        }
        return null;
    }

    public static int getRelativeImageRotation(int destRotationDegrees, int sourceRotationDegrees, boolean isOppositeFacing) {
        int result;
        // Opposite facing subtracts, adding 360 first so the result stays non-negative, e.g. dest
        // 90 and source 0 give 270; otherwise the angles add, e.g. 90 and 270 give 0.
        if (isOppositeFacing) {
            result = ((sourceRotationDegrees - destRotationDegrees) + 360) % 360;
        } else {
            result = (destRotationDegrees + sourceRotationDegrees) % 360;
        }
        // The message is formatted only when this tag is loggable.
        if (CameraLogger.isLoggable("CameraOrientationUtil")) {
            CameraLogger.log("CameraOrientationUtil", String.format("getRelativeImageRotation: destRotationDegrees=%s, sourceRotationDegrees=%s, isOppositeFacing=%s, result=%s", new Object[]{Integer.valueOf(destRotationDegrees), Integer.valueOf(sourceRotationDegrees), Boolean.valueOf(isOppositeFacing), Integer.valueOf(result)}));
        }
        return result;
    }
}
