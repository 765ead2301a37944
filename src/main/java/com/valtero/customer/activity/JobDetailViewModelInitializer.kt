/*
 * Resolves the JobDetailViewModel for an activity through Koin, and only does so when invoked. The
 * model is looked up in the activity's ViewModelStore and Koin scope, with an optional qualifier,
 * creation extras and constructor parameters.
 */
package com.valtero.customer.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.valtero.customer.viewmodel.JobDetailViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class JobDetailViewModelInitializer(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> JobDetailViewModel {
    override fun invoke(): JobDetailViewModel {
        // Without an extras producer, the activity's default creation extras are used. When a
        // producer is given, it runs on every call.
        return resolveViewModel(
            JobDetailViewModel::class,
            activity.viewModelStore,
            null,
            extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            activity.getKoinScope(),
            parameters
        )
    }
}
