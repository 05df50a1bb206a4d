// Stand-in for SceneView's frame-time helper (io.github.sceneview:sceneview, not served).
package io.github.sceneview.utils

/** Seconds between two frame times given in nanoseconds. */
fun intervalSeconds(frameTimeNanos: Long, lastFrameTimeNanos: Long): Double =
    (frameTimeNanos - lastFrameTimeNanos) / 1_000_000_000.0
