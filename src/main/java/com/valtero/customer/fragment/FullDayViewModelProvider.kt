/*
 * Resolves a FullDayViewModel through Koin in the store of the owner the producer returns, using
 * the fragment's Koin scope and the given qualifier and parameters.
 */
package com.valtero.customer.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.valtero.customer.viewmodel.FullDayViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class FullDayViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> FullDayViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): FullDayViewModel {
        val viewModelStore = ownerProducer().viewModelStore
        // Unlike the menu provider, extras fall back to the fragment's defaults even when the
        // owner is an activity.
        val creationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // The null third argument passes no explicit store key.
        return resolveViewModel(
            FullDayViewModel::class,
            viewModelStore,
            null,
            creationExtras,
            qualifier,
            scope,
            parameters
        )
    }
}
