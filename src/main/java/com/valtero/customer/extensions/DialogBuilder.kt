/*
 * Builds AlertDialogs from inflated view-binding layouts, fills in their text and wires their
 * buttons. Each function creates the dialog before it sets the listeners, so that the listeners
 * can capture the dialog and dismiss it before running the caller's optional callback. Dialogs are
 * returned unshown, so the caller must call show(). Buttons are hidden or revealed through the
 * gone and visible view helpers.
 */
@file:JvmName("DialogBuilder")

package com.valtero.customer.extensions

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valtero.customer.R
import com.valtero.customer.databinding.DialogJobWaitingBinding
import com.valtero.customer.databinding.DialogPromotionBinding
import com.valtero.customer.databinding.DialogResultBinding

fun Context.createJobWaitingDialog(
    jobId: String,
    jobDesc: String,
    isDriverFav: Boolean = false,
    isJobNow: Boolean,
    isFullDay: Boolean,
    onMainClick: (() -> Unit)?,
    onOptionalClick: (() -> Unit)?,
    onCancelJobClick: (() -> Unit)?
): AlertDialog {
    val binding = DialogJobWaitingBinding.bind(
        LayoutInflater.from(this).inflate(R.layout.dialog_job_waiting, null, false)
    )
    val builder = MaterialAlertDialogBuilder(this)
        .setView(binding.root)
    val dialog = builder.create()
    binding.tvJobId.text = jobId
    binding.tvJobDesc.text = jobDesc
    // This is the label for the reassign-or-extend action: assign again for a job now, or extend
    // the start time otherwise. It goes on the optional button when the driver is a favourite and
    // on the main button otherwise.
    val assignAndExtendText = if (isJobNow) getString(R.string.assign_job_again) else getString(
        R.string.extend_job_start_time
    )

    with(binding) {
        if (isDriverFav) {
            tv1.text = getString(R.string.warning_fav_not_available)
            btnMain.text = getString(R.string.assign_another_driver)
            btnOptional.text = assignAndExtendText
            ivImg.setImageResource(R.drawable.ic_driver_fav_unavailable)
            // Full-day jobs get no reassign-or-extend action, so the button carrying that label is
            // hidden.
            if (isFullDay) btnOptional.gone()
        } else {
            tv1.text = getString(R.string.warning_driver_not_available)
            btnMain.text = assignAndExtendText
            ivImg.setImageResource(R.drawable.ic_extend_time)
            btnOptional.gone()
            // Here the optional button is already gone, so a full-day job leaves only the cancel
            // button visible.
            if (isFullDay) btnMain.gone()
        }

        btnCancelJob.text = getString(R.string.cancel_job)

        // Every button dismisses the dialog first, so each callback runs with this dialog already
        // dismissed.
        btnMain.setOnClickListener {
            dialog.dismiss()
            onMainClick?.invoke()
        }
        btnOptional.setOnClickListener {
            dialog.dismiss()
            onOptionalClick?.invoke()
        }
        btnCancelJob.setOnClickListener {
            dialog.dismiss()
            onCancelJobClick?.invoke()
        }
    }
    return dialog
}

fun Context.createResultDialog(
    message: String,
    onOk: (() -> Unit)? = null,
    cancelable: Boolean = true
): AlertDialog {
    // When cancelable is false, the dialog can only be closed through OK. A cancelled dialog never
    // calls onOk.
    val binding = DialogResultBinding.bind(
        LayoutInflater.from(this).inflate(R.layout.dialog_result, null, false)
    )
    val builder = MaterialAlertDialogBuilder(this)
        .setView(binding.root)
        .setCancelable(cancelable)
    val dialog = builder.create()
    binding.tvMessage.text = message

    with(binding) {
        btnOk.setOnClickListener {
            dialog.dismiss()
            onOk?.invoke()
        }
    }
    return dialog
}

@JvmOverloads
fun Context.createSimpleDialog(
    title: String,
    message: String,
    btnOkText: String,
    onOk: ((AlertDialog) -> Unit)? = null,
    showCloseButton: Boolean = false,
    cancelable: Boolean = true
): AlertDialog {
    val binding = DialogPromotionBinding.bind(
        LayoutInflater.from(this).inflate(R.layout.dialog_promotion, null, false)
    )
    val builder = MaterialAlertDialogBuilder(this)
        .setView(binding.root)
        .setCancelable(cancelable)
    val dialog = builder.create()
    binding.txtDpromotionTitle.text = title
    // Each literal two-character backslash-n sequence becomes the platform line separator, so
    // "A\\nB" shows on two lines.
    binding.txtDpromotionDetail.text = message.replace("\\n", System.lineSeparator())
    binding.buttonOk.text = btnOkText
    binding.buttonOk.setOnClickListener {
        // Without onOk the button just dismisses the dialog. With onOk the dialog stays open, and
        // the callback receives it so that it can dismiss it itself.
        onOk ?: dialog.dismiss()
        onOk?.invoke(dialog)
    }

    // The close icon is only revealed and wired here. Otherwise it keeps the visibility set in the
    // layout.
    if (showCloseButton) {
        binding.ivClose.visible()
        binding.ivClose.setOnClickListener {
            dialog.dismiss()
        }
    }
    return dialog
}
