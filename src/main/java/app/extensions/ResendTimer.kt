package app.extensions

import android.os.CountDownTimer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The countdown before a code can be sent again: [ticks] gives the milliseconds left, 0 once the
 * countdown is over (also before the first start). A new start replaces a running countdown.
 */
class ResendTimer {
    private val remaining = MutableStateFlow(0L)
    private var timer: CountDownTimer? = null

    fun ticks(): StateFlow<Long> = remaining

    fun start(millis: Long, interval: Long) {
        timer?.cancel()
        remaining.value = millis
        timer = object : CountDownTimer(millis, interval) {
            override fun onTick(millisUntilFinished: Long) {
                remaining.value = millisUntilFinished
            }

            override fun onFinish() {
                remaining.value = 0L
            }
        }.start()
    }
}
