/*
 * Styles a BottomSheetDialog when it appears. It finds the Material sheet container, clears its
 * background, sizes it to 85% of the real screen height, then opens it fully expanded with no
 * collapsed stop and with dragging disabled.
 */
package app.home

import android.app.Dialog
import android.content.DialogInterface
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrorio.scan.bluelinefiltertiktok.free.R

import app.feature.DisplayUtils

class BottomSheetShowListener(val dialog: Dialog, val fragment: FilterChooseFragment) :
    DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        // The cast relies on the dialog being a BottomSheetDialog, as
        // FilterChooseFragment.onCreateDialog supplies.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        bottomSheet.setBackgroundResource(android.R.color.transparent)

        fragment.activity?.let {
            val displayMetrics = DisplayUtils.getRealDisplayMetrics(it)
            val layoutParams = bottomSheet.getLayoutParams()

            // A 2400 px display gives a 2040 px sheet; with no activity the height stays as laid
            // out.
            layoutParams.height = (displayMetrics.heightPixels * 0.85).toInt()
            bottomSheet.layoutParams = layoutParams
        }
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        behavior.skipCollapsed = true
        behavior.isHideable = true
        behavior.isDraggable =false
    }
}
