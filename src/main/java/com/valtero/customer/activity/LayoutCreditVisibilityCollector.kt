/*
 * Collects a Boolean flow and toggles the activity's credit-limit layout, making it visible on
 * true and gone on false.
 */
package com.valtero.customer.activity

import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.visible
import kotlinx.coroutines.flow.FlowCollector

class LayoutCreditVisibilityCollector(val activity: FullDaySummaryActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val binding = activity.binding
        if (value) {
            binding.layoutCreditLimit.visible()
        } else {
            binding.layoutCreditLimit.gone()
        }
    }

}
