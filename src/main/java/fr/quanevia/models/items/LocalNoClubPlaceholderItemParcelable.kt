/*
 * Converts a LocalNoClubPlaceholderItem to and from an Android Parcel through Parceler's
 * ParcelWrapper contract. The write and read functions walk the same fields in one fixed order.
 * Nullable numbers and booleans carry a -1 or 1 presence marker, lists and the map carry a size or
 * -1, and nested models are handed off to their own Parcelable helpers. On each side, one
 * IdentityCollection is shared across the whole object graph, so an object already seen is sent as
 * a bare key and comes back as the same instance. Any change to field order or encoding must be
 * made identically in both functions, or every later field is read from the wrong position.
 */
package fr.quanevia.models.items

import android.os.Parcel
import android.os.Parcelable

import fr.quanevia.models.`Carousel$$Parcelable`
import fr.quanevia.models.`ClubSnapshot$$Parcelable`
import fr.quanevia.models.`Game$$Parcelable`
import fr.quanevia.models.`LiveChat$$Parcelable`
import fr.quanevia.models.PostRelative
import fr.quanevia.models.`PostRelative$$Parcelable`
import fr.quanevia.models.`Survey$$Parcelable`
import fr.quanevia.models.Testing
import fr.quanevia.models.`Testing$$Parcelable`
import fr.quanevia.models.`UserSnapshot$$Parcelable`

import java.util.TreeMap

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds one item so Android can parcel it: writeToParcel serializes the held instance, and
 * getParcel hands it back after unparceling.
 */
