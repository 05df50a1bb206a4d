/*
 * Gson model for one discount offer. Every field is a String, including the discount value and the
 * starts_at and ends_at values, so nothing here parses or checks them.
 */
package fr.quanevia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Discount {

    /**
     * The JSON uuid key maps to id.
     */
    @SerializedName("uuid") @Expose public String id;
    @SerializedName("title") @Expose public String title;
    @SerializedName("description") @Expose public String description;
    @SerializedName("subtitle") @Expose public String subtitle;
    @SerializedName("share_description") @Expose public String shareDescription;
    @SerializedName("discount") @Expose public String discount;
    /**
     * The JSON picture key maps to pictureUrl.
     */
    @SerializedName("picture") @Expose public String pictureUrl;
    @SerializedName("starts_at") @Expose public String startsAt;
    @SerializedName("ends_at") @Expose public String endsAt;
    @SerializedName("url") @Expose public String url;
    @SerializedName("cta") @Expose public String cta;
    @SerializedName("share_action") @Expose public String shareAction;

}
