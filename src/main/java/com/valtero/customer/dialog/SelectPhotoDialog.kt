/*
 * Offers a bottom sheet with two photo entries and a cancel entry. Each photo entry runs its
 * callback and then dismisses the sheet, while cancel only dismisses it.
 */
package com.valtero.customer.dialog

import android.content.Context
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valtero.customer.R

class SelectPhotoDialog(private val context: Context, private val onSelectPhoto: () -> Unit,
                        private val onTakePhoto: () -> Unit) {

    fun show() {
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(R.layout.dialog_select_photo)

        // findViewById returns null when the layout lacks that id, and the safe calls below then
        // leave that entry without a listener.
        val photograph = dialog.findViewById<TextView>(R.id.photograph)
        val photo = dialog.findViewById<TextView>(R.id.photo)
        val cancel = dialog.findViewById<TextView>(R.id.cancel)

        photograph?.setOnClickListener {
            onSelectPhoto()
            dialog.dismiss()
        }

        photo?.setOnClickListener {
            onTakePhoto()
            dialog.dismiss()
        }

        cancel?.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

}
