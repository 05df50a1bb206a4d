/*
 * Returns random Int ids from one shared generator seeded with the time, so ids may repeat or be
 * negative.
 */
package com.syvinor.shake.internal

import kotlin.random.Random

abstract class UniqueIdHolder {
    companion object {
        private val generator: Random = Random(System.currentTimeMillis())

        fun getNextId(): Int {
            return generator.nextInt()
        }
    }
}
