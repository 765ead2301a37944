/*
 * Reports the device IP address as a single C010 entry, but only when both INTERNET and
 * ACCESS_NETWORK_STATE are granted; otherwise the same entry carries a permission-required
 * failure. getIpAddress walks every interface and its addresses and returns the first non-loopback
 * one it meets, so whether IPv4 or IPv6 comes back depends on enumeration order.
 */
package device.info

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.Manifest.permission.INTERNET
import android.content.Context

import co.solvilix.android.threeds.data.DeviceData
import co.solvilix.android.threeds.data.DeviceDataImpl
import co.solvilix.android.threeds.data.Result
import co.solvilix.android.threeds.errors.DataParameterUnavailability

import device.hasPermission

import java.net.NetworkInterface
import java.util.Collections

class NetworkAddressInfo(val context: Context): DeviceInfoSource {

    override fun getDeviceData(): List<DeviceData> {
        return if (
            context.hasPermission(INTERNET) &&
            context.hasPermission(ACCESS_NETWORK_STATE)
        ) {
            listOf(
                DeviceDataImpl(
                    "IP Address",
                    "C010",
                    Result.Success(getIpAddress())
                )
            )
        } else {
            listOf(
                DeviceDataImpl(
                    "IP Address",
                    "C010",
                    Result.Failure(DataParameterUnavailability.PermissionRequired)
                )
            )
        }
    }

    /**
     * Returns at the first non-loopback address, whatever its family; later interfaces are never
     * looked at.
     */
    fun getIpAddress(): String {
        Collections.list(NetworkInterface.getNetworkInterfaces()).forEach { networkInterface ->
            Collections.list(networkInterface.inetAddresses).forEach { inetAddress ->
                if (!inetAddress.isLoopbackAddress) {
                    val sAddr = inetAddress.hostAddress

                    val isIPv4 = sAddr.indexOf(':') < 0

                    if (isIPv4) return sAddr
                    else {
                        // For example "fe80::1a2b%wlan0" has '%' at index 10 and becomes
                        // "FE80::1A2B"; an address without a zone is only uppercased.
                        val delim = sAddr.indexOf('%') // drop ip6 zone suffix
                        return when {
                            delim < 0 -> sAddr.toUpperCase()
                            else -> sAddr.substring(0, delim).toUpperCase()
                        }
                    }
                }
            }
        }
        // Reached only when no interface has a non-loopback address.
        return "n/a"
    }
}
