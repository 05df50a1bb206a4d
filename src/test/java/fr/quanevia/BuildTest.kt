package fr.quanevia

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuildTest {
    @Test
    fun resourcesAreLinked() {
        assertEquals("Quanevia", RuntimeEnvironment.getApplication().getString(R.string.app_name))
    }
}
