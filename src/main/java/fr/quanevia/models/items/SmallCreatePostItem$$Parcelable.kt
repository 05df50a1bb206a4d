/*
 * Converts a SmallCreatePostItem to and from an Android Parcel, using Parceler's
 * IdentityCollection so that an instance reached twice is written once and later sent only as its
 * handle. writeToParcel and CREATOR.createFromParcel each start a fresh collection and hand off to
 * write and read, which walk the item's fields in exactly the same order. Nullable scalars are
 * written as a -1/1 marker followed by the value, lists and maps as a size (or -1 for null)
 * followed by their elements, booleans as 1/0 and the enum by name. Nested models go through their
 * own $$Parcelable write/read with the same collection. Any field added, removed or reordered on
 * one side must be changed identically on the other, or every later value is read from the wrong
 * position.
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
 * Holds one item, which may be null, for transport through a Parcel; getParcel hands back that
 * same reference.
 */
class `SmallCreatePostItem$$Parcelable` constructor(private val smallCreatePostItem: SmallCreatePostItem?) : Parcelable, ParcelWrapper<SmallCreatePostItem> {
    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshalled representation.
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    override fun describeContents(): Int {
        // Nothing written by write needs special handling such as file descriptors, so no content
        // flags are set.
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Every top-level write gets a new IdentityCollection, so shared references are only
        // detected within this one item's tree.
        Companion.write(smallCreatePostItem, dest, flags, IdentityCollection())
    }

