/*
 * Represents one comment and its nested replies in three forms. Gson maps the exposed fields to
 * and from the server's JSON keys. writeToParcel and CREATOR move a comment across Android
 * parcels. params turns it into the form fields sent when posting. The build factory creates a new
 * local comment from the signed-in user, and the parcel writer and reader must keep the same field
 * order.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.session.UserSession
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.models.items.ItemReactionCount
import fr.quanevia.models.items.ItemReactionEnum
import java.io.Serializable
import java.util.Calendar

@Keep
data class Comment(

        @JvmField
        @Expose
        @SerializedName("uuid")
        var id: String,
        @JvmField
        @Expose
        @SerializedName("description")
        var content: String,
        @JvmField
        @Expose
        @SerializedName("likes_count")
        var likesCount: Int = 0,
        @JvmField
        @Expose
        @SerializedName("reaction_type")
        var reactionType: ItemReactionEnum? = null,
        @JvmField
        @Expose
        @SerializedName("reactions_count")
        var reactionsCount: ArrayList<ItemReactionCount>? = null,
        @JvmField
        @Expose
        @SerializedName("user_id")
        var userId: String? = null,
        @JvmField
        @Expose
        @SerializedName("user_firstname")
        var firstname: String? = null,
        @JvmField
        @Expose
        @SerializedName("user_username")
        var username: String? = null,
        @JvmField
        @Expose
        @SerializedName("user_picture")
        var userPicture: String? = null,
        @JvmField
        @Expose
        @SerializedName("user_is_certified")
        var userIsCertified: Boolean? = null,
        @JvmField
        @Expose
        @SerializedName("emoji_url")
        var emojiUrl: String? = null,
        @JvmField
        @Expose
        @SerializedName("picture_url")
        var picture: String? = null,
        @JvmField
        @Expose
        @SerializedName("created_at")
        var createdAt: Long? = null,
        @JvmField
        @Expose
        @SerializedName("post_id")
        var postId: String? = null,
        @JvmField
        @Expose
        @SerializedName("parent_id")
        var parentId: String? = null,
        @JvmField
        @Expose
        @SerializedName("comments")
        var comments: ArrayList<Comment>? = null,

        @JvmField
        var pictureId: String? = null,

        @JvmField
        var blink: Boolean = false,

        val currentDate: Long = System.currentTimeMillis()

) : Parcelable, Serializable {

    // Display name prefers the first name and falls back to the username; it is null only when
    // both are null.
    val name: String?
        get() = firstname ?: username

    companion object {

        /**
         * Creates an unsent comment with an empty id for the given feed item, as a reply when
         * comment is not null.
         */
        fun build(item: FeedItem.Item, comment: Comment?, content: String): Comment {
            val c = Comment(id = "", content = content)

            // Replies stay one level deep. Answering reply "b" whose parentId is "a" yields "a",
            // and answering top-level "a" (parentId null) also yields "a".
            c.parentId = comment?.parentId ?: comment?.id
            // Without a signed-in user the comment is returned with only content and parentId set,
            // and no author or postId.
            val user = UserSession.getUser() ?: return c

            c.firstname = user.firstName
            c.username = user.userName
            c.userId = user.uid
            c.userPicture = user.picture
            // Stored in seconds, unlike currentDate which is in milliseconds: 12345678 ms becomes
            // 12345.
            c.createdAt = Calendar.getInstance().timeInMillis / 1000
            c.postId = item.id

            return c
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them. Kotlin evaluates the
         * named arguments left to right, so reordering either side corrupts every following field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Comment> = object : Parcelable.Creator<Comment> {
            override fun createFromParcel(source: Parcel): Comment {
                return Comment(
                        id = source.readString()!!,
                        content = source.readString()!!,
                        likesCount = source.readInt(),
                        reactionType = if (source.readInt() == 0) null else ItemReactionEnum.valueOf(source.readString()!!),
                        reactionsCount = if (source.readInt() == 0) null else ArrayList(source.readInt().let { ArrayList<ItemReactionCount>(it).apply { repeat(it) { add(ItemReactionCount.CREATOR.createFromParcel(source)) } } }),
                        userId = source.readString(),
                        firstname = source.readString(),
                        username = source.readString(),
                        userPicture = source.readString(),
                        userIsCertified = if (source.readInt() == 0) null else source.readInt() != 0,
                        emojiUrl = source.readString(),
                        picture = source.readString(),
                        createdAt = if (source.readInt() == 0) null else source.readLong(),
                        postId = source.readString(),
                        parentId = source.readString(),
                        comments = if (source.readInt() == 0) null else ArrayList(source.readInt().let { ArrayList<Comment>(it).apply { repeat(it) { add(Comment.CREATOR.createFromParcel(source)) } } }),
                        pictureId = source.readString(),
                        blink = source.readInt() != 0,
                        currentDate = source.readLong()
                )
            }

            override fun newArray(size: Int): Array<Comment?> {
                return arrayOfNulls(size)
            }
        }
    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    // Plain strings go through writeString, which accepts null. Every other nullable field gets a
    // 1 or 0 presence int first, and its value follows only after a 1.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(this@Comment.id)
            writeString(this@Comment.content)
            writeInt(this@Comment.likesCount)
            // The enum is stored by name and read back with valueOf, so a renamed constant fails
            // on read.
            reactionType?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)

            // The presence flag is followed by the size, then each entry in ItemReactionCount's
            // own parcel format.
            reactionsCount?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(dest, flags)
                }
            } ?: writeInt(0)

            writeString(this@Comment.userId)
            writeString(this@Comment.firstname)
            writeString(this@Comment.username)
            writeString(this@Comment.userPicture)
            // Two ints when present: flag 1, then 1 for true or 0 for false. A single 0 means
            // null.
            userIsCertified?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)

            writeString(this@Comment.emojiUrl)
            writeString(this@Comment.picture)
            createdAt?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)

            writeString(this@Comment.postId)
            writeString(this@Comment.parentId)

            // Nested replies are written recursively in this same layout.
            comments?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(dest, flags)
                }
            } ?: writeInt(0)

            writeString(this@Comment.pictureId)
            writeInt(if (this@Comment.blink) 1 else 0)
            // Written as is, so a restored comment keeps its original currentDate rather than a
            // new construction time.
            writeLong(this@Comment.currentDate)
        }
    }

    // Builds the form fields for posting. Empty content and null ids are left out, and id,
    // reactions and author fields are never sent. For example, a reply without a picture yields
    // description, post_id and parent_id.
    val params: MutableMap<String, String>
        get() {
            val params = HashMap<String, String>()
            if (content.isNotEmpty()) params["description"] = content
            postId?.let { params["post_id"] = it }
            parentId?.let { params["parent_id"] = it }
            pictureId?.let { params["picture_id"] = it }
            return params
        }

}
