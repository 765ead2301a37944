/*
 * Resolves a CreditLimitViewModel through Koin each time it is invoked, so it can act as the lazy
 * factory for a view-model delegate. The activity's view-model store, creation extras and Koin
 * scope are all read at call time rather than at construction.
 */
package com.valtero.customer.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.valtero.customer.viewmodel.CreditLimitViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class CreditLimitViewModelProvider(val activity: ComponentActivity, val qualifier: Qualifier?, val extrasProducer: (() -> CreationExtras)?, val params: (() -> ParametersHolder)?): () -> ViewModel {
    override fun invoke(): ViewModel {
        val vmStore = activity.viewModelStore
        // A supplied extras producer takes priority; the activity's default creation extras are
        // used only when none was given.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val koinScope = activity.getKoinScope()
        val clazz = CreditLimitViewModel::class
        return resolveViewModel(clazz, vmStore, null, extras, qualifier, koinScope, params)
    }
}
