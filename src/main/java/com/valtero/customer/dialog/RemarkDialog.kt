/*
 * Collects a free-text remark in an alert dialog that opens with the keyboard visible. Earlier
 * remarks are offered as tappable suggestions. The text reaches the caller only through onConfirm,
 * trimmed, when the done button is pressed.
 */
package com.valtero.customer.dialog

import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valtero.customer.R
import com.valtero.customer.adapter.RecentRemarkAdapter
import com.valtero.customer.databinding.DialogRemarkBinding
import com.valtero.customer.extensions.gone

class RemarkDialog(
    private val activity: AppCompatActivity,
    private val remarkSuggest: List<String>,
    private val onConfirm: (remark: String) -> Unit
) {

    companion object {
        @JvmStatic
        fun build(
            activity: AppCompatActivity,
            remarkSuggest: List<String>,
            onConfirm: (remark: String) -> Unit
        ): RemarkDialog {
            return RemarkDialog(activity, remarkSuggest, onConfirm)
        }
    }

    fun show() {
        val layoutDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_remark, null, false)
        val dialogBinding = DialogRemarkBinding.bind(layoutDialog)
        val dialog = MaterialAlertDialogBuilder(activity)
            .setView(dialogBinding.root)
            .create()
        // Asks for the keyboard when the window shows, and requestFocus puts the cursor in the
        // remark field so typing starts there.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialogBinding.etRemark.requestFocus()

        if (remarkSuggest.isNotEmpty()) {
            val adapter = RecentRemarkAdapter(remarkSuggest) {
                // Tapping a suggestion replaces whatever was typed with that remark; it does not
                // confirm the dialog.
                dialogBinding.etRemark.setText(it)
            }
            dialogBinding.rcvRecentRemark.apply {
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                this.adapter = adapter
            }
        } else {
            // With no suggestions, both the heading and the list are hidden.
            dialogBinding.tvRecentRemark.gone()
            dialogBinding.rcvRecentRemark.gone()
        }

        dialogBinding.btnRemarkDone.setOnClickListener {
            // Input made only of whitespace becomes an empty string, which is still passed to
            // onConfirm.
            onConfirm(dialogBinding.etRemark.text.toString().trim())
            dialog.dismiss()
        }

        dialog.show()
    }
}
