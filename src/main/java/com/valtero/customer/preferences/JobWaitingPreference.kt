package com.valtero.customer.preferences

import android.content.Context
import java.time.LocalDateTime

/**
 * The time each job was last marked as waiting (re-posted or postponed), kept per job id.
 */
class JobWaitingPreference(context: Context) {
    private val prefs = context.getSharedPreferences("JobWaitingPreference", Context.MODE_PRIVATE)

    fun setJobWaiting(jobId: String) {
        prefs.edit().putString(jobId, LocalDateTime.now().toString()).apply()
    }

    fun getJobWaiting(jobId: String): LocalDateTime? = prefs.getString(jobId, null)?.let { LocalDateTime.parse(it) }
}
