/*
 * Per-encoding frame rate and speed, where each speed carries a bitmap repeat count.
 */
package app.encoding

data class EncodingInfo(
    val frameRate: Int = 20,
    val encodingSpeed: EncodingSpeed = EncodingSpeed.MEDIUM,
) {
    enum class EncodingSpeed(val bitmapRepeatCount: Int) {
        SLOW(20),
        MEDIUM(10),
        FAST(5)
    }
}
