/*
 * Renders count followed by timeFrame, so 3 and "d" give "3d"; a count of zero or less shows
 * timeFrame alone.
 */
package com.syvinor.shake.internal

data class TimeFrame(val count: Int = 0, val timeFrame: String = "") {
    override fun toString(): String {
        return if (count <= 0) {
            timeFrame
        } else {
            count.toString() + timeFrame
        }
    }
}
