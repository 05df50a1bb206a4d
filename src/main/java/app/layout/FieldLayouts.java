/*
 * Builds two FontFamily objects once, when the class initializes, and exposes them through static
 * fields and matching getters, so every caller shares the same instances. Each family is built
 * from FontResource entries that pair a resource id from OtherIds with a weight from
 * FontWeights.Companion.
 */
package app.layout;

import font.FontFamilyBuilder;
import androidx.compose.ui.text.font.FontFamily;
import font.FontResource;
import font.FontWeights;

import app.res.OtherIds;

public abstract class FieldLayouts {

    public static final FontFamily primaryLayout;

    public static final FontFamily secondaryLayout;

    static {
        int headlineFont = OtherIds.primaryHeadline;
        // One companion reference supplies the weights for both families, so each role gets the
        // same weight in both.
        FontWeights.Companion weights = FontWeights.Companion;
        // The primary family has seven entries, headline through button. The secondary family
        // below has six, covering the same roles except headline.
        primaryLayout = FontFamilyBuilder.create(FontResource.create(headlineFont, weights.getHeadline(), 0, 0, 12, null), FontResource.create(OtherIds.primarySubtitle, weights.getSubtitle(), 0, 0, 12, null), FontResource.create(OtherIds.primaryBody, weights.getBody(), 0, 0, 12, null), FontResource.create(OtherIds.primaryCaption, weights.getCaption(), 0, 0, 12, null), FontResource.create(OtherIds.primaryLabel, weights.getLabel(), 0, 0, 12, null), FontResource.create(OtherIds.primaryOverline, weights.getOverline(), 0, 0, 12, null), FontResource.create(OtherIds.primaryButton, weights.getButton(), 0, 0, 12, null));
        secondaryLayout = FontFamilyBuilder.create(FontResource.create(OtherIds.secondarySubtitle, weights.getSubtitle(), 0, 0, 12, null), FontResource.create(OtherIds.secondaryBody, weights.getBody(), 0, 0, 12, null), FontResource.create(OtherIds.secondaryCaption, weights.getCaption(), 0, 0, 12, null), FontResource.create(OtherIds.secondaryLabel, weights.getLabel(), 0, 0, 12, null), FontResource.create(OtherIds.secondaryOverline, weights.getOverline(), 0, 0, 12, null), FontResource.create(OtherIds.secondaryButton, weights.getButton(), 0, 0, 12, null));
    }

    public static final FontFamily getSecondaryLayout() {
        return secondaryLayout;
    }

    public static final FontFamily getPrimaryLayout() {
        return primaryLayout;
    }
}
