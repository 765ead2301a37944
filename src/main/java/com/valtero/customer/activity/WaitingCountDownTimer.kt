/*
 * Waits out the given time, logging every ten seconds, then shows the waiting state for the
 * activity's job on the UI thread.
 */
package com.valtero.customer.activity

import android.os.CountDownTimer
import timber.log.Timber

class WaitingCountDownTimer(
    secondsInFuture: Long,
    private val activity: JobDetailActivityV2
) : CountDownTimer(secondsInFuture, 10000) {

    override fun onTick(millisUntilFinished: Long) {
        Timber.tag(JobDetailActivityV2.TAG).i("$millisUntilFinished")
    }

    override fun onFinish() {
        activity.runOnUiThread {
            // oldJobDetail must be set by the time the timer ends, or this throws.
            activity.showWaiting(activity.oldJobDetail!!)
        }
        activity.countDownWaitingJob?.cancel()
    }

}
