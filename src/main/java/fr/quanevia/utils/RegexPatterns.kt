package fr.quanevia.utils

import android.util.Patterns
import java.util.regex.Pattern

/**
 * The form rules of the sign-up and sign-in screens (read through app.extensions
 * isMatchingPrimaryPattern / isMatchingSecondaryPattern): an email address, and a password of at
 * least six characters, the rule the older sign-up screens check (StringUtils.isValidPassword).
 */
object RegexPatterns {
    val primaryPattern: Pattern = Patterns.EMAIL_ADDRESS

    val secondaryPattern: Pattern = Pattern.compile(".{6,}", Pattern.DOTALL)

    /** Result extra of the group screen: true when the group was deleted there. */
    const val EXTRA_CLUB_DELETED = "fr.quanevia.EXTRA_CLUB_DELETED"
}
