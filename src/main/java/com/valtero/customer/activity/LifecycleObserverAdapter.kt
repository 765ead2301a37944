/*
 * Wraps a Kotlin function as a LiveData Observer that passes each changed value straight to it.
 */
package com.valtero.customer.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LifecycleObserverAdapter(val function: (Any?) -> Unit): Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(t: Any?) {
      function.invoke(t)
    }

    override fun getFunctionDelegate(): kotlin.Function<*> = function
    override fun equals(other: Any?): Boolean {
        // Equality and hashing rely only on the wrapped function, so separate adapters around the
        // same function are treated as the same observer.
        return if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
