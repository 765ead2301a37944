/*
 * Helpers for moving a map marker: linear interpolation between two points, and a bearing computed
 * from their coordinate differences.
 */
package com.valtero.customer.utils

import com.google.android.gms.maps.model.LatLng
import kotlin.math.atan
import kotlin.math.sign

object LatLngInterpolator {
    //Lat in deg from -90 to 90; lng from -180 to 180.
    //Fraction for interpolation should be between 0.0 and 1.0.
    fun interpolate(fraction: Float, a: LatLng, b: LatLng, ): LatLng {
        // Calculate delta of lng across eastern meridian line boundary (-180/180)
        val lngDelta = b.longitude - a.longitude
        // Takes the short way across the -180/180 line: from 170 to -170 the raw delta is -340,
        // adjusted to 20, so fraction 0.5 gives longitude 180.
        val adjustLon = if (Math.abs(lngDelta) > 180.0) {
            lngDelta - sign(lngDelta) * 360.0
        } else {
            lngDelta
        }
        return LatLng(
             a.latitude + (b.latitude - a.latitude) * fraction,
            (a.longitude + adjustLon * fraction) 
        )
    }

    fun getBearing(begin: LatLng, end: LatLng): Float {
        val lat = Math.abs(begin.latitude - end.latitude)
        val lng = Math.abs(begin.longitude - end.longitude)
        // Picks the quadrant from the signs of the differences and turns atan(lng/lat) into
        // degrees clockwise from north: equal north-east deltas give 45, and due east, where lat
        // is 0, gives 90.
        return if (begin.latitude < end.latitude && begin.longitude < end.longitude) {
            Math.toDegrees(atan(lng / lat)).toFloat()
        } else if (begin.latitude >= end.latitude && begin.longitude < end.longitude) {
            (90.0 - Math.toDegrees(atan(lng / lat)) + 90f).toFloat()
        } else if (begin.latitude >= end.latitude && begin.longitude >= end.longitude) {
            (Math.toDegrees(atan(lng / lat)) + 180).toFloat()
        } else if (begin.latitude < end.latitude && begin.longitude >= end.longitude) {
            (90f - Math.toDegrees(atan(lng / lat)) + 270).toFloat()
        } else -1f
    }
}
