package com.valtero.customer.fragment

import com.valtero.customer.model.ContactPoint
import kotlinx.coroutines.CoroutineScope

/**
 * Used as a suspend block over a scope; the scope argument is never read here.
 */
class SavedContactChooser(
    private val fragment: FullDayFragment,
    private val contactPoint: ContactPoint
) : suspend (CoroutineScope) -> Unit {

    // Applies the saved location only while no contact point has been chosen yet.
    override suspend fun invoke(scope: CoroutineScope) {
        if (fragment.viewModel.contactPoint == null) {
            fragment.onChooseContactSuccess(contactPoint)
        }
    }
}
