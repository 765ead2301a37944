/*
 * Function object that returns the fragment it was constructed with.
 */
package com.valtero.customer.fragment

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
