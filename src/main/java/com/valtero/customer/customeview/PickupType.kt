/*
 * Integer constants compared against ContactPoint.pickupType to choose the pickup display.
 */
package com.valtero.customer.customeview

object PickupType {

    const val NONE = 0
    const val CAR_PARK = 1
    const val FLOOR_ROOM = 2

}
