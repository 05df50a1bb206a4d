package util

import kotlin.random.Random

/** Random start delays that keep the onboarding dialog's stars twinkling out of step. */
object StageSection {
    /** A delay in milliseconds drawn evenly from 0 (inclusive) to [maxMillis] (exclusive). */
    fun nextDelay(maxMillis: Long): Long = Random.nextLong(maxMillis)
}
