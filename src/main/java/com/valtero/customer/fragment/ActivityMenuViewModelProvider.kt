/*
 * Resolves a MenuViewModel through Koin each time it is invoked, in the ViewModelStore of whatever
 * owner the producer returns. Invoke reads that owner, picks creation extras, then passes the
 * store, extras, qualifier, the fragment's Koin scope and parameters to resolveViewModel.
 */
package com.valtero.customer.fragment

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.valtero.customer.viewmodel.MenuViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class ActivityMenuViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> MenuViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): MenuViewModel {
        val storeOwner = ownerProducer()
        val viewModelStore = storeOwner.viewModelStore
        // Caller-supplied extras win; otherwise they come from the owner when it is a
        // ComponentActivity, and from the fragment in any other case.
        val creationExtras = extrasProducer?.invoke()
            ?: if (storeOwner is ComponentActivity) storeOwner.defaultViewModelCreationExtras else fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // The null third argument passes no explicit store key.
        return resolveViewModel(
            MenuViewModel::class,
            viewModelStore,
            null,
            creationExtras,
            qualifier,
            scope,
            parameters
        )
    }
}
