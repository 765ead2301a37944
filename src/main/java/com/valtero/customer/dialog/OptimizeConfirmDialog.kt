/*
 * Shows a bottom sheet that compares the current route's distance and net price with those of an
 * optimized route. Before the views are bound, the new distance and the saving are styled with
 * spans. The new-route button and the no-thanks button each run their callback and then dismiss
 * the sheet. Nothing outlives show(), so every call builds a fresh dialog and binding.
 */
package com.valtero.customer.dialog

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valtero.customer.R
import com.valtero.customer.databinding.DialogConfirmOptimizeBinding
import com.valtero.customer.extensions.toFormatCurrency

class OptimizeConfirmDialog(
    private val context: Context,
    private val distance: Double,
    private val netPrice: Double,
    private val newDistance: Double,
    private val newNetPrice: Double,
    private val onNewRoute: () -> Unit,
    private val onCancel: () -> Unit
) {
    fun show() {
        val dialog = BottomSheetDialog(context)
        // The view is inflated with no parent because setContentView on the BottomSheetDialog
        // supplies the container.
        val layoutDialog = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_optimize, null, false)
        val dialogBinding = DialogConfirmOptimizeBinding.bind(layoutDialog)
        dialog.setContentView(dialogBinding.root)

        val newDistanceStringBuilder = SpannableStringBuilder()

        // Colored, bold distance with the unit shown at half size
        val newDistanceColorSpan =
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.appThemeColor))
        // The builder is still empty here, so newDistanceStart and newDistanceBoldStart are both
        // 0. The color and bold spans therefore cover the whole text, while the size span covers
        // only the unit. For newDistance 12.5 the text is "12.5 " followed by the km string, and
        // only the km part is drawn at half size.
        val newDistanceStart = newDistanceStringBuilder.length
        val newDistanceBoldSpan = StyleSpan(Typeface.BOLD)
        val newDistanceBoldStart = newDistanceStringBuilder.length
        newDistanceStringBuilder.append("$newDistance ")
        val newDistanceUnitSpan = RelativeSizeSpan(0.5f)
        val newDistanceUnitStart = newDistanceStringBuilder.length
        newDistanceStringBuilder.append(context.getString(R.string.km))
        // With SPAN_INCLUSIVE_EXCLUSIVE, a span grows when text is inserted at its start but not
        // at its end. The builder is not edited again after this, so the flag matters only if
        // later code appends to it.
        newDistanceStringBuilder.setSpan(
            newDistanceUnitSpan,
            newDistanceUnitStart,
            newDistanceStringBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        newDistanceStringBuilder.setSpan(
            newDistanceBoldSpan,
            newDistanceBoldStart,
            newDistanceStringBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        newDistanceStringBuilder.setSpan(
            newDistanceColorSpan,
            newDistanceStart,
            newDistanceStringBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // The resource must contain at least one "%s". Without one, the split yields a single
        // element and formatRouteDesc[1] throws IndexOutOfBoundsException. With two or more,
        // everything after the second "%s" is dropped.
        val formatRouteDesc = context.getString(R.string.save_with_new_route).split("%s")

        val newRouteDescStringBuilder = SpannableStringBuilder()
        newRouteDescStringBuilder.append(formatRouteDesc[0])
        val newRouteDescColorSpan =
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.appThemeColor))
        val newRouteDescStart = newRouteDescStringBuilder.length
        // The saving is the old price minus the new one, so netPrice 150.0 and newNetPrice 120.0
        // give 30.0, formatted after the baht sign and colored. If the new price is higher, the
        // value is negative.
        newRouteDescStringBuilder.append("฿" + (netPrice - newNetPrice).toFormatCurrency())
        newRouteDescStringBuilder.setSpan(
            newRouteDescColorSpan,
            newRouteDescStart,
            newRouteDescStringBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        newRouteDescStringBuilder.append(formatRouteDesc[1])

        dialogBinding.apply {
            // The current values stay unstyled. The distance uses Double's own text form, so 12.0
            // shows as "12.0".
            tvDistance.text = "$distance ${context.getString(R.string.km)}"
            tvNetPrice.text = "฿${netPrice.toFormatCurrency()}"
            tvNewDistance.text = newDistanceStringBuilder
            tvNewNetPrice.text = "฿${newNetPrice.toFormatCurrency()}"
            tvRouteDesc.text = newRouteDescStringBuilder

            // The callback runs before dismiss, so the caller's code executes while the sheet is
            // still showing.
            btnNewRoute.setOnClickListener {
                onNewRoute()
                dialog.dismiss()
            }

            btnNoThanks.setOnClickListener {
                onCancel()
                dialog.dismiss()
            }
        }

        dialog.show()
    }
}
