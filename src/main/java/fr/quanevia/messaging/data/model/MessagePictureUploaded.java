/*
 * Gson response for an uploaded message picture: the JSON field data fills picture, and uuid fills
 * pictureId.
 */
package fr.quanevia.messaging.data.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MessagePictureUploaded {
    @SerializedName("data")
    @Expose
    public String picture;

    @SerializedName("uuid")
    @Expose
    public String pictureId;
}
