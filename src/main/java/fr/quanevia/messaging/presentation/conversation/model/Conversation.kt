/*
 * Carries a conversation's id and its participant's name and optional picture URL across Android
 * parcels. Fields are written in a fixed order, and each CREATOR reads them back in that same
 * order.
 */
package fr.quanevia.messaging.presentation.conversation.model

import android.os.Parcel
import android.os.Parcelable

data class Conversation(
    val id: String,
    val participant: Participant
) : Parcelable {
    data class Participant(val name: String, val pictureUrl: String?): Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeString(pictureUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Participant> {
            override fun createFromParcel(parcel: Parcel): Participant {
                // Reads in write order, name first and then the nullable picture URL; a null name
                // throws here.
                return Participant(parcel.readString()!!, parcel.readString())
            }

            override fun newArray(size: Int): Array<Participant?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The participant's fields are written inline after the id, not as a nested Parcelable, so
        // createFromParcel must read them through Participant.CREATOR directly after reading the
        // id.
        participant.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Conversation> {
        override fun createFromParcel(parcel: Parcel): Conversation {
            val id = parcel.readString()!!
            val participant = Participant.CREATOR.createFromParcel(parcel)
            return Conversation(id, participant)
        }

        override fun newArray(size: Int): Array<Conversation?> = arrayOfNulls(size)
    }
}
