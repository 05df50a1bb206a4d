/*
 * Resolves the colors, dimensions and fonts that the SDK views apply, using the theme in
 * ShakeState's current configuration. Every getter reads that configuration again on each call. It
 * tries, in order, a raw value set on the theme, then the theme's resource id resolved against the
 * context, then a bundled default when no theme is set. An exception anywhere in those steps, such
 * as a bad resource id, gives the same default. Only asset fonts are cached here; everything else
 * is looked up on each call.
 */
package com.syvinor.shake.internal.shake.theme

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.syvinor.shake.R
import com.syvinor.shake.internal.ShakeState
import com.syvinor.shake.theme.ShakeTheme
import font.FontLoader
import java.util.HashMap

/**
 * Its key role is to get the theme resources values
 * set by the client or the theme fields for values that the client didn't override.
 */
@Keep
internal class ShakeThemeLoader(private val context: Context) {

    /**
     * Keyed by the asset path exactly as given; entries are never removed while this loader lives.
     */
    private val fontCache = HashMap<String, Typeface>()

    /**
     * On a miss the Typeface is built from the app's assets and stored. If building throws,
     * nothing is stored, the calling font getter falls back to its bundled font, and the next call
     * tries the asset again.
     */
    private fun getFontFromAssets(path: String): Typeface {
        return fontCache[path] ?: Typeface.createFromAsset(context.assets, path).also {
            fontCache[path] = it
        }
    }

    /**
     * Example: an int such as 0xFF112233 in textColorValue is returned unchanged. If it is null,
     * theme.textColor is resolved with ContextCompat.getColor. With no theme at all, the result is
     * shake_sdk_primary_text_color.
     */
    fun getTextColor(): Int {
        return try {
            val theme: ShakeTheme? = ShakeState.getConfiguration().theme
            theme?.let {
                // The trailing ?: 0 applies only if a second read of textColorValue gives null
                // after the check passed; every getter below repeats this shape.
                if (it.textColorValue != null) it.textColorValue ?: 0
                else ContextCompat.getColor(context, it.textColor)
            } ?: ContextCompat.getColor(
                context,
                R.color.shake_sdk_primary_text_color
            )
        } catch (e: Exception) {
            // The default lookup sits outside the try, so a failure here reaches the caller.
            ContextCompat.getColor(
                context,
                R.color.shake_sdk_primary_text_color
            )
        }
    }

    /**
     * Drives hints, secondary text and secondary icons, and, through ColorUtils.withAlpha,
     * separators and ShakeIconView.
     */
    fun getSecondaryTextColor(): Int {
        return try {
            val theme: ShakeTheme? = ShakeState.getConfiguration().theme
            theme?.let {
                if (it.secondaryTextColorValue != null) it.secondaryTextColorValue ?: 0
                else ContextCompat.getColor(
                    context,
                    it.secondaryTextColor
                )
            } ?: ContextCompat.getColor(
                context,
                R.color.shake_sdk_secondary_text_color
            )
        } catch (e: Exception) {
            ContextCompat.getColor(
                context,
                R.color.shake_sdk_secondary_text_color
            )
        }
    }

    /**
     * Used by accent text views, their links, and button labels.
     */
    fun getAccentTextColor(): Int {
        return try {
            val theme: ShakeTheme? = ShakeState.getConfiguration().theme
            theme?.let {
                if (it.accentTextColorValue != null) it.accentTextColorValue ?: 0
                else ContextCompat.getColor(
                    context,
                    it.accentTextColor
                )
            } ?: ContextCompat.getColor(
                context,
                R.color.shake_sdk_accent_text_color
            )
        } catch (e: Exception) {
            ContextCompat.getColor(
                context,
                R.color.shake_sdk_accent_text_color
            )
        }
    }

    /**
     * Feeds button backgrounds and both switch tints.
     */
    fun getAccentColor(): Int {
        return try {
            val theme: ShakeTheme? = ShakeState.getConfiguration().theme
            theme?.let {
                if (it.accentColorValue != null) it.accentColorValue ?: 0
                else ContextCompat.getColor(
                    context,
                    it.accentColor
                )
            } ?: ContextCompat.getColor(
                context,
                R.color.shake_sdk_accent_color
            )
        } catch (e: Exception) {
            ContextCompat.getColor(
                context,
                R.color.shake_sdk_accent_color
            )
        }
    }

