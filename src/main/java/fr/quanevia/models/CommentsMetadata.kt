/*
 * Holds the server's comments_up and comments_down flags that accompany a page of Comments.
 */
package fr.quanevia.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class CommentsMetadata(
	@Expose @SerializedName("comments_up") val commentsUp: Boolean,
	@Expose @SerializedName("comments_down") val commentsDown: Boolean)
