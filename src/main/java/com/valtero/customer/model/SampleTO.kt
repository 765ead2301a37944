package com.valtero.customer.model

/**
 * A menu row: its title, icon and whether it shows the "new" label.
 */
class SampleTO(val title: String, val icon: Int, val isShowNew: Boolean)
