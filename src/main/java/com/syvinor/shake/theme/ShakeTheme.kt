package com.syvinor.shake.theme

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes

/**
 * The look of the kit's screens (written from its callers: ShakeDefaults.createDefaultTheme builds
 * it from resource ids in this order; ShakeThemeLoader prefers each explicit `...Value` over the
 * resource id). A font value is an asset path.
 */
class ShakeTheme(
    @FontRes var fontFamilyMedium: Int,
    @FontRes var fontFamilyBold: Int,
    @ColorRes var backgroundColor: Int,
    @ColorRes var secondaryBackgroundColor: Int,
    @ColorRes var textColor: Int,
    @ColorRes var secondaryTextColor: Int,
    @ColorRes var accentColor: Int,
    @ColorRes var accentTextColor: Int,
    @ColorRes var outlineColor: Int,
    @DimenRes var borderRadius: Int,
    @DimenRes var elevation: Int,
) {
    var fontFamilyMediumValue: String? = null
    var fontFamilyBoldValue: String? = null
    var backgroundColorValue: Int? = null
    var secondaryBackgroundColorValue: Int? = null
    var textColorValue: Int? = null
    var secondaryTextColorValue: Int? = null
    var accentColorValue: Int? = null
    var accentTextColorValue: Int? = null
    var outlineColorValue: Int? = null
    var borderRadiusValue: Float? = null
    var elevationValue: Float? = null
}
