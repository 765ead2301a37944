package com.valtero.customer.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The app language, "th" or "en", saved in SharedPreferences and applied to contexts. Until the
 * user picks one, a Thai device gets "th" and any other "en".
 */
object LocaleManager {
    private const val PREFS = "LocaleManager"
    private const val KEY_LANGUAGE = "language"
    private const val THAI = "th"

    @JvmStatic
    fun getLanguage(context: Context?): String =
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getString(KEY_LANGUAGE, null)
            ?: if (Locale.getDefault().language == THAI) THAI else "en"

    @JvmStatic
    fun isThaiLanguage(context: Context?): Boolean = getLanguage(context) == THAI

    /**
     * Applies the saved language to the context's resources and returns the same context, so
     * wrappers around it are kept.
     */
    @JvmStatic
    fun setLocale(context: Context): Context {
        val locale = Locale(getLanguage(context))
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        return context
    }

    @JvmStatic
    fun setNewLocale(context: Context?, language: String) {
        context ?: return
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).apply()
        setLocale(context)
    }
}
