/*
 * Checks the gradient stops and colours that ShimmerConfig's builder derives for the linear and
 * radial shapes, and that it refuses a negative duration.
 */
package fr.quanevia.common.view.shimmer

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShimmerConfigTest {

    @Test
    fun linearBand_isCentred_withAlphasFromTheBuilder() {
        val config = ShimmerConfig.ShimmerBuilder()
            .setBaseAlpha(1f)
            .setHighlightAlpha(0.8f)
            .setIntensity(0.2f)
            .setDirection(0)
            .build()
        // base | highlight highlight | base, with the band 0.2 wide around the middle
        assertArrayEquals(floatArrayOf(0.15f, 0.3995f, 0.6005f, 0.85f), config.colorStops, 1e-4f)
        // The alpha is the top byte of each ARGB colour: base 1f gives 255, and highlight 0.8f
        // gives 204 (0.8 × 255).
        assertEquals(255, config.colors[0] ushr 24)
        assertEquals(204, config.colors[1] ushr 24)
        // The band is symmetric, so the first and last colours are both the base colour.
        assertEquals(config.colors[0], config.colors[3])
    }

    @Test
    fun radialBand_startsFromTheCentre_andScalesFollowFixedSizes() {
        val config = ShimmerConfig.ShimmerBuilder().setShape(ShimmerConfig.RADIAL).setIntensity(0.7f).build()
        // A radial band starts at the centre with the highlight colour, and its second stop sits
        // at the intensity, 0.7.
        assertArrayEquals(floatArrayOf(0f, 0.7f, 1f, 1f), config.colorStops, 1e-4f)
        assertEquals(config.highlightColor, config.colors[0])
        // With the builder's defaults, a width of 200 stays 200.
        assertEquals(200, config.scaleWidth(200))
    }

    @Test(expected = IllegalArgumentException::class)
    fun negativeDuration_isRefused() {
        ShimmerConfig.ShimmerBuilder().setDuration(-1)
    }
}
