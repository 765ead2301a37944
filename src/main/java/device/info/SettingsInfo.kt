/*
 * Reads Android secure settings into seventeen entries coded A065 to A083, with A070 and A072
 * absent. Most values go through readSecureSetting, which returns the raw string for a key. Some
 * entries depend on the SDK level, which is read once. Speak password and non-market apps are read
 * only below O and report PlatformVersionNotSupportedOrDeprecated from O up. Location mode comes
 * from the setting below P and from LocationManager at P and later. A079 is always reported as
 * unsupported. The list is returned in code order.
 */
package device.info

import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

import co.solvilix.android.threeds.data.DeviceData
import co.solvilix.android.threeds.data.DeviceDataImpl
import co.solvilix.android.threeds.data.Result
import co.solvilix.android.threeds.data.toResult
import co.solvilix.android.threeds.errors.DataParameterUnavailability

class SettingsInfo(val context: Context): DeviceInfoSource {
    override fun getDeviceData(): List<DeviceData> {
        // Read once and shared by every version-gated entry below.
        val version = Build.VERSION.SDK_INT

        val deviceData1 = DeviceDataImpl(
            "Accessibility display inversion enabled",
            "A065",
            readSecureSetting("accessibility_display_inversion_enabled")
        )

        val deviceData2 = DeviceDataImpl(
            "Accessibility enabled",
            "A066",
            readSecureSetting(Settings.Secure.ACCESSIBILITY_ENABLED)
        )

        val deviceData3 = DeviceDataImpl(
            "Accessibility speak password",
            "A067",
            when {
                // O is API 26, so this value is read only on API 25 and lower.
                version < Build.VERSION_CODES.O -> readSecureSetting(Settings.Secure.ACCESSIBILITY_SPEAK_PASSWORD)
                else -> Result.Failure(DataParameterUnavailability.PlatformVersionNotSupportedOrDeprecated)
            }
        )

        val deviceData4 = DeviceDataImpl(
            "Allowed geolocation origins",
            "A068",
            readSecureSetting(Settings.Secure.ALLOWED_GEOLOCATION_ORIGINS)
        )

        // The setting's string is passed on unchanged.
        val deviceData5 = DeviceDataImpl(
            "Android ID",
            "A069",
            readSecureSetting(Settings.Secure.ANDROID_ID)
        )

        val deviceData6 = DeviceDataImpl(
            "Default input method",
            "A071",
            readSecureSetting(Settings.Secure.DEFAULT_INPUT_METHOD)
        )

        val deviceData7 = DeviceDataImpl(
            "Enabled accessibility services",
            "A073",
            readSecureSetting(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
        )

        val deviceData8 = DeviceDataImpl(
            "Enabled input methods",
            "A074",
            readSecureSetting(Settings.Secure.ENABLED_INPUT_METHODS)
        )

        val deviceData9 = DeviceDataImpl(
            "Input method selector visibility",
            "A075",
            readSecureSetting(Settings.Secure.INPUT_METHOD_SELECTOR_VISIBILITY)
        )

        val deviceData10 = DeviceDataImpl(
            "Install non market apps",
            "A076",
            when {
                // Same gate as A067: read only below API 26, otherwise a platform failure.
                version < Build.VERSION_CODES.O -> readSecureSetting(Settings.Secure.INSTALL_NON_MARKET_APPS)
                else -> Result.Failure(DataParameterUnavailability.PlatformVersionNotSupportedOrDeprecated)
            }
        )

        val deviceData11 = DeviceDataImpl(
            "Location mode",
            "A077",
            when {
                // Below P the stored mode number comes back as text, e.g. "3", while from P up the
                // value is "true" or "false", so the format of A077 differs by version.
                version < Build.VERSION_CODES.P -> readSecureSetting(Settings.Secure.LOCATION_MODE)
                else -> {
                    val locationManager = context.getSystemService(Context.LOCATION_SERVICE)
                            as LocationManager
                    // isLocationEnabled exists from API 28, which is why it is used only in the P
                    // branch.
                    locationManager.isLocationEnabled.toString().toResult()
                }
            }
        )

        val deviceData12 = DeviceDataImpl(
            "Skip first use hints",
            "A078",
            readSecureSetting(Settings.Secure.SKIP_FIRST_USE_HINTS)
        )

        // No setting is read; this entry is always a platform failure.
        val deviceData13 = DeviceDataImpl(
            "System property setting version",
            "A079",
            Result.Failure(DataParameterUnavailability.PlatformVersionNotSupportedOrDeprecated)
        )

        // Like the other TTS entries, it carries the raw setting string, or whatever toResult
        // makes of a null when the key is unset.
        val deviceData14 = DeviceDataImpl(
            "TTS default pitch",
            "A080",
            readSecureSetting(Settings.Secure.TTS_DEFAULT_PITCH)
        )

        val deviceData15 = DeviceDataImpl(
            "TTS default rate",
            "A081",
            readSecureSetting(Settings.Secure.TTS_DEFAULT_RATE)
        )

        val deviceData16 = DeviceDataImpl(
            "TTS default synth",
            "A082",
            readSecureSetting(Settings.Secure.TTS_DEFAULT_SYNTH)
        )

        val deviceData17 = DeviceDataImpl(
            "TTS enabled plugins",
            "A083",
            readSecureSetting(Settings.Secure.TTS_ENABLED_PLUGINS)
        )

        return listOf(
            deviceData1, //A065
            deviceData2, //A066
            deviceData3, //A067
            deviceData4, //A068
            deviceData5, //A069
            deviceData6, //A071
            deviceData7, //A073
            deviceData8, //A074
            deviceData9, //A075
            deviceData10, //A076
            deviceData11, //A077
            deviceData12, //A078
            deviceData13, //A079
            deviceData14, //A080
            deviceData15, //A081
            deviceData16, //A082
            deviceData17 //A083
        )
    }

    /**
     * Uses the application context's resolver; Settings.Secure.getString returns null for an unset
     * key, and toResult decides how that is reported.
     */
    fun readSecureSetting(key: String): Result {
        return Settings.Secure.getString(context.applicationContext.contentResolver, key).toResult()
    }
}
