/*
 * Builds four device data entries from build constants and the Bluetooth adapter, each tagged with
 * a code and wrapped in a Result so that a missing value becomes a failure reason instead of an
 * exception. The OS name comes from reflecting over the VERSION_CODES constants and taking the one
 * whose integer equals the running SDK level. The device name needs both a non-null adapter and a
 * granted BLUETOOTH permission. The list is returned in code order C002, C003, C004, C009.
 */
package device.info

import android.Manifest.permission.BLUETOOTH
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build

import co.solvilix.android.threeds.data.DeviceData
import co.solvilix.android.threeds.data.DeviceDataImpl
import co.solvilix.android.threeds.data.Result
import co.solvilix.android.threeds.errors.DataParameterUnavailability

import device.hasPermission

class BuildDeviceInfo(val context: Context, val bluetoothAdapter: BluetoothAdapter?): DeviceInfoSource {

    override fun getDeviceData(): List<DeviceData> {
        val deviceData1 = DeviceDataImpl(
            "Device Model",
            "C002",
            Result.Success(Build.MODEL)
        )

        // Find the VERSION_CODES field whose value matches the running SDK level
        val fields = Build.VERSION_CODES::class.java.fields
        // firstOrNull picks whichever matching constant comes first in the fields array, and
        // leaves codeName null when none matches.
        val codeName = fields.firstOrNull {
            // getInt throws IllegalArgumentException for a field that is not an int, so such
            // fields map to null and can never equal the SDK level.
            val code = try {
                it.getInt(Build.VERSION_CODES::class)
            } catch (e: IllegalArgumentException) {
                null
            }
            code == Build.VERSION.SDK_INT
        }

        // When no constant matches the running level, the entry still succeeds, with the text
        // "NA".
        val deviceData2 = DeviceDataImpl(
            "OS Name",
            "C003",
            Result.Success(codeName?.name ?: "NA")
        )

        val deviceData3 = DeviceDataImpl(
            "OS Version",
            "C004",
            Result.Success(Build.VERSION.RELEASE)
        )

        val deviceData4 = DeviceDataImpl(
            "Device Name",
            "C009",
            when (bluetoothAdapter) {
                // A null adapter is reported as a platform failure, and the permission is never
                // checked in that case.
                null -> Result.Failure(DataParameterUnavailability.PlatformVersionNotSupportedOrDeprecated)
                else -> {
                    when (context.hasPermission(BLUETOOTH)) {
                        // Reached only when the adapter exists and BLUETOOTH is granted.
                        true -> Result.Success(bluetoothAdapter.name)
                        false -> Result.Failure(DataParameterUnavailability.PermissionRequired)
                    }
                }
            }
        )

        return listOf(
            deviceData1, //C002
            deviceData2, //C003
            deviceData3, //C004
            deviceData4  //C009
        )
    }
}
