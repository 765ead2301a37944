/*
 * Adapts a Kotlin function into a lifecycle Observer that passes each changed value straight to
 * the function.
 */
package com.valtero.customer.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.functionDelegate
        }
        return false
    }

    /**
     * The hash follows the wrapped function, so it agrees with equals when two adapters share one
     * function instance.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
