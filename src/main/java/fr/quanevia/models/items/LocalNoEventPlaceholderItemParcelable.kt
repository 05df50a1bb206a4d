/*
 * Converts a LocalNoEventPlaceholderItem to and from an Android Parcel by writing each field in a
 * fixed order and reading it back in exactly the same order. Nested objects are handed to their
 * own Parceler wrappers together with the same IdentityCollection, so an object reached twice
 * within one parcel is written once and later referenced by its integer key. Nullable values and
 * collections are prefixed with a marker int so null can be told apart from a real value or an
 * empty collection. Any field added to write must be added to read at the same position, or every
 * later field is read from the wrong bytes.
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

import java.util.ArrayList
import java.util.TreeMap

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds one item, possibly null, so Android can pass it as a Parcelable; the Parcel format itself
 * lives in the static write and read methods.
 */
class `LocalNoEventPlaceholderItem$$Parcelable`(private val item: LocalNoEventPlaceholderItem?) : Parcelable, ParcelWrapper<LocalNoEventPlaceholderItem> {
    companion object {
        /**
         * Writes either a back reference or the full field sequence, depending on whether the
         * collection has already seen this exact instance.
         */
        @JvmStatic
        fun write(item: LocalNoEventPlaceholderItem?, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // A key of -1 means this instance has not been written into the current parcel yet.
            val id: Int = collection.getKey(item)
            if (id != -1) {
                // Already written earlier in this parcel, so only its key is stored, and the
                // reader resolves it to the same object.
                parcel.writeInt(id)
            } else {
                // The instance is registered before its fields are written, so a nested object
                // that points back to it is written as this key instead of recursing forever.
                parcel.writeInt(collection.put(item!!))
                // Nullable numbers use a marker int: null writes just -1, while 5 writes 1 and
                // then 5.
                if (item.participantsCount == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(item.participantsCount!!)
                }
                parcel.writeString(item.externalLink)
                if (item.displayStartsAt == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(item.displayStartsAt!!)
                }
                parcel.writeInt(if (item.isSharable) 1 else 0)
                // The enum is stored by its name, so renaming an ItemType constant breaks reading
                // parcels that hold the old name.
                parcel.writeString(if (item.type == null) null else item.type.name)
                parcel.writeString(item.contentPictureUrl)
                parcel.writeString(item.tracking)
                parcel.writeInt(if (item.isLikable) 1 else 0)
                parcel.writeInt(if (item.isDeletable) 1 else 0)
                parcel.writeInt(item.likesCount)
                if (item.createdAt == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(item.createdAt!!)
                }
                parcel.writeInt(if (item.isLive) 1 else 0)
                // Nested objects share this collection, so a club or user that appears in several
                // places is written in full only once.
                `ClubSnapshot$$Parcelable`.write(item.club, parcel, flags, collection)
                parcel.writeString(item.action)
                parcel.writeString(item.logo)
                parcel.writeString(item.id)
                parcel.writeInt(if (item.hasFollowed) 1 else 0)
                `LiveChat$$Parcelable`.write(item.liveChat, parcel, flags, collection)
                parcel.writeInt(if (item.isBlockable) 1 else 0)
                parcel.writeDouble(item.longitude)
                if (item.isGame == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (item.isGame!!) 1 else 0)
                }
                `UserSnapshot$$Parcelable`.write(item.author, parcel, flags, collection)
                // Lists write -1 for null, or their size followed by each element, so an empty
                // list writes 0 and comes back empty rather than null.
                if (item.relatives == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(item.relatives.size)
                    for (postRelative in item.relatives) {
                        `PostRelative$$Parcelable`.write(postRelative, parcel, flags, collection)
                    }
                }
                parcel.writeString(item.trackingFrom)
                if (item.tags == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(item.tags.size)
                    for (tag in item.tags) {
                        parcel.writeString(tag)
                    }
                }
                parcel.writeString(item.subtitle)
                `Survey$$Parcelable`.write(item.survey, parcel, flags, collection)
                `PictureSize$$Parcelable`.write(item.pictureSize, parcel, flags, collection)
                // Nullable Booleans keep three states: null writes -1, true writes 1 then 1, and
                // false writes 1 then 0.
                if (item.isFavorite == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (item.isFavorite!!) 1 else 0)
                }
                `Game$$Parcelable`.write(item.game, parcel, flags, collection)
                if (item.distance == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(item.distance!!)
                }
                if (item.vectorDistance == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeFloat(item.vectorDistance!!)
                }
                parcel.writeDouble(item.latitude)
                parcel.writeString(item.description)
                if (item.displayEndsAt == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(item.displayEndsAt!!)
                }
                parcel.writeInt(if (item.isFollowable) 1 else 0)
                parcel.writeString(item.title)
                parcel.writeString(item.actionSecondary)
                `Carousel$$Parcelable`.write(item.carousel, parcel, flags, collection)
                if (item.testings == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(item.testings.size)
                    for (testing in item.testings) {
                        `Testing$$Parcelable`.write(testing, parcel, flags, collection)
                    }
                }
                if (item.participantsPicture == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(item.participantsPicture.size)
                    for (participantsPicture in item.participantsPicture) {
                        parcel.writeString(participantsPicture)
                    }
                }
                parcel.writeInt(if (item.isReportable) 1 else 0)
                parcel.writeString(item.share)
                parcel.writeString(item.participants)
                parcel.writeString(item.backgroundColor)
                parcel.writeInt(if (item.hasCommented) 1 else 0)
                if (item.bookmarked == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (item.bookmarked!!) 1 else 0)
                }
                if (item.topics == null) {
                    parcel.writeInt(-1)
                } else {
                    // Each entry writes its key and then its value, in the map's own iteration
                    // order.
                    parcel.writeInt(item.topics.size)
                    for ((key, value) in item.topics) {
                        parcel.writeString(key)
                        parcel.writeString(value)
                    }
                }
                parcel.writeInt(if (item.hasLiked) 1 else 0)
                parcel.writeString(item.deeplink)
                parcel.writeString(item.authorId)
                parcel.writeString(item.picture)
                parcel.writeInt(if (item.isCommentable) 1 else 0)
                parcel.writeInt(item.commentsCount)
                parcel.writeInt(if (item.hasFollowedUser) 1 else 0)
                if (item.isBrand == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (item.isBrand!!) 1 else 0)
                }
            }
        }

        /**
         * Rebuilds an item from the parcel and returns the same instance for every reference to it
         * within one IdentityCollection.
         */
        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): LocalNoEventPlaceholderItem? {
            val id = parcel.readInt()
            // A key that is already known is a back reference to an object created earlier in this
            // read.
            return if (collection.containsKey(id)) {
                // A key that is known but still only reserved means an object refers to itself
                // before it could be created, so reading stops with an exception.
                if (collection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                collection.get(id) as LocalNoEventPlaceholderItem?
            } else {
                // The empty item is registered under a fresh reservation before any field is read,
                // so nested reads that point back to it can resolve to this instance.
                val reservation: Int = collection.reserve()
                val item = LocalNoEventPlaceholderItem()
                collection.put(reservation, item)
                // The condition reads the marker first, and only a non-negative marker reads the
                // value that follows, which matches the -1 or 1-then-value layout that write
                // produces.
                item.participantsCount = if (parcel.readInt() < 0) null else parcel.readInt()
                item.externalLink = parcel.readString()
                item.displayStartsAt = if (parcel.readInt() < 0) null else parcel.readLong()
                item.isSharable = parcel.readInt() == 1
                val tmpType = parcel.readString()
                // valueOf throws IllegalArgumentException if the stored name matches no ItemType
                // constant.
                item.type = if (tmpType == null) null else ItemType.valueOf(tmpType)
                item.contentPictureUrl = parcel.readString()
                item.tracking = parcel.readString()
                item.isLikable = parcel.readInt() == 1
                item.isDeletable = parcel.readInt() == 1
                item.likesCount = parcel.readInt()
                item.createdAt = if (parcel.readInt() < 0) null else parcel.readLong()
                item.isLive = parcel.readInt() == 1
                item.club = `ClubSnapshot$$Parcelable`.read(parcel, collection)
                item.action = parcel.readString()
                item.logo = parcel.readString()
                item.id = parcel.readString()
                item.hasFollowed = parcel.readInt() == 1
                item.liveChat = `LiveChat$$Parcelable`.read(parcel, collection)
                item.isBlockable = parcel.readInt() == 1
                item.longitude = parcel.readDouble()
                // A negative marker gives null; otherwise the next int decides true only when it
                // equals 1.
                item.isGame = if (parcel.readInt() < 0) null else parcel.readInt() == 1
                item.author = `UserSnapshot$$Parcelable`.read(parcel, collection)
                // A negative count restores null, and zero gives an empty list, which mirrors how
                // write encodes these cases.
                val postRelativeCount = parcel.readInt()
                val postRelativeList = if (postRelativeCount < 0) {
                    null
                } else {
                    val postRelativeList = ArrayList<PostRelative>(postRelativeCount)
                    for (i in 0 until postRelativeCount) {
                        postRelativeList.add(`PostRelative$$Parcelable`.read(parcel, collection))
                    }
                    postRelativeList
                }
                item.relatives = postRelativeList
                item.trackingFrom = parcel.readString()
                val tagCount = parcel.readInt()
                val tags = if (tagCount < 0) {
                    null
                } else {
                    val tags = ArrayList<String?>(tagCount)
                    for (i in 0 until tagCount) {
                        tags.add(parcel.readString())
                    }
                    tags
                }
                item.tags = tags
                item.subtitle = parcel.readString()
                item.survey = `Survey$$Parcelable`.read(parcel, collection)
                item.pictureSize = `PictureSize$$Parcelable`.read(parcel, collection)
                item.isFavorite = if (parcel.readInt() < 0) null else parcel.readInt() == 1
                item.game = `Game$$Parcelable`.read(parcel, collection)
                item.distance = if (parcel.readInt() < 0) null else parcel.readDouble()
                item.vectorDistance = if (parcel.readInt() < 0) null else parcel.readFloat()
                item.latitude = parcel.readDouble()
                item.description = parcel.readString()
                item.displayEndsAt = if (parcel.readInt() < 0) null else parcel.readLong()
                item.isFollowable = parcel.readInt() == 1
                item.title = parcel.readString()
                item.actionSecondary = parcel.readString()
                item.carousel = `Carousel$$Parcelable`.read(parcel, collection)
                val testingCount = parcel.readInt()
                val testings = if (testingCount < 0) {
                    null
                } else {
                    val testings = ArrayList<Testing>(testingCount)
                    for (i in 0 until testingCount) {
                        testings.add(`Testing$$Parcelable`.read(parcel, collection))
                    }
                    testings
                }
                item.testings = testings
                val participantsPictureCount = parcel.readInt()
                val participantsPictures = if (participantsPictureCount < 0) {
                    null
                } else {
                    val participantsPictures = ArrayList<String?>(participantsPictureCount)
                    for (i in 0 until participantsPictureCount) {
                        participantsPictures.add(parcel.readString())
                    }
                    participantsPictures
                }
                item.participantsPicture = participantsPictures
                item.isReportable = parcel.readInt() == 1
                item.share = parcel.readString()
                item.participants = parcel.readString()
                item.backgroundColor = parcel.readString()
                item.hasCommented = parcel.readInt() == 1
                item.bookmarked = if (parcel.readInt() < 0) null else parcel.readInt() == 1
                // Entries come back in a TreeMap, so they are sorted by key whatever the order of
                // the map that was written.
                val topicsCount = parcel.readInt()
                val topics = if (topicsCount < 0) {
                    null
                } else {
                    val topics: TreeMap<String?, String?> = TreeMap<String?, String?>()
                    for (i in 0 until topicsCount) {
                        val key = parcel.readString()
                        val value = parcel.readString()
                        // If the same key appears twice, the later value replaces the earlier one.
                        topics[key] = value
                    }
                    topics
                }
                item.topics = topics
                item.hasLiked = parcel.readInt() == 1
                item.deeplink = parcel.readString()
                item.authorId = parcel.readString()
                item.picture = parcel.readString()
                item.isCommentable = parcel.readInt() == 1
                item.commentsCount = parcel.readInt()
                item.hasFollowedUser = parcel.readInt() == 1
                item.isBrand = if (parcel.readInt() < 0) null else parcel.readInt() == 1
                // The finished item is also stored under the key read from the parcel, so later
                // back references to that key return this object.
                collection.put(id, item)
                item
            }
        }

        /**
         * Android uses this factory to rebuild the wrapper when it unparcels it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<`LocalNoEventPlaceholderItem$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `LocalNoEventPlaceholderItem$$Parcelable` {
                // Each unparcel starts a new IdentityCollection, so objects are shared only within
                // one parcel and never across parcels.
                return `LocalNoEventPlaceholderItem$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`LocalNoEventPlaceholderItem$$Parcelable`?> {
                // Array slots start as null and are filled by the caller.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns the wrapped item as it was given or rebuilt, which can be null.
     */
    override fun getParcel(): LocalNoEventPlaceholderItem? {
        return item
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection per call keeps the keys in step with the new collection that
        // createFromParcel uses when it reads them back.
        `LocalNoEventPlaceholderItem$$Parcelable`.write(item, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0
    }
}
