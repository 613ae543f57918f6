/*
 * Shows a confirmation dialog with delete and cancel buttons and runs the caller's onDelete
 * callback only when delete is pressed. onCreateView inflates the layout and builds the binding by
 * hand, throwing if either button is missing. onViewCreated then relies on that binding to wire
 * both buttons to onClick. Either button dismisses the dialog, while back presses and outside taps
 * do not, because isCancelable is turned off.
 */
package app.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.button.MaterialButton
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import androidx.viewbinding.ViewBindings
import databinding.ConfirmDeleteDialogBinding

class ConfirmDeleteDialog : DialogFragment(), View.OnClickListener {
    var binding: ConfirmDeleteDialogBinding? = null
    /**
     * Set by the caller before delete is pressed. If it is null, delete only dismisses the dialog.
     */
    var onDelete: (() -> Unit)? = null

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonDelete -> {
                onDelete?.invoke()
                this.dismiss()
            }

            R.id.buttonCancel -> this.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.confirm_delete_dialog, container, false)
        // id holds the view being looked up, so the exception names the first missing button.
        var id = R.id.buttonCancel
        val buttonCancel = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonCancel)
        if (buttonCancel != null) {
            id = R.id.buttonDelete
            val buttonDelete = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonDelete)
            if (buttonDelete != null) {
                // The layout's root must be a LinearLayout, or this cast throws.
                val dialogBinding = ConfirmDeleteDialogBinding(view as LinearLayout, buttonCancel, buttonDelete)
                binding = dialogBinding
                return dialogBinding.root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!!.buttonDelete as MaterialButton).setOnClickListener(this)
        (binding!!.buttonCancel as MaterialButton).setOnClickListener(this)

        this.isCancelable = false
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the host has saved its state.
     * Any exception is only printed, so the caller gets neither a dialog nor an error.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
