/*
 * Wraps one page of comments from the server's data key, together with optional metadata.
 */
package fr.quanevia.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Comments(
	@Expose @SerializedName("data") var comments: List<Comment>,
	@Expose @SerializedName("metadata") val metadata: CommentsMetadata?)
