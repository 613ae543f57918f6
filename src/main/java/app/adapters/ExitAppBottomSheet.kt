/*
 * Bottom sheet that asks the user to confirm leaving the app and shows a native ad between its
 * cancel and exit buttons. onCreateView binds the three required views into binding. onViewCreated
 * then loads the ad through the shared AdManager and registers this sheet as the click listener
 * for both buttons, and onClick routes each press. The exit callback comes from the caller and may
 * be null, in which case the exit button does nothing.
 */
package app.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.veltelix.ads.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import ads.AdManager
import androidx.viewbinding.ViewBindings
import databinding.BottomSheetExitAppBinding

class ExitAppBottomSheet(
    private val onExitConfirmed: (() -> Unit)? = null
) : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * btnCancel dismisses the sheet; btnExit runs onExitConfirmed.
     */
    override fun onClick(view: View?) {
        // Views are compared by identity; a click from any other view matches neither branch and
        // is ignored.
        if (view == binding!!.btnCancel) {
            dialog?.dismiss()
        } else if (view == binding!!.btnExit) {
            onExitConfirmed?.invoke()
        }
    }

    private var binding: BottomSheetExitAppBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.bottom_sheet_exit_app, container, false)
        // Id of the first view that could not be found, reported in the error below
        var missingId = R.id.btn_cancel
        val bCancel = ViewBindings.findChildViewById<MaterialButton>(root, R.id.btn_cancel)
        if (bCancel != null) {
            missingId = R.id.btn_exit
            val bExit = ViewBindings.findChildViewById<MaterialButton>(root, R.id.btn_exit)
            if (bExit != null) {
                missingId = R.id.nativeAdView
                val nativeAdView = ViewBindings.findChildViewById<NativeAdView>(root, R.id.nativeAdView)
                if (nativeAdView != null) {
                    binding = BottomSheetExitAppBinding(root as LinearLayout, bCancel, bExit, nativeAdView)
                    return binding!!.root
                }
            }
        }
        // Reached when any of the chained lookups returns null. missingId names the first absent
        // view, e.g. btn_exit when btn_cancel was found but btn_exit was not.
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireActivity()
        val nativeAdView = binding!!.nativeAdView
        // Creates the shared ad manager on first use
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(context, null)
        }
        // Loads the ad requested under "native_exit" into the sheet's ad view, using the activity
        // as context.
        AdManager.instance!!.showNativeAd(context, "native_exit", nativeAdView)

        binding!!.btnCancel.setOnClickListener(this)
        binding!!.btnExit.setOnClickListener(this)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skips a second add while the sheet is already attached, so repeated show calls do not
        // stack duplicate sheets.
        if (isAdded) return
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // This lets the sheet be added even after the host's state has been saved. The catch
            // swallows any IllegalStateException the transaction still throws, so show does not
            // crash its caller.
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            // ignore
        }
    }
}
