package app.extensions

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the sign-up email and password steps check before they let the user go on. */
@RunWith(RobolectricTestRunner::class)
class SignUpFormRulesTest {
    @Test
    fun emailMustBeAnAddressAndPasswordSixCharacters() {
        assertTrue("marie@example.fr".isMatchingPrimaryPattern)
        assertFalse("".isMatchingPrimaryPattern)
        assertFalse("marie@".isMatchingPrimaryPattern)

        assertTrue("secret".isMatchingSecondaryPattern)
        assertFalse("".isMatchingSecondaryPattern)
        assertFalse("short".isMatchingSecondaryPattern)
    }
}