    /**
     * Applied by ShakePrimaryCardView; ShakeSecondaryCardView reads getSecondaryBackgroundColor
     * instead.
     */
    fun getBackgroundColor(): Int {
        return try {
            val theme: ShakeTheme? = ShakeState.getConfiguration().theme
            theme?.let {
                if (it.backgroundColorValue != null) it.backgroundColorValue ?: 0
                else ContextCompat.getColor(
                    context,
                    it.backgroundColor
                )
            } ?: ContextCompat.getColor(
                context,
                R.color.shake_sdk_primary_color
            )
        } catch (e: Exception) {
            ContextCompat.getColor(
                context,
                R.color.shake_sdk_primary_color
            )
        }
    }

    fun getSecondaryBackgroundColor(): Int {
        return try {
            val theme: ShakeTheme? = ShakeState.getConfiguration().theme
            theme?.let {
                if (it.secondaryBackgroundColorValue != null) it.secondaryBackgroundColorValue ?: 0
                else ContextCompat.getColor(
                    context,
                    it.secondaryBackgroundColor
                )
            } ?: ContextCompat.getColor(
                context,
                R.color.shake_sdk_secondary_color
            )
        } catch (e: Exception) {
            ContextCompat.getColor(
                context,
                R.color.shake_sdk_secondary_color
            )
        }
    }

    fun getOutlineColor(): Int {
        return try {
            val theme: ShakeTheme? = ShakeState.getConfiguration().theme
            theme?.let {
                if (it.outlineColorValue != null) it.outlineColorValue ?: 0
                else ContextCompat.getColor(
                    context,
                    it.outlineColor
                )
            } ?: ContextCompat.getColor(
                context,
                R.color.shake_sdk_outline_color
            )
        } catch (e: Exception) {
            ContextCompat.getColor(
                context,
                R.color.shake_sdk_outline_color
            )
        }
    }

    /**
     * A raw borderRadiusValue is returned unconverted, while getDimension scales a resource by
     * display density. For example, 8dp on a density-2.0 screen gives 16f, but a borderRadiusValue
     * of 8f stays 8f.
     */
    fun getBorderRadius(): Float {
        return try {
            val theme: ShakeTheme? = ShakeState.getConfiguration().theme
            theme?.let {
                if (it.borderRadiusValue != null) it.borderRadiusValue ?: 0f
                else context.resources.getDimension(it.borderRadius)
            } ?: context.resources.getDimension(R.dimen.shake_sdk_border_radius)
        } catch (e: Exception) {
            context.resources.getDimension(R.dimen.shake_sdk_border_radius)
        }
    }

    /**
     * Same split as getBorderRadius: elevationValue is returned unscaled, and resource dimensions
     * come back in pixels.
     */
    fun getElevation(): Float {
        return try {
            val theme: ShakeTheme? = ShakeState.getConfiguration().theme
            theme?.let {
                if (it.elevationValue != null) it.elevationValue ?: 0f
                else context.resources.getDimension(it.elevation)
            } ?: context.resources.getDimension(R.dimen.shake_sdk_card_elevation)
        } catch (e: Exception) {
            context.resources.getDimension(R.dimen.shake_sdk_card_elevation)
        }
    }

    /**
     * A fontFamilyMediumValue is read as an asset path through the cache. Otherwise
     * fontFamilyMedium is a font resource id passed to FontLoader, whose nullable result is
     * returned as is.
     */
    fun getFontFamilyMedium(): Typeface? {
        return try {
            val theme: ShakeTheme? = ShakeState.getConfiguration().theme
            if (theme != null) {
                if (theme.fontFamilyMediumValue != null) getFontFromAssets(theme.fontFamilyMediumValue ?: "")
                else FontLoader.getFont(context, theme.fontFamilyMedium)
            } else FontLoader.getFont(context, R.font.shake_sdk_roobert_medium)
        } catch (e: Exception) {
            FontLoader.getFont(context, R.font.shake_sdk_roobert_medium)
        }
    }

    /**
     * Bold variant, used by headings and buttons, with the same choice between asset path and
     * resource id.
     */
    fun getFontFamilyBold(): Typeface? {
        return try {
            val theme: ShakeTheme? = ShakeState.getConfiguration().theme
            if (theme != null) {
                if (theme.fontFamilyBoldValue != null) getFontFromAssets(theme.fontFamilyBoldValue ?: "")
                else FontLoader.getFont(context, theme.fontFamilyBold)
            } else FontLoader.getFont(context, R.font.shake_sdk_roobert_bold)
        } catch (e: Exception) {
            FontLoader.getFont(context, R.font.shake_sdk_roobert_bold)
        }
    }
}