class `LocalNoClubPlaceholderItem$$Parcelable`(private val localNoClubPlaceholderItem: LocalNoClubPlaceholderItem) : Parcelable, ParcelWrapper<LocalNoClubPlaceholderItem> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A fresh IdentityCollection for each top-level write limits back-references to this one
        // item's graph. createFromParcel likewise starts with its own fresh collection.
        `LocalNoClubPlaceholderItem$$Parcelable`.write(localNoClubPlaceholderItem, parcel, flags, IdentityCollection())
    }

    /**
     * No special contents such as file descriptors are flagged.
     */
    override fun describeContents() = 0

    /**
     * Lets Parceler's unwrapping obtain the item held by this wrapper.
     */
    override fun getParcel() = localNoClubPlaceholderItem

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`LocalNoClubPlaceholderItem$$Parcelable`> = object : Parcelable.Creator<`LocalNoClubPlaceholderItem$$Parcelable`> {
            // Reads the item with a new IdentityCollection, mirroring the fresh collection used on
            // the writing side, then wraps it.
            override fun createFromParcel(parcel: Parcel) = `LocalNoClubPlaceholderItem$$Parcelable`(`LocalNoClubPlaceholderItem$$Parcelable`.read(parcel, IdentityCollection()))

            // The slots start as null for the platform to fill.
            override fun newArray(size: Int) = arrayOfNulls<`LocalNoClubPlaceholderItem$$Parcelable`>(size)
        }

        /**
         * Writes the item's identity key and then every field, in an order that read must consume
         * exactly. The flags and the identity collection are passed down unchanged to each nested
         * writer.
         */
        @JvmStatic
        fun write(`object`: LocalNoClubPlaceholderItem, parcel: Parcel, parcelFlags: Int, identity: IdentityCollection) {
            // getKey gives -1 for an object not yet written with this collection.
            val key = identity.getKey(`object`)
            //already been processed
            if (key != -1) {
                // An object already written is emitted as its key alone, so shared or cyclic
                // references do not recurse. The reader turns this key back into the existing
                // instance.
                parcel.writeInt(key)
                return
            }
            // Registering the item before its fields are written means a nested value that points
            // back at this item takes the branch above instead of looping.
            parcel.writeInt(identity.put(`object`))
            // Nullable scalars use a presence marker. For example, participantsCount = 5 becomes
            // the ints 1, 5, while null becomes a lone -1, which read detects with < 0.
            if (`object`.participantsCount == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(`object`.participantsCount!!)
            }
            // writeString stores null itself, so strings need no marker.
            parcel.writeString(`object`.externalLink)
            if (`object`.displayStartsAt == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(`object`.displayStartsAt!!)
            }
            // Booleans are written as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(if (`object`.isSharable) 1 else 0)
            // The enum is stored by its name, so read depends on the ItemType constant names
            // matching.
            parcel.writeString(`object`.type?.name)
            parcel.writeString(`object`.contentPictureUrl)
            parcel.writeString(`object`.tracking)
            parcel.writeInt(if (`object`.isLikable) 1 else 0)
            parcel.writeInt(if (`object`.isDeletable) 1 else 0)
            parcel.writeInt(`object`.likesCount)
            if (`object`.createdAt == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(`object`.createdAt!!)
            }
            parcel.writeInt(if (`object`.isLive) 1 else 0)
            // Nested models receive the same identity collection, so identity tracking extends
            // across the nested graph.
            `ClubSnapshot$$Parcelable`.write(`object`.club, parcel, parcelFlags, identity)
            parcel.writeString(`object`.action)
            parcel.writeString(`object`.logo)
            parcel.writeString(`object`.id)
            parcel.writeInt(if (`object`.hasFollowed) 1 else 0)
            `LiveChat$$Parcelable`.write(`object`.liveChat, parcel, parcelFlags, identity)
            parcel.writeInt(if (`object`.isBlockable) 1 else 0)
            parcel.writeDouble(`object`.longitude)
            if (`object`.isGame == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (`object`.isGame!!) 1 else 0)
            }
            `UserSnapshot$$Parcelable`.write(`object`.author, parcel, parcelFlags, identity)
            // A list writes its size, or -1 for null. An empty list (0) and a null list therefore
            // come back as different values.
            if (`object`.relatives == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(`object`.relatives!!.size)
                for (relatives1 in `object`.relatives!!) {
                    `PostRelative$$Parcelable`.write(relatives1, parcel, parcelFlags, identity)
                }
            }
            parcel.writeString(`object`.trackingFrom)
            // For example, tags ["a", "b"] become 2, "a", "b".
            if (`object`.tags == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(`object`.tags!!.size)
                for (tags1 in `object`.tags!!) {
                    parcel.writeString(tags1)
                }
            }
            parcel.writeString(`object`.subtitle)
            `Survey$$Parcelable`.write(`object`.survey, parcel, parcelFlags, identity)
            `PictureSize$$Parcelable`.write(`object`.pictureSize, parcel, parcelFlags, identity)
            if (`object`.isFavorite == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (`object`.isFavorite!!) 1 else 0)
            }
            `Game$$Parcelable`.write(`object`.game, parcel, parcelFlags, identity)
            if (`object`.distance == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                // distance is a double and vectorDistance a float, and read must use the same
                // widths or the stream shifts.
                parcel.writeDouble(`object`.distance!!)
            }
            if (`object`.vectorDistance == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(`object`.vectorDistance!!)
            }
            parcel.writeDouble(`object`.latitude)
            parcel.writeString(`object`.description)
            if (`object`.displayEndsAt == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(`object`.displayEndsAt!!)
            }
            parcel.writeInt(if (`object`.isFollowable) 1 else 0)
            parcel.writeString(`object`.title)
            parcel.writeString(`object`.actionSecondary)
            `Carousel$$Parcelable`.write(`object`.carousel, parcel, parcelFlags, identity)
            if (`object`.testings == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(`object`.testings!!.size)
                for (testings1 in `object`.testings!!) {
                    `Testing$$Parcelable`.write(testings1, parcel, parcelFlags, identity)
                }
            }
            if (`object`.participantsPicture == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(`object`.participantsPicture!!.size)
                for (participantsPicture1 in `object`.participantsPicture!!) {
                    parcel.writeString(participantsPicture1)
                }
            }
            parcel.writeInt(if (`object`.isReportable) 1 else 0)
            parcel.writeString(`object`.share)
            parcel.writeString(`object`.participants)
            parcel.writeString(`object`.backgroundColor)
            parcel.writeInt(if (`object`.hasCommented) 1 else 0)
            if (`object`.bookmarked == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                // The cast unwraps the Boolean, which the null check has already ruled out as
                // null.
                parcel.writeInt(if (`object`.bookmarked as Boolean) 1 else 0)
            }
            if (`object`.topics == null) {
                parcel.writeInt(-1)
            } else {
                // A map is sent as its entry count and then alternating key and value strings. For
                // example, {"x": "1"} becomes 1, "x", "1".
                val topics = `object`.topics!!
                parcel.writeInt(topics.size)
                for ((key1, value) in topics) {
                    parcel.writeString(key1)
                    parcel.writeString(value)
                }
            }
            parcel.writeInt(if (`object`.hasLiked) 1 else 0)
            parcel.writeString(`object`.deeplink)
            parcel.writeString(`object`.authorId)
            parcel.writeString(`object`.picture)
            parcel.writeInt(if (`object`.isCommentable) 1 else 0)
            parcel.writeInt(`object`.commentsCount)
            parcel.writeInt(if (`object`.hasFollowedUser) 1 else 0)
            if (`object`.isBrand == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                // isBrand is the last field, and read also finishes with this marker.
                parcel.writeInt(if (`object`.isBrand as Boolean) 1 else 0)
            }
        }

        /**
         * Reverses write field by field. If the leading key was already seen in this identity
         * collection, the existing instance is returned instead.
         */
        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): LocalNoClubPlaceholderItem {
            // This is the first int write emitted, either a new key or a back-reference.
            val reservationId = parcel.readInt()
            if (identity.containsKey(reservationId)) {
                // A key that is reserved but not yet filled has no instance to return, so reading
                // stops with ParcelerRuntimeException.
                return if (identity.isReserved(reservationId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // Returning the earlier instance keeps references shared, as they were when
                    // written.
                    identity.get(reservationId) as LocalNoClubPlaceholderItem
                }
            }
            // The empty item is created and stored before any field is read, so nested reads that
            // refer back to it can receive this object.
            val reservation = identity.reserve()
            // The constructor sets the type to LOCAL_NO_CLUB_PLACEHOLDER, but the type read from
            // the parcel replaces it below.
            val `object` = LocalNoClubPlaceholderItem()
            identity.put(reservation, `object`)
            var tmpParticipantsCount: Int?
            tmpParticipantsCount = parcel.readInt()
            if (tmpParticipantsCount < 0) {
                tmpParticipantsCount = null
            } else {
                // The same variable is reused to hold the real value after the marker.
                tmpParticipantsCount = parcel.readInt()
            }
            `object`.participantsCount = tmpParticipantsCount
            `object`.externalLink = parcel.readString()
            var tmpDisplayStartsAt: Long?
            if (parcel.readInt() < 0) {
                tmpDisplayStartsAt = null
            } else {
                tmpDisplayStartsAt = parcel.readLong()
            }
            `object`.displayStartsAt = tmpDisplayStartsAt
            // Any stored int other than 1 reads as false.
            `object`.isSharable = parcel.readInt() == 1
            val _enumtype: String? = parcel.readString()
            // A null name gives a null type. A name with no matching ItemType constant makes
            // valueOf throw IllegalArgumentException.
            `object`.type = if (_enumtype == null) null else ItemType.valueOf(_enumtype)
            `object`.contentPictureUrl = parcel.readString()
            `object`.tracking = parcel.readString()
            `object`.isLikable = parcel.readInt() == 1
            `object`.isDeletable = parcel.readInt() == 1
            `object`.likesCount = parcel.readInt()
            var tmpCreatedAt: Long?
            if (parcel.readInt() < 0) {
                tmpCreatedAt = null
            } else {
                tmpCreatedAt = parcel.readLong()
            }
            `object`.createdAt = tmpCreatedAt
            `object`.isLive = parcel.readInt() == 1
            // Each nested reader must consume exactly what its writer produced; otherwise every
            // field after it is misread.
            `object`.club = `ClubSnapshot$$Parcelable`.read(parcel, identity)
            `object`.action = parcel.readString()
            `object`.logo = parcel.readString()
            `object`.id = parcel.readString()
            `object`.hasFollowed = parcel.readInt() == 1
            `object`.liveChat = `LiveChat$$Parcelable`.read(parcel, identity)
            `object`.isBlockable = parcel.readInt() == 1
            `object`.longitude = parcel.readDouble()
            var tmpIsGame: Boolean?
            if (parcel.readInt() < 0) {
                tmpIsGame = null
            } else {
                tmpIsGame = parcel.readInt() == 1
            }
            `object`.isGame = tmpIsGame
            `object`.author = `UserSnapshot$$Parcelable`.read(parcel, identity)
            var count: Int
            // count is reused for every collection: -1 gives null, and n reads n elements. The
            // range 0..count - 1 is empty when count is 0, which yields an empty list.
            count = parcel.readInt()
            var relativeslist: ArrayList<PostRelative>?
            if (count < 0) {
                relativeslist = null
            } else {
                relativeslist = arrayListOf()
                for (i in 0..count - 1) {
                    relativeslist.add(`PostRelative$$Parcelable`.read(parcel, identity))
                }
            }
            `object`.relatives = relativeslist
            `object`.trackingFrom = parcel.readString()
            count = parcel.readInt()
            var taglist: ArrayList<String?>?
            if (count < 0) {
                taglist = null
            } else {
                taglist = arrayListOf()
                for (i in 0..count - 1) {
                    taglist.add(parcel.readString())
                }
            }
            @Suppress("UNCHECKED_CAST")
            `object`.tags = taglist as ArrayList<String>?
            `object`.subtitle = parcel.readString()
            `object`.survey = `Survey$$Parcelable`.read(parcel, identity)
            `object`.pictureSize = `PictureSize$$Parcelable`.read(parcel, identity)
            var tmpIsFavorite: Boolean?
            if (parcel.readInt() < 0) {
                tmpIsFavorite = null
            } else {
                tmpIsFavorite = parcel.readInt() == 1
            }
            `object`.isFavorite = tmpIsFavorite
            `object`.game = `Game$$Parcelable`.read(parcel, identity)
            var tmpDistance: Double?
            if (parcel.readInt() < 0) {
                tmpDistance = null
            } else {
                // readDouble matches the writeDouble used for distance.
                tmpDistance = parcel.readDouble()
            }
            `object`.distance = tmpDistance
            var tmpVectorDistance: Float?
            if (parcel.readInt() < 0) {
                tmpVectorDistance = null
            } else {
                // readFloat matches the writeFloat used for vectorDistance.
                tmpVectorDistance = parcel.readFloat()
            }
            `object`.vectorDistance = tmpVectorDistance
            `object`.latitude = parcel.readDouble()
            `object`.description = parcel.readString()
            var tmpDisplayEndsAt: Long?
            if (parcel.readInt() < 0) {
                tmpDisplayEndsAt = null
            } else {
                tmpDisplayEndsAt = parcel.readLong()
            }
            `object`.displayEndsAt = tmpDisplayEndsAt
            `object`.isFollowable = parcel.readInt() == 1
            `object`.title = parcel.readString()
            `object`.actionSecondary = parcel.readString()
            `object`.carousel = `Carousel$$Parcelable`.read(parcel, identity)
            count = parcel.readInt()
            var testingslist: ArrayList<Testing>?
            if (count < 0) {
                testingslist = null
            } else {
                testingslist = arrayListOf()
                for (i in 0..count - 1) {
                    testingslist.add(`Testing$$Parcelable`.read(parcel, identity))
                }
            }
            `object`.testings = testingslist
            count = parcel.readInt()
            var participantsPicturelist: ArrayList<String?>?
            if (count < 0) {
                participantsPicturelist = null
            } else {
                participantsPicturelist = arrayListOf()
                for (i in 0..count - 1) {
                    participantsPicturelist.add(parcel.readString())
                }
            }
            @Suppress("UNCHECKED_CAST")
            `object`.participantsPicture = participantsPicturelist as ArrayList<String>?
            `object`.isReportable = parcel.readInt() == 1
            `object`.share = parcel.readString()
            `object`.participants = parcel.readString()
            `object`.backgroundColor = parcel.readString()
            `object`.hasCommented = parcel.readInt() == 1
            var tmpBookmarked: Boolean?
            if (parcel.readInt() < 0) {
                tmpBookmarked = null
            } else {
                tmpBookmarked = parcel.readInt() == 1
            }
            `object`.bookmarked = tmpBookmarked
            count = parcel.readInt()
            var topicsdata: TreeMap<String?, String?>?
            if (count < 0) {
                topicsdata = null
            } else {
                // A TreeMap returns its entries sorted by key whatever the written order, and a
                // repeated key keeps only its last value.
                topicsdata = TreeMap<String?, String?>()
                for (i in 0..count - 1) {
                    topicsdata.put(parcel.readString(), parcel.readString())
                }
            }
            @Suppress("UNCHECKED_CAST")
            `object`.topics = topicsdata as TreeMap<String, String>?
            `object`.hasLiked = parcel.readInt() == 1
            `object`.deeplink = parcel.readString()
            `object`.authorId = parcel.readString()
            `object`.picture = parcel.readString()
            `object`.isCommentable = parcel.readInt() == 1
            `object`.commentsCount = parcel.readInt()
            `object`.hasFollowedUser = parcel.readInt() == 1
            var tmpIsBrand: Boolean?
            if (parcel.readInt() < 0) {
                tmpIsBrand = null
            } else {
                tmpIsBrand = parcel.readInt() == 1
            }
            `object`.isBrand = tmpIsBrand
            // Registers the finished item under the key read from the parcel, so later
            // back-references carrying that key resolve to this instance.
            identity.put(reservationId, `object`)
            return `object`
        }
    }
}
