/*
 * Checks ExponentialBackoff's delay sequence: doubling up to a cap, reset, a minimum beating a
 * smaller maximum, and jitter bounds and validation.
 */
package app.retry

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ExponentialBackoffTest {

    @Test
    fun delayDoublesUpToTheCapAndResetStartsOver() {
        val backoff = ExponentialBackoff().withMaxDelay(1_000)
        // Starting at 100 ms, each call doubles the delay: 100, 200, 400, 800. The next value,
        // 1600, is cut to the 1000 cap and stays there.
        assertEquals(listOf(100L, 200L, 400L, 800L, 1_000L, 1_000L), (1..6).map { backoff.nextDelay() })
        assertEquals(6, backoff.attempts)
        backoff.reset()
        assertEquals(100L, backoff.nextDelay())
    }

    @Test
    fun minimumWinsOverASmallerMaximum() {
        // The first delay of 100 with min 500 and max 300 comes out as 500, so the minimum wins
        // the conflict.
        assertEquals(500L, ExponentialBackoff().withMinDelay(500).withMaxDelay(300).nextDelay())
    }

    @Test
    fun jitterStaysWithinItsShareAndOutOfRangeJitterIsRefused() {
        val backoff = ExponentialBackoff().withJitter(0.5).withMaxDelay(100_000)
        repeat(3) { backoff.nextDelay() }
        val delay = backoff.nextDelay() // 800 ms before jitter
        // A jitter of 0.5 lets the 800 ms delay move by up to 400 either way, hence 400..1200.
        assertTrue("$delay", delay in 400L..1_200L)
        for (bad in listOf(1.0, -0.1, Double.NaN)) {
            try {
                ExponentialBackoff().withJitter(bad)
                // Reaching this line means the bad jitter was accepted, which fails the test.
                throw AssertionError("jitter $bad accepted")
            } catch (expected: IllegalArgumentException) {
            }
        }
    }
}
