/*
 * Collects five package-manager facts coded A124 to A128: the safe-mode flag, installed
 * application names, the installer package, and counts of system features and shared libraries.
 * Every helper turns an empty or missing list into a NullOrBlankValue failure, so all five entries
 * are present even when the data is absent. The helpers share the single package manager taken
 * from the application context, and getDeviceData calls them in code order so the list stays
 * sorted by code.
 */
package device.info

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager.GET_META_DATA

import co.solvilix.android.threeds.data.DeviceData
import co.solvilix.android.threeds.data.DeviceDataImpl
import co.solvilix.android.threeds.data.Result
import co.solvilix.android.threeds.data.toResult
import co.solvilix.android.threeds.errors.DataParameterUnavailability

class PackageInfoProvider(val context: Context): DeviceInfoSource {
    /**
     * Fetched once at construction and reused by every helper.
     */
    val packageManager = context.applicationContext.packageManager

    @SuppressLint("QueryPermissionsNeeded")
    override fun getDeviceData(): List<DeviceData> {
        val deviceData1 = DeviceDataImpl(
            "Is whether safe mode",
            "A124",
            packageManager.isSafeMode.toString().toResult()
        )

        val deviceData2 = getInstalledAppsInfo()

        val deviceData3 = DeviceDataImpl(
            "Installer package name",
            "A126",
            try {
                // getInstallerPackageName throws IllegalArgumentException for an unknown package;
                // that case is mapped to NullOrBlankValue rather than propagated.
                packageManager.getInstallerPackageName(context.applicationContext.packageName)
                    .toResult()
            } catch (e: IllegalArgumentException) {
                Result.Failure(DataParameterUnavailability.NullOrBlankValue)
            }
        )

        val deviceData4 = getSystemFeaturesInfo()

        val deviceData5 = getSharedLibrariesInfo()

        return listOf(
            deviceData1, //A124
            deviceData2, //A125
            deviceData3, //A126
            deviceData4, //A127
            deviceData5  //A128
        )
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun getInstalledAppsInfo(): DeviceData {
        // With GET_META_DATA the returned ApplicationInfo objects also carry each app's meta-data
        // bundle.
        val installedApps = packageManager.getInstalledApplications(GET_META_DATA)
        val result = when {
            installedApps.isNotEmpty() -> {
                // ApplicationInfo.name is the app's Application class name and is null for apps
                // without one, so mapNotNull drops those apps from the list.
                val appsName = installedApps.mapNotNull { it.name }
                // joinToString separates with ", ", so three names give "a, b, c"; if every name
                // is null the text is empty.
                appsName.joinToString().toResult()
            }
            else -> Result.Failure(DataParameterUnavailability.NullOrBlankValue)
        }

        return DeviceDataImpl(
            "Installed applications",
            "A125",
            result
        )
    }

    fun getSystemFeaturesInfo(): DeviceData {
        // A null array and an empty one both fall through to the failure. Only the count is sent,
        // so 120 features give "120".
        val availableFeatures = packageManager.systemAvailableFeatures?.toList().orEmpty()
        val result = when {
            availableFeatures.isNotEmpty() -> Result.Success(
                availableFeatures.size.toString()
            )
            else -> Result.Failure(DataParameterUnavailability.NullOrBlankValue)
        }

        return DeviceDataImpl(
            "System available features",
            "A127",
            result
        )
    }

    fun getSharedLibrariesInfo(): DeviceData {
        // Same null handling as the features count; 15 library names give "15".
        val sharedLibraries = packageManager.systemSharedLibraryNames?.toList().orEmpty()
        val result = when {
            sharedLibraries.isNotEmpty() -> Result.Success(
                sharedLibraries.size.toString()
            )
            else -> Result.Failure(DataParameterUnavailability.NullOrBlankValue)
        }

        return DeviceDataImpl(
            "System shared library names",
            "A128",
            result
        )
    }
}
