/*
 * Counts down until the Cancel Job button becomes usable, logging the remaining milliseconds once
 * a second, then enables the button and colours it red.
 */
package com.valtero.customer.activity

import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import com.valtero.customer.R
import com.valtero.customer.extensions.enable
import timber.log.Timber

/**
 * The purpose of the class is to enable Cancel Job button after the timer is
 * done.
 */
class CancelJobCountDownTimer(millisInFuture: Long, private val activity: JobDetailActivityV2)
    : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilDone: Long) {
        Timber.tag(JobDetailActivityV2.TAG).i("$millisUntilDone")
    }

    override fun onFinish() {
        activity.runOnUiThread {
            with(activity.binding.btnCancelJob) {
                enable()
                setTextColor(ContextCompat.getColor(context, R.color.softRed))
                setStrokeColorResource(R.color.softRed)
            }
        }
        // Also cancels whichever timer the activity holds in countDownCancelJob; nothing happens
        // if that field is null.
        activity.countDownCancelJob?.cancel()
    }

}
