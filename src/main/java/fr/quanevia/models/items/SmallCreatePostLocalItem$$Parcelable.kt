/*
 * Flattens a SmallCreatePostLocalItem into an Android Parcel and rebuilds it, following the
 * Parceler library's wrapper contract. The wrapper's writeToParcel and the CREATOR each start a
 * fresh IdentityCollection and pass control to the companion's write and read, which walk every
 * field in one fixed order. Nested model objects go to their own generated write and read
 * functions, which share that same IdentityCollection, so an object met twice is stored once and
 * afterwards only as its identity number. The parcel carries no field names, so write and read
 * must stay in lockstep: a field added, removed or moved on one side must change in the same way
 * on the other, or every later value is misread.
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
 * Wraps one item so it can pass through Android Parcelable APIs; getParcel hands back the same
 * wrapped instance it was built with.
 */
class `SmallCreatePostLocalItem$$Parcelable`(private val smallCreatePostLocalItem: SmallCreatePostLocalItem) : Parcelable, ParcelWrapper<SmallCreatePostLocalItem> {

    override fun getParcel(): SmallCreatePostLocalItem {
        return smallCreatePostLocalItem
    }

    /**
     * Zero means no special contents, such as file descriptors, are flagged for this parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each top-level write gets a new IdentityCollection, so identity numbers apply only within
     * this one parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        `SmallCreatePostLocalItem$$Parcelable`.write(smallCreatePostLocalItem, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SmallCreatePostLocalItem$$Parcelable`> = object : Parcelable.Creator<`SmallCreatePostLocalItem$$Parcelable`> {
            override fun newArray(size : Int): Array<`SmallCreatePostLocalItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            // Mirrors writeToParcel with its own fresh IdentityCollection, so identities resolve
            // only against objects read from this parcel.
            override fun createFromParcel(source: Parcel): `SmallCreatePostLocalItem$$Parcelable` {
                return `SmallCreatePostLocalItem$$Parcelable`(`SmallCreatePostLocalItem$$Parcelable`.read(source, IdentityCollection()))
            }
        }

        /**
         * Writes the item's identity number first and then, only the first time this collection
         * sees the item, every field in exactly the order read expects. The same
         * identityCollection must be passed to every nested writer so that shared objects are
         * recognised.
         */
        @JvmStatic
        fun write(smallCreatePostLocalItem: SmallCreatePostLocalItem, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val identity = identityCollection.getKey(smallCreatePostLocalItem)
            if (identity != -1) {
                // Already written: only a reference to it is stored
                parcel.writeInt(identity)
            } else {
                // put registers the item and returns its new identity. Because this happens before
                // any field is written, a nested object that points back to this item is written
                // as just that number and does not recurse.
                parcel.writeInt(identityCollection.put(smallCreatePostLocalItem))
                // Nullable scalars use a marker int: -1 for null, or 1 followed by the value.
                // Example: a null participantsCount writes [-1], while 5 writes [1, 5].
                if (smallCreatePostLocalItem.participantsCount == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(smallCreatePostLocalItem.participantsCount!!)
                }
                // Strings go in directly; writeString accepts null and readString returns it, so
                // no marker is needed.
                parcel.writeString(smallCreatePostLocalItem.externalLink)
                if (smallCreatePostLocalItem.displayStartsAt == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(smallCreatePostLocalItem.displayStartsAt!!)
                }
                // Non-null booleans are written as 1 or 0; read treats only 1 as true.
                parcel.writeInt(if (smallCreatePostLocalItem.isSharable) 1 else 0)
                val type = smallCreatePostLocalItem.type
                // The enum is stored as its constant name, or as null; read maps the name back
                // with valueOf.
                parcel.writeString(type?.name)
                parcel.writeString(smallCreatePostLocalItem.contentPictureUrl)
                parcel.writeString(smallCreatePostLocalItem.tracking)
                parcel.writeInt(if (smallCreatePostLocalItem.isLikable) 1 else 0)
                parcel.writeInt(if (smallCreatePostLocalItem.isDeletable) 1 else 0)
                parcel.writeInt(smallCreatePostLocalItem.likesCount)
                if (smallCreatePostLocalItem.createdAt == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(smallCreatePostLocalItem.createdAt!!)
                }
                parcel.writeInt(if (smallCreatePostLocalItem.isLive) 1 else 0)
                // Nested objects are passed to their own writers along with the shared
                // identityCollection, so an object already written elsewhere in this parcel is
                // stored only as its identity.
                `ClubSnapshot$$Parcelable`.write(smallCreatePostLocalItem.club, parcel, flags, identityCollection)
                parcel.writeString(smallCreatePostLocalItem.action)
                parcel.writeString(smallCreatePostLocalItem.logo)
                parcel.writeString(smallCreatePostLocalItem.id)
                parcel.writeInt(if (smallCreatePostLocalItem.hasFollowed) 1 else 0)
                `LiveChat$$Parcelable`.write(smallCreatePostLocalItem.liveChat, parcel, flags, identityCollection)
                parcel.writeInt(if (smallCreatePostLocalItem.isBlockable) 1 else 0)
                // longitude, and later latitude, are non-null doubles and are written without a
                // marker.
                parcel.writeDouble(smallCreatePostLocalItem.longitude)
                if (smallCreatePostLocalItem.isGame == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    // Nullable Booleans take two ints: the presence marker, then 1 or 0.
                    parcel.writeInt(if (smallCreatePostLocalItem.isGame!!) 1 else 0)
                }
                `UserSnapshot$$Parcelable`.write(smallCreatePostLocalItem.author, parcel, flags, identityCollection)
                // Lists write their size in place of a marker, or -1 for null. An empty list
                // writes 0 and comes back as an empty list, not null. Example: tags ["a", "b"]
                // writes [2, "a", "b"].
                if (smallCreatePostLocalItem.relatives == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(smallCreatePostLocalItem.relatives!!.size)
                    for (postRelative in smallCreatePostLocalItem.relatives!!) {
                        `PostRelative$$Parcelable`.write(postRelative, parcel, flags, identityCollection)
                    }
                }
                parcel.writeString(smallCreatePostLocalItem.trackingFrom)
                if (smallCreatePostLocalItem.tags == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(smallCreatePostLocalItem.tags!!.size)
                    for (string in smallCreatePostLocalItem.tags!!) {
                        parcel.writeString(string)
                    }
                }
                parcel.writeString(smallCreatePostLocalItem.subtitle)
                `Survey$$Parcelable`.write(smallCreatePostLocalItem.survey, parcel, flags, identityCollection)
                `PictureSize$$Parcelable`.write(smallCreatePostLocalItem.pictureSize, parcel, flags, identityCollection)
                if (smallCreatePostLocalItem.isFavorite == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (smallCreatePostLocalItem.isFavorite!!) 1 else 0)
                }
                `Game$$Parcelable`.write(smallCreatePostLocalItem.game, parcel, flags, identityCollection)
                if (smallCreatePostLocalItem.distance == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(smallCreatePostLocalItem.distance!!)
                }
                if (smallCreatePostLocalItem.vectorDistance == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    // vectorDistance is a Float, so it uses writeFloat and must be read with
                    // readFloat; using a different width here would shift every field after it.
                    parcel.writeFloat(smallCreatePostLocalItem.vectorDistance!!)
                }
                parcel.writeDouble(smallCreatePostLocalItem.latitude)
                parcel.writeString(smallCreatePostLocalItem.description)
                if (smallCreatePostLocalItem.displayEndsAt == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(smallCreatePostLocalItem.displayEndsAt!!)
                }
                parcel.writeInt(if (smallCreatePostLocalItem.isFollowable) 1 else 0)
                parcel.writeString(smallCreatePostLocalItem.title)
                parcel.writeString(smallCreatePostLocalItem.actionSecondary)
                `Carousel$$Parcelable`.write(smallCreatePostLocalItem.carousel, parcel, flags, identityCollection)
                if (smallCreatePostLocalItem.testings == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(smallCreatePostLocalItem.testings!!.size)
                    for (testing in smallCreatePostLocalItem.testings!!) {
                        `Testing$$Parcelable`.write(testing, parcel, flags, identityCollection)
                    }
                }
                if (smallCreatePostLocalItem.participantsPicture == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(smallCreatePostLocalItem.participantsPicture!!.size)
                    for (string in smallCreatePostLocalItem.participantsPicture!!) {
                        parcel.writeString(string)
                    }
                }
                parcel.writeInt(if (smallCreatePostLocalItem.isReportable) 1 else 0)
                parcel.writeString(smallCreatePostLocalItem.share)
                parcel.writeString(smallCreatePostLocalItem.participants)
                parcel.writeString(smallCreatePostLocalItem.backgroundColor)
                parcel.writeInt(if (smallCreatePostLocalItem.hasCommented) 1 else 0)
                if (smallCreatePostLocalItem.bookmarked == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (smallCreatePostLocalItem.bookmarked!!) 1 else 0)
                }
                if (smallCreatePostLocalItem.topics == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(smallCreatePostLocalItem.topics!!.size)
                    // Each entry is written as key then value, after the entry count, in the map's
                    // own iteration order.
                    for ((key, value) in smallCreatePostLocalItem.topics!!) {
                        parcel.writeString(key)
                        parcel.writeString(value)
                    }
                }
                parcel.writeInt(if (smallCreatePostLocalItem.hasLiked) 1 else 0)
                parcel.writeString(smallCreatePostLocalItem.deeplink)
                parcel.writeString(smallCreatePostLocalItem.authorId)
                parcel.writeString(smallCreatePostLocalItem.picture)
                parcel.writeInt(if (smallCreatePostLocalItem.isCommentable) 1 else 0)
                parcel.writeInt(smallCreatePostLocalItem.commentsCount)
                parcel.writeInt(if (smallCreatePostLocalItem.hasFollowedUser) 1 else 0)
                // This is the last field, and read must end on this same field.
                if (smallCreatePostLocalItem.isBrand == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (smallCreatePostLocalItem.isBrand!!) 1 else 0)
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): SmallCreatePostLocalItem {
            val smallCreatePostLocalItem: SmallCreatePostLocalItem
            val identity = parcel.readInt()
            // A known identity means the item has already been met in this parcel. If that
            // identity is only reserved, there is no instance to hand back, so reading stops with
            // ParcelerRuntimeException.
            if (identityCollection.containsKey(identity)) {
                if (identityCollection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get<SmallCreatePostLocalItem>(identity) as SmallCreatePostLocalItem
            }
            // The instance is created and registered before any field is read, so a nested reader
            // that meets this item's identity gets this same object back.
            val reservedIdentity = identityCollection.reserve()
            smallCreatePostLocalItem = SmallCreatePostLocalItem()
            identityCollection.put(reservedIdentity, smallCreatePostLocalItem)
            // The marker is read first, and the value is read only when the marker is
            // non-negative. Example: [1, 5] gives 5, while [-1] gives null and consumes a single
            // int.
            smallCreatePostLocalItem.participantsCount = if (parcel.readInt() < 0) { null } else { parcel.readInt() }
            smallCreatePostLocalItem.externalLink = parcel.readString()
            smallCreatePostLocalItem.displayStartsAt = if (parcel.readInt() < 0) { null } else { parcel.readLong() }
            // Any stored value other than 1 reads as false.
            smallCreatePostLocalItem.isSharable = parcel.readInt() == 1
            val s = parcel.readString()
            // valueOf throws IllegalArgumentException if the string names no ItemType constant.
            smallCreatePostLocalItem.type = if (s == null) { null } else { ItemType.valueOf(s) }
            smallCreatePostLocalItem.contentPictureUrl = parcel.readString()
            smallCreatePostLocalItem.tracking = parcel.readString()
            smallCreatePostLocalItem.isLikable = parcel.readInt() == 1
            smallCreatePostLocalItem.isDeletable = parcel.readInt() == 1
            smallCreatePostLocalItem.likesCount = parcel.readInt()
            smallCreatePostLocalItem.createdAt = if (parcel.readInt() < 0) { null } else { parcel.readLong() }
            smallCreatePostLocalItem.isLive = parcel.readInt() == 1
            smallCreatePostLocalItem.club = `ClubSnapshot$$Parcelable`.read(parcel, identityCollection)
            smallCreatePostLocalItem.action = parcel.readString()
            smallCreatePostLocalItem.logo = parcel.readString()
            smallCreatePostLocalItem.id = parcel.readString()
            smallCreatePostLocalItem.hasFollowed = parcel.readInt() == 1
            smallCreatePostLocalItem.liveChat = `LiveChat$$Parcelable`.read(parcel, identityCollection)
            smallCreatePostLocalItem.isBlockable = parcel.readInt() == 1
            smallCreatePostLocalItem.longitude = parcel.readDouble()
            smallCreatePostLocalItem.isGame = if (parcel.readInt() < 0) { null } else { parcel.readInt() == 1 }
            smallCreatePostLocalItem.author = `UserSnapshot$$Parcelable`.read(parcel, identityCollection)
            val relativesSize = parcel.readInt()
            // A negative size restores null. A size of 0 gives an empty list, because the range
            // 0..-1 is empty. Example: [2, x, y] yields a two-element list.
            smallCreatePostLocalItem.relatives = if (relativesSize < 0) { null } else {
                val relatives = ArrayList<PostRelative>(relativesSize)
                for (relativesIndex in 0..relativesSize - 1) {
                    relatives.add(`PostRelative$$Parcelable`.read(parcel, identityCollection))
                }
                relatives
            }
            smallCreatePostLocalItem.trackingFrom = parcel.readString()
            val tagsSize = parcel.readInt()
            smallCreatePostLocalItem.tags = if (tagsSize < 0) { null } else {
                val tags = ArrayList<String?>(tagsSize)
                for (tagsIndex in 0..tagsSize - 1) {
                    tags.add(parcel.readString())
                }
                tags
            }
            smallCreatePostLocalItem.subtitle = parcel.readString()
            smallCreatePostLocalItem.survey = `Survey$$Parcelable`.read(parcel, identityCollection)
            smallCreatePostLocalItem.pictureSize = `PictureSize$$Parcelable`.read(parcel, identityCollection)
            smallCreatePostLocalItem.isFavorite = if (parcel.readInt() < 0) { null } else { parcel.readInt() == 1 }
            smallCreatePostLocalItem.game = `Game$$Parcelable`.read(parcel, identityCollection)
            smallCreatePostLocalItem.distance = if (parcel.readInt() < 0) { null } else { parcel.readDouble() }
            smallCreatePostLocalItem.vectorDistance = if (parcel.readInt() < 0) { null } else { parcel.readFloat() }
            smallCreatePostLocalItem.latitude = parcel.readDouble()
            smallCreatePostLocalItem.description = parcel.readString()
            smallCreatePostLocalItem.displayEndsAt = if (parcel.readInt() < 0) { null } else { parcel.readLong() }
            smallCreatePostLocalItem.isFollowable = parcel.readInt() == 1
            smallCreatePostLocalItem.title = parcel.readString()
            smallCreatePostLocalItem.actionSecondary = parcel.readString()
            smallCreatePostLocalItem.carousel = `Carousel$$Parcelable`.read(parcel, identityCollection)
            val testingsSize = parcel.readInt()
            smallCreatePostLocalItem.testings = if (testingsSize < 0) { null } else {
                val testings = ArrayList<Testing>(testingsSize)
                for (testingsIndex in 0..testingsSize - 1) {
                    testings.add(`Testing$$Parcelable`.read(parcel, identityCollection))
                }
                testings
            }
            val participantsPictureSize = parcel.readInt()
            smallCreatePostLocalItem.participantsPicture = if (participantsPictureSize < 0) { null } else {
                val participantsPicture = ArrayList<String?>(participantsPictureSize)
                for (participantsPictureIndex in 0..participantsPictureSize - 1) {
                    participantsPicture.add(parcel.readString())
                }
                participantsPicture
            }
            smallCreatePostLocalItem.isReportable = parcel.readInt() == 1
            smallCreatePostLocalItem.share = parcel.readString()
            smallCreatePostLocalItem.participants = parcel.readString()
            smallCreatePostLocalItem.backgroundColor = parcel.readString()
            smallCreatePostLocalItem.hasCommented = parcel.readInt() == 1
            smallCreatePostLocalItem.bookmarked = if (parcel.readInt() < 0) { null } else { parcel.readInt() == 1 }
            val topicsSize = parcel.readInt()
            smallCreatePostLocalItem.topics = if (topicsSize < 0) { null } else {
                // Topics are rebuilt as a TreeMap, so the restored map iterates its keys in sorted
                // order whatever order they were written in.
                val topics = TreeMap<String?, String?>()
                for (topicsIndex in 0..topicsSize - 1) {
                    // The index expression is evaluated before the assigned value, so the key is
                    // read before its value, matching the order write used.
                    topics[parcel.readString()] = parcel.readString()
                }
                topics
            }
            smallCreatePostLocalItem.hasLiked = parcel.readInt() == 1
            smallCreatePostLocalItem.deeplink = parcel.readString()
            smallCreatePostLocalItem.authorId = parcel.readString()
            smallCreatePostLocalItem.picture = parcel.readString()
            smallCreatePostLocalItem.isCommentable = parcel.readInt() == 1
            smallCreatePostLocalItem.commentsCount = parcel.readInt()
            smallCreatePostLocalItem.hasFollowedUser = parcel.readInt() == 1
            smallCreatePostLocalItem.isBrand = if (parcel.readInt() < 0) { null } else { parcel.readInt() == 1 }
            // Registers the finished item again, under the identity read from the parcel, so later
            // references carrying that number resolve to it.
            identityCollection.put(identity, smallCreatePostLocalItem)
            return smallCreatePostLocalItem
        }
    }
}
