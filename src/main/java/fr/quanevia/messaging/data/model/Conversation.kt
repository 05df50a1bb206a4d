/*
 * Holds a conversation summary that is read from and written to the Firebase Realtime Database and
 * passed between Android components as a Parcelable. The secondary constructors build an instance
 * from a DataSnapshot, from a participant of the data or the presentation model, or from an author
 * and a target user. toUpdate builds the field map that is written back when a new message changes
 * the summary. writeToParcel and ConversationCreator must write and read the same fields in the
 * same order, with participants sent as a count followed by that many serialized entries.
 */
package fr.quanevia.messaging.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.firebase.database.DataSnapshot
import fr.quanevia.common.data.model.response.User
import java.util.Calendar
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.ServerValue
import fr.quanevia.messaging.presentation.conversation.model.Conversation as PresentationConversation

@IgnoreExtraProperties
@Keep
class Conversation(
    @Exclude
    @JvmField
    var id: String? = null,
    @JvmField
    var name: String? = null,
    @JvmField
    var picture: String? = null,
    @JvmField
    var timestamp: Long = 0,
    @JvmField
    var reverseTimestamp: Long = 0,
    @JvmField
    var content: String? = null,
    @JvmField
    var lastAuthorId: String? = null,
    @JvmField
    var type: String? = CONVERSATION_TYPE_TEXT,
    @JvmField
    var isLive: Boolean = false,
    @JvmField
    var has_read: Boolean = false,
    @JvmField
    var participants: ArrayList<Participant> = arrayListOf<Participant>()
) : Parcelable {


    //using to create conversation target
    constructor(id: String?, author: User, userTarget: User) : this(
        id = id,
        name = userTarget.firstName,
        picture = userTarget.picture,
        lastAuthorId = author.uid
    )

    /**
     * Only id is set, so every other field keeps its default, including type "text" and an empty
     * participant list.
     */
    constructor(id: String?) : this(
        id = id,
        name = null
    )

    /**
     * content is set to an empty string rather than left null.
     */
    constructor(id: String?, participant: Participant) : this(
        id = id,
        name = participant.firstname,
        picture = participant.picture,
        content = ""
    )

    constructor(id: String?, participant: PresentationConversation.Participant) : this(
        id = id,
        name = participant.name,
        picture = participant.pictureUrl,
        content = ""
    )

    /**
     * A missing child gives null for the string fields; for has_read, the !! throws on a missing
     * child and the catch turns that into false.
     */
    constructor(summary: DataSnapshot) : this(
        id = summary.key,
        name = summary.child("name").getValue(String::class.java),
        picture = summary.child("picture").getValue(String::class.java),
        content = summary.child("content").getValue(String::class.java),
        lastAuthorId = summary.child("lastAuthorId").getValue(String::class.java),
        has_read = try {
            summary.child("has_read").getValue(Boolean::class.java)!!
        } catch (exception: Exception) {
            false
        }
    ) {
        // If timestamp is missing, the exception also skips reverseTimestamp and both stay 0; if
        // only reverseTimestamp is missing, timestamp is kept and reverseTimestamp stays 0.
        try {
            timestamp = summary.child("timestamp").getValue(Long::class.java)!!
            reverseTimestamp = summary.child("reverseTimestamp").getValue(Long::class.java)!!
        } catch (exception: Exception) {
        }

        // A missing type falls back to "text", so type is never left null here.
        type = summary.child("type").getValue(String::class.java) ?: CONVERSATION_TYPE_TEXT
    }

    override fun describeContents(): Int {
        return 0
    }

    @Exclude
    fun toUpdate(): Map<String, Any?> {
        val result = HashMap<String, Any?>()
        result["content"] = content
        result["timestamp"] = ServerValue.TIMESTAMP
        result["reverseTimestamp"] = Calendar.getInstance().timeInMillis * -1
        result["type"] = type
        result["lastAuthorId"] = lastAuthorId

        return result
    }


    class ConversationCreator : Parcelable.Creator<Conversation> {
        override fun createFromParcel(parcel: Parcel): Conversation {
            // The arguments follow the primary constructor's parameter order, which is the order
            // writeToParcel uses.
            return Conversation(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt().let { size ->
                    ArrayList<Participant>(size).apply {
                        // Reads exactly the count written before the entries and casts each
                        // deserialized object back to Participant.
                        for (i in 0 until size) {
                            this.add(parcel.readSerializable() as Participant)
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Conversation?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(name)
            writeString(picture)
            writeLong(timestamp)
            writeLong(reverseTimestamp)
            writeString(content)
            writeString(lastAuthorId)
            writeString(type)
            // Booleans travel as ints, 1 for true and 0 for false, and are read back as "not 0".
            writeInt(if (isLive) 1 else 0)
            writeInt(if (has_read) 1 else 0)
            writeInt(participants.size)
            for (participant in participants) {
                writeSerializable(participant)
            }
        }
    }


    companion object {
        /**
         * This private var supplies the default type, and other code reads it through
         * conversationTypeText.
         */
        private var CONVERSATION_TYPE_TEXT = "text"
        @JvmField
        var CONVERSATION_TYPE_PICTURE = "picture"

        val conversationTypeText: String
            get() = CONVERSATION_TYPE_TEXT

        /**
         * Android looks up this static CREATOR field to rebuild a Conversation from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Conversation> = ConversationCreator()
    }
}