    override fun getParcel(): SmallCreatePostItem? {
        return smallCreatePostItem
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SmallCreatePostItem$$Parcelable`> = object : Parcelable.Creator<`SmallCreatePostItem$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `SmallCreatePostItem$$Parcelable` {
                // Mirrors writeToParcel: a fresh collection is used, so handles from the writer
                // are matched by the order in which read reserves them.
                return `SmallCreatePostItem$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`SmallCreatePostItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(smallCreatePostItem: SmallCreatePostItem?, dest: Parcel, flags: Int, collection: IdentityCollection) {
            // getKey returns the handle already given to this exact instance, or -1 if it is new.
            val handle: Int = collection.getKey(smallCreatePostItem)
            // -1 means this instance has not been written to the parcel yet
            if (handle != -1) {
                // A repeat instance is written as its handle alone; read sees a known key and
                // returns the object it already built.
                dest.writeInt(handle)
                return
            }
            // The new handle goes before the fields so that read can register the object before
            // reading children that may point back to it.
            dest.writeInt(collection.put(smallCreatePostItem))
            // Presence-marker pattern: null writes just -1, while a value writes 1 and then the
            // value. For example, participantsCount 5 writes 1, 5.
            if (smallCreatePostItem!!.participantsCount == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeInt(smallCreatePostItem.participantsCount)
            }
            dest.writeString(smallCreatePostItem.externalLink)
            if (smallCreatePostItem.displayStartsAt == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeLong(smallCreatePostItem.displayStartsAt)
            }
            // Non-nullable booleans take one int; read treats only 1 as true.
            dest.writeInt(if (smallCreatePostItem.isSharable) 1 else 0)
            val type: ItemType? = smallCreatePostItem.type
            // The enum travels by constant name, and read rebuilds it with ItemType.valueOf, so
            // the names must match on both sides.
            dest.writeString(if (type == null) null else type.name)
            dest.writeString(smallCreatePostItem.contentPictureUrl)
            dest.writeString(smallCreatePostItem.tracking)
            dest.writeInt(if (smallCreatePostItem.isLikable) 1 else 0)
            dest.writeInt(if (smallCreatePostItem.isDeletable) 1 else 0)
            dest.writeInt(smallCreatePostItem.likesCount)
            if (smallCreatePostItem.createdAt == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeLong(smallCreatePostItem.createdAt)
            }
            dest.writeInt(if (smallCreatePostItem.isLive) 1 else 0)
            // Nested objects are written inline by their own writers with the shared collection,
            // so an object referenced in several places keeps one identity.
            `ClubSnapshot$$Parcelable`.write(smallCreatePostItem.club, dest, flags, collection)
            dest.writeString(smallCreatePostItem.action)
            dest.writeString(smallCreatePostItem.logo)
            dest.writeString(smallCreatePostItem.id)
            dest.writeInt(if (smallCreatePostItem.hasFollowed) 1 else 0)
            `LiveChat$$Parcelable`.write(smallCreatePostItem.liveChat, dest, flags, collection)
            dest.writeInt(if (smallCreatePostItem.isBlockable) 1 else 0)
            dest.writeDouble(smallCreatePostItem.longitude)
            // Nullable booleans use the marker and then 1/0, which takes two ints when a value is
            // present and one when it is null.
            if (smallCreatePostItem.isGame == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (smallCreatePostItem.isGame) 1 else 0)
            }
            `UserSnapshot$$Parcelable`.write(smallCreatePostItem.author, dest, flags, collection)
            val relatives: ArrayList<PostRelative>? = smallCreatePostItem.relatives
            // Lists write -1 for null and otherwise their size followed by each element, so an
            // empty list writes a single 0 and stays distinct from null.
            if (relatives == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(relatives.size)
                for (relative: PostRelative? in relatives) {
                    // Each element goes through the identity check as well, so a relative seen
                    // earlier takes up only one int.
                    `PostRelative$$Parcelable`.write(relative, dest, flags, collection)
                }
            }
            dest.writeString(smallCreatePostItem.trackingFrom)
            val tags: ArrayList<String>? = smallCreatePostItem.tags
            if (tags == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(tags.size)
                for (tag: String? in tags) {
                    dest.writeString(tag)
                }
            }
            dest.writeString(smallCreatePostItem.subtitle)
            `Survey$$Parcelable`.write(smallCreatePostItem.survey, dest, flags, collection)
            `PictureSize$$Parcelable`.write(smallCreatePostItem.pictureSize, dest, flags, collection)
            if (smallCreatePostItem.isFavorite == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (smallCreatePostItem.isFavorite) 1 else 0)
            }
            `Game$$Parcelable`.write(smallCreatePostItem.game, dest, flags, collection)
            if (smallCreatePostItem.distance == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeDouble(smallCreatePostItem.distance)
            }
            if (smallCreatePostItem.vectorDistance == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeFloat(smallCreatePostItem.vectorDistance)
            }
            dest.writeDouble(smallCreatePostItem.latitude)
            dest.writeString(smallCreatePostItem.description)
            if (smallCreatePostItem.displayEndsAt == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeLong(smallCreatePostItem.displayEndsAt)
            }
            dest.writeInt(if (smallCreatePostItem.isFollowable) 1 else 0)
            dest.writeString(smallCreatePostItem.title)
            dest.writeString(smallCreatePostItem.actionSecondary)
            `Carousel$$Parcelable`.write(smallCreatePostItem.carousel, dest, flags, collection)
            val testings: ArrayList<Testing>? = smallCreatePostItem.testings
            if (testings == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(testings.size)
                for (testing: Testing? in testings) {
                    `Testing$$Parcelable`.write(testing, dest, flags, collection)
                }
            }
            val participantsPicture: ArrayList<String>? = smallCreatePostItem.participantsPicture
            if (participantsPicture == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(participantsPicture.size)
                for (picture: String? in participantsPicture) {
                    dest.writeString(picture)
                }
            }
            dest.writeInt(if (smallCreatePostItem.isReportable) 1 else 0)
            dest.writeString(smallCreatePostItem.share)
            dest.writeString(smallCreatePostItem.participants)
            dest.writeString(smallCreatePostItem.backgroundColor)
            dest.writeInt(if (smallCreatePostItem.hasCommented) 1 else 0)
            if (smallCreatePostItem.bookmarked == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (smallCreatePostItem.bookmarked) 1 else 0)
            }
            val topics: TreeMap<String, String>? = smallCreatePostItem.topics
            if (topics == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(topics.size)
                // A TreeMap iterates in sorted key order; each entry writes its key and then its
                // value, which read consumes as a pair.
                for (entry in topics.entries) {
                    dest.writeString(entry.key)
                    dest.writeString(entry.value)
                }
            }
            dest.writeInt(if (smallCreatePostItem.hasLiked) 1 else 0)
            dest.writeString(smallCreatePostItem.deeplink)
            dest.writeString(smallCreatePostItem.authorId)
            dest.writeString(smallCreatePostItem.picture)
            dest.writeInt(if (smallCreatePostItem.isCommentable) 1 else 0)
            dest.writeInt(smallCreatePostItem.commentsCount)
            dest.writeInt(if (smallCreatePostItem.hasFollowedUser) 1 else 0)
            // isBrand is the last field written, and read must also end on it so the parcel
            // position is right for whatever follows.
            if (smallCreatePostItem.isBrand == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (smallCreatePostItem.isBrand) 1 else 0)
            }
        }

        @JvmStatic
        fun read(dest: Parcel, collection: IdentityCollection): SmallCreatePostItem? {
            // The first int is either the handle of an instance already rebuilt or the handle
            // assigned to this new one.
            val key: Int = dest.readInt()
            if (collection.containsKey(key)) {
                // A key that is reserved but not yet filled means an object needs itself before it
                // has been built, so reading stops with an exception.
                if (collection.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due" + " to using @ParcelConstructor or @ParcelFactory.")
                }
                // The instance is already fully rebuilt, so it is shared instead of read again.
                return collection.get(key) as SmallCreatePostItem?
            }
            // reserve hands out indices in the same sequence as the writer's put calls, and the
            // new object is registered at once so that children referring back to it get this same
            // instance.
            val entityIndex: Int = collection.reserve()
            val item = SmallCreatePostItem()
            collection.put(entityIndex, item)
            // The marker is read first, and the second readInt only runs when the marker is not
            // negative. For example, -1 gives null and uses one int, while 1, 5 gives 5 and uses
            // two.
            item.participantsCount = if (dest.readInt() < 0) null else dest.readInt()
            item.externalLink = dest.readString()
            item.displayStartsAt = if (dest.readInt() < 0) null else dest.readLong()
            item.isSharable = dest.readInt() == 1
            val typeName: String? = dest.readString()
            // valueOf throws for a name that does not exist in ItemType, so an unknown type stops
            // the read.
            item.type = if (typeName == null) null else ItemType.valueOf(typeName)
            item.contentPictureUrl = dest.readString()
            item.tracking = dest.readString()
            item.isLikable = dest.readInt() == 1
            item.isDeletable = dest.readInt() == 1
            item.likesCount = dest.readInt()
            item.createdAt = if (dest.readInt() < 0) null else dest.readLong()
            item.isLive = dest.readInt() == 1
            item.club = `ClubSnapshot$$Parcelable`.read(dest, collection)
            item.action = dest.readString()
            item.logo = dest.readString()
            item.id = dest.readString()
            item.hasFollowed = dest.readInt() == 1
            item.liveChat = `LiveChat$$Parcelable`.read(dest, collection)
            item.isBlockable = dest.readInt() == 1
            item.longitude = dest.readDouble()
            // A nullable Boolean reads its marker and then maps the next int to true only when it
            // equals 1.
            item.isGame = if (dest.readInt() < 0) null else dest.readInt() == 1
            item.author = `UserSnapshot$$Parcelable`.read(dest, collection)
            // size is reused for every list and map below, and each one reads its count
            // immediately before its elements.
            var size: Int = dest.readInt()
            val relatives: ArrayList<PostRelative>?
            if (size < 0) {
                relatives = null
            } else {
                // The list is created with the count as its capacity; a count of 0 produces an
                // empty list rather than null.
                relatives = ArrayList(size)
                for (i in 0 until size) {
                    // Each element may come back as an already-built instance if the writer
                    // emitted only its handle.
                    relatives.add(`PostRelative$$Parcelable`.read(dest, collection))
                }
            }
            item.relatives = relatives
            item.trackingFrom = dest.readString()
            size = dest.readInt()
            val tags: ArrayList<String?>?
            if (size < 0) {
                tags = null
            } else {
                tags = ArrayList(size)
                for (i in 0 until size) {
                    tags.add(dest.readString())
                }
            }
            item.tags = tags
            item.subtitle = dest.readString()
            item.survey = `Survey$$Parcelable`.read(dest, collection)
            item.pictureSize = `PictureSize$$Parcelable`.read(dest, collection)
            item.isFavorite = if (dest.readInt() < 0) null else dest.readInt() == 1
            item.game = `Game$$Parcelable`.read(dest, collection)
            item.distance = if (dest.readInt() < 0) null else dest.readDouble()
            item.vectorDistance = if (dest.readInt() < 0) null else dest.readFloat()
            item.latitude = dest.readDouble()
            item.description = dest.readString()
            item.displayEndsAt = if (dest.readInt() < 0) null else dest.readLong()
            item.isFollowable = dest.readInt() == 1
            item.title = dest.readString()
            item.actionSecondary = dest.readString()
            item.carousel = `Carousel$$Parcelable`.read(dest, collection)
            size = dest.readInt()
            val testings: ArrayList<Testing>?
            if (size < 0) {
                testings = null
            } else {
                testings = ArrayList(size)
                for (i in 0 until size) {
                    testings.add(`Testing$$Parcelable`.read(dest, collection))
                }
            }
            item.testings = testings
            size = dest.readInt()
            val participantsPicture: ArrayList<String?>?
            if (size < 0) {
                participantsPicture = null
            } else {
                participantsPicture = ArrayList(size)
                for (i in 0 until size) {
                    participantsPicture.add(dest.readString())
                }
            }
            item.participantsPicture = participantsPicture
            item.isReportable = dest.readInt() == 1
            item.share = dest.readString()
            item.participants = dest.readString()
            item.backgroundColor = dest.readString()
            item.hasCommented = dest.readInt() == 1
            item.bookmarked = if (dest.readInt() < 0) null else dest.readInt() == 1
            size = dest.readInt()
            val topics: TreeMap<String?, String?>?
            if (size < 0) {
                topics = null
            } else {
                // Rebuilt as a TreeMap, so keys are ordered again on insertion; the key and value
                // are read in that order, which matches the writer.
                topics = TreeMap()
                for (i in 0 until size) {
                    topics.put(dest.readString(), dest.readString())
                }
            }
            item.topics = topics
            item.hasLiked = dest.readInt() == 1
            item.deeplink = dest.readString()
            item.authorId = dest.readString()
            item.picture = dest.readString()
            item.isCommentable = dest.readInt() == 1
            item.commentsCount = dest.readInt()
            item.hasFollowedUser = dest.readInt() == 1
            item.isBrand = if (dest.readInt() < 0) null else dest.readInt() == 1
            // The finished item is stored under the key that was read, so later handles with that
            // key resolve to it.
            collection.put(key, item)
            return item
        }
    }
}
