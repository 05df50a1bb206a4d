/*
 * Gson model for a carousel entry: picture_url fills picture and cta_link fills ctaLink, both read
 * and changed through plain accessors.
 */
package fr.quanevia.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CarouselItem {
    public static final int $stable = 8;
    @SerializedName("picture_url")
    @Expose
    private String picture;

    @SerializedName("cta_link")
    @Expose
    private String ctaLink;

    public final String getCtaLink() {
        return this.ctaLink;
    }

    public final String getPicture() {
        return this.picture;
    }

    public final void setCtaLink(String ctaLink) {
        this.ctaLink = ctaLink;
    }

    public final void setPicture(String picture) {
        this.picture = picture;
    }
}
