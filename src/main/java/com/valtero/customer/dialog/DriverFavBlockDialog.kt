/*
 * Bottom sheet that asks the user to confirm favoriting or blocking a driver, chosen by rating:
 * exactly 5 means favorite, and any other value means block. The sheet is not cancelable, so it
 * closes only through its two buttons.
 */
package com.valtero.customer.dialog

import android.content.Context
import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valtero.customer.R
import com.valtero.customer.databinding.DialogFavoriteBlockBinding

class DriverFavBlockDialog(
    private val context: Context,
    private val rating: Int,
    private val driverId: String,
    private val driverName: String,
    private val onConfirm: (rating: Int) -> Unit,
    private val onCancel: () -> Unit
) {

    fun show() {
        val binding = DialogFavoriteBlockBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.dialog_favorite_block, null, false)
        )
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)

        // Driver id and name joined by a space, e.g. id 42 and name Ann give "42 Ann", inserted
        // into the question text.
        val driver = "$driverId $driverName"
        val text = if (rating == 5) {
            context.getString(R.string.question_favorite_driver, driver)
        } else {
            context.getString(R.string.question_ban_driver, driver)
        }

        binding.ivIcon.setImageResource(
            if (rating == 5) R.drawable.ic_like_driver
            else R.drawable.ic_ban_driver
        )
        binding.txtContent.text = text

        binding.btnOk.setOnClickListener {
            // The callback runs before dismissal and receives the same rating the dialog was built
            // with.
            onConfirm.invoke(rating)
            dialog.dismiss()
        }

        binding.btnCancel.setOnClickListener {
            onCancel.invoke()
            dialog.dismiss()
        }

        dialog.show()
    }

}
