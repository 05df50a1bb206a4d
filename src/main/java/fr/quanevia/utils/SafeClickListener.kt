package fr.quanevia.utils

import android.text.style.ClickableSpan

/**
 * Base of the clickable spans set on texts (mentions); subclasses handle the click in `onClick`.
 */
abstract class SafeClickListener : ClickableSpan()
