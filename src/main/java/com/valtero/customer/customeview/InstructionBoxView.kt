/*
 * Compound view that inflates a fixed layout into a vertical LinearLayout and fills it from a
 * ContactPoint. bind picks an icon and label from the pickup type, shows or hides the remark line,
 * and hides the whole box when the type is NONE; getPickupText builds the floor-and-room label for
 * FLOOR_ROOM.
 */
package com.valtero.customer.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valtero.customer.R
import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.visible
import com.valtero.customer.model.ContactPoint

class InstructionBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation has to run before the property initializers below, because Kotlin runs init blocks
     * and initializers in declaration order and findViewById needs the children attached.
     */
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_instruction_box, this, true)
    }

    private val ivPickupTypeIcon: ImageView = findViewById(R.id.ivPickupTypeIcon)
    private val tvPickupTypeText: TextView = findViewById(R.id.tvPickupTypeText)
    private val tvInstructionRemark: TextView = findViewById(R.id.tvInstructionRemark)

    fun bind(point: ContactPoint?) {
        // A null point does not equal NONE, so it falls through to the car icon and lobby text.
        if (point?.pickupType == PickupType.NONE) {
            gone()
            return
        }

        val isRemark: Boolean = !point?.remark.isNullOrBlank()

        when (point?.pickupType) {
            PickupType.FLOOR_ROOM -> {
                ivPickupTypeIcon.setImageResource(R.drawable.ic_building)
                tvPickupTypeText.text = getPickupText(point)
            }

            else -> {
                ivPickupTypeIcon.setImageResource(R.drawable.ic_car)
                tvPickupTypeText.setText(R.string.lobby_pickup)
            }
        }

        if (isRemark) {
            tvInstructionRemark.text = point?.remark
            tvInstructionRemark.visible()
        } else {
            tvInstructionRemark.gone()
        }

        // Made visible on every bind, because an earlier bind with NONE may have hidden it.
        this.visible()

    }

    private fun getPickupText(point: ContactPoint?): String {
        if (point == null) return ""

        // The full format needs both floor and room to be non-blank; otherwise only the floor is
        // shown, as an empty string when it is null.
        return if (!point.floorNo.isNullOrBlank() && !point.roomNo.isNullOrBlank()) {
            context.getString(R.string.unit_delivery_format, point.floorNo, point.roomNo)
        } else {
            context.getString(R.string.unit_delivery_floor_only, point.floorNo ?: "")
        }
    }
}
