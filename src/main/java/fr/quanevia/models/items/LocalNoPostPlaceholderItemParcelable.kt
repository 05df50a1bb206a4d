/*
 * Flattens a LocalNoPostPlaceholderItem into an Android Parcel and rebuilds it from one. The
 * wrapper holds a single item, and writeToParcel and the CREATOR each start a fresh
 * IdentityCollection before handing off to the static write and read. Those two methods walk the
 * item's fields in one fixed order. Nested model objects go to their own $$Parcelable write and
 * read with the same collection, so one instance reached twice in a parcel can be stored as a key.
 * read must consume exactly what write produced, field for field: adding, removing or reordering a
 * value on one side only shifts every later value.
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
 * Wraps one possibly null item, and the same reference is both returned by getParcel and written
 * by writeToParcel.
 */
class `LocalNoPostPlaceholderItem$$Parcelable`(
        private var item: LocalNoPostPlaceholderItem?
) : Parcelable, ParcelWrapper<LocalNoPostPlaceholderItem> {


    /**
     * Each top-level write gets a new IdentityCollection, so instance sharing is only tracked
     * inside this one parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(item, dest, flags, IdentityCollection())
    }

    /**
     * Zero means the written data holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the item exactly as passed to the constructor, which may be null.
     */
    override fun getParcel(): LocalNoPostPlaceholderItem? {
        return item
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android looks for it by
         * name when unparcelling this class.
         */
        @JvmField val CREATOR: Parcelable.Creator<`LocalNoPostPlaceholderItem$$Parcelable`> = object : Parcelable.Creator<`LocalNoPostPlaceholderItem$$Parcelable`> {


            // Mirrors writeToParcel by reading with a fresh IdentityCollection, then wraps the
            // rebuilt item.
            override fun createFromParcel(source: Parcel): `LocalNoPostPlaceholderItem$$Parcelable` {
                return `LocalNoPostPlaceholderItem$$Parcelable`(`LocalNoPostPlaceholderItem$$Parcelable`.read(source, IdentityCollection()))
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<`LocalNoPostPlaceholderItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Writes the instance key first and then the fields in the fixed order read expects.
         * Nested objects share the same flags and collection.
         */
        @JvmStatic
        fun write(localNoPostPlaceholderItem: LocalNoPostPlaceholderItem?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey returns -1 when this instance has not yet been put into the collection during
            // this write.
            val key = identityCollection.getKey(localNoPostPlaceholderItem)
            if (key != -1) {
                // Already written: store only a reference to the earlier instance
                parcel.writeInt(key)
                return
            }
            // put registers the instance and returns its new key, which is the first int read sees
            // for this object.
            parcel.writeInt(identityCollection.put(localNoPostPlaceholderItem!!))
            // Nullable numbers use a marker int: -1 for null, otherwise 1 followed by the value. A
            // participantsCount of 5 writes 1 then 5, and null writes only -1.
            if (localNoPostPlaceholderItem.participantsCount == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(localNoPostPlaceholderItem.participantsCount!!)
            }
            parcel.writeString(localNoPostPlaceholderItem.externalLink)
            if (localNoPostPlaceholderItem.displayStartsAt == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(localNoPostPlaceholderItem.displayStartsAt!!)
            }
            // Booleans are written as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(if (localNoPostPlaceholderItem.isSharable) 1 else 0)
            // The enum is stored by its name, so renaming an ItemType constant stops older parcels
            // from being read back. A null type writes a null string.
            parcel.writeString(if (localNoPostPlaceholderItem.type == null) null else localNoPostPlaceholderItem.type!!.name)
            parcel.writeString(localNoPostPlaceholderItem.contentPictureUrl)
            parcel.writeString(localNoPostPlaceholderItem.tracking)
            parcel.writeInt(if (localNoPostPlaceholderItem.isLikable) 1 else 0)
            parcel.writeInt(if (localNoPostPlaceholderItem.isDeletable) 1 else 0)
            // Non-null Int, Long and Double fields are written bare, with no null marker in front.
            parcel.writeInt(localNoPostPlaceholderItem.likesCount)
            if (localNoPostPlaceholderItem.createdAt == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(localNoPostPlaceholderItem.createdAt!!)
            }
            parcel.writeInt(if (localNoPostPlaceholderItem.isLive) 1 else 0)
            // Sharing the collection with the nested writers lets them recognise instances already
            // written earlier in this parcel.
            `ClubSnapshot$$Parcelable`.write(localNoPostPlaceholderItem.club, parcel, flags, identityCollection)
            parcel.writeString(localNoPostPlaceholderItem.action)
            parcel.writeString(localNoPostPlaceholderItem.logo)
            parcel.writeString(localNoPostPlaceholderItem.id)
            parcel.writeInt(if (localNoPostPlaceholderItem.hasFollowed) 1 else 0)
            `LiveChat$$Parcelable`.write(localNoPostPlaceholderItem.liveChat, parcel, flags, identityCollection)
            parcel.writeInt(if (localNoPostPlaceholderItem.isBlockable) 1 else 0)
            parcel.writeDouble(localNoPostPlaceholderItem.longitude)
            // A nullable Boolean takes two ints: -1 for null, or 1 followed by 1 or 0. So isGame =
            // false writes 1 then 0.
            if (localNoPostPlaceholderItem.isGame == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (localNoPostPlaceholderItem.isGame!!) 1 else 0)
            }
            `UserSnapshot$$Parcelable`.write(localNoPostPlaceholderItem.author, parcel, flags, identityCollection)
            // Lists are written as their size followed by each element in iteration order, with -1
            // standing for null. An empty list therefore writes 0 and stays distinct from null.
            if (localNoPostPlaceholderItem.relatives == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(localNoPostPlaceholderItem.relatives!!.size)
                for (postRelative in localNoPostPlaceholderItem.relatives!!) {
                    `PostRelative$$Parcelable`.write(postRelative, parcel, flags, identityCollection)
                }
            }
            parcel.writeString(localNoPostPlaceholderItem.trackingFrom)
            if (localNoPostPlaceholderItem.tags == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(localNoPostPlaceholderItem.tags!!.size)
                for (tag in localNoPostPlaceholderItem.tags!!) {
                    parcel.writeString(tag)
                }
            }
            parcel.writeString(localNoPostPlaceholderItem.subtitle)
            `Survey$$Parcelable`.write(localNoPostPlaceholderItem.survey, parcel, flags, identityCollection)
            `PictureSize$$Parcelable`.write(localNoPostPlaceholderItem.pictureSize, parcel, flags, identityCollection)
            if (localNoPostPlaceholderItem.isFavorite == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (localNoPostPlaceholderItem.isFavorite!!) 1 else 0)
            }
            `Game$$Parcelable`.write(localNoPostPlaceholderItem.game, parcel, flags, identityCollection)
            if (localNoPostPlaceholderItem.distance == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(localNoPostPlaceholderItem.distance!!)
            }
            if (localNoPostPlaceholderItem.vectorDistance == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(localNoPostPlaceholderItem.vectorDistance!!)
            }
            parcel.writeDouble(localNoPostPlaceholderItem.latitude)
            parcel.writeString(localNoPostPlaceholderItem.description)
            if (localNoPostPlaceholderItem.displayEndsAt == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(localNoPostPlaceholderItem.displayEndsAt!!)
            }
            parcel.writeInt(if (localNoPostPlaceholderItem.isFollowable) 1 else 0)
            parcel.writeString(localNoPostPlaceholderItem.title)
            parcel.writeString(localNoPostPlaceholderItem.actionSecondary)
            `Carousel$$Parcelable`.write(localNoPostPlaceholderItem.carousel, parcel, flags, identityCollection)
            if (localNoPostPlaceholderItem.testings == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(localNoPostPlaceholderItem.testings!!.size)
                for (testing in localNoPostPlaceholderItem.testings!!) {
                    `Testing$$Parcelable`.write(testing, parcel, flags, identityCollection)
                }
            }
            if (localNoPostPlaceholderItem.participantsPicture == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(localNoPostPlaceholderItem.participantsPicture!!.size)
                for (picture in localNoPostPlaceholderItem.participantsPicture!!) {
                    parcel.writeString(picture)
                }
            }
            parcel.writeInt(if (localNoPostPlaceholderItem.isReportable) 1 else 0)
            parcel.writeString(localNoPostPlaceholderItem.share)
            parcel.writeString(localNoPostPlaceholderItem.participants)
            parcel.writeString(localNoPostPlaceholderItem.backgroundColor)
            parcel.writeInt(if (localNoPostPlaceholderItem.hasCommented) 1 else 0)
            if (localNoPostPlaceholderItem.bookmarked == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (localNoPostPlaceholderItem.bookmarked!!) 1 else 0)
            }
            // Maps are written as a size, then each key string and value string in the map's own
            // iteration order, with -1 marking null.
            if (localNoPostPlaceholderItem.topics == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(localNoPostPlaceholderItem.topics!!.size)
                for ((topicKey, topicValue) in localNoPostPlaceholderItem.topics!!) {
                    parcel.writeString(topicKey)
                    parcel.writeString(topicValue)
                }
            }
            parcel.writeInt(if (localNoPostPlaceholderItem.hasLiked) 1 else 0)
            parcel.writeString(localNoPostPlaceholderItem.deeplink)
            parcel.writeString(localNoPostPlaceholderItem.authorId)
            parcel.writeString(localNoPostPlaceholderItem.picture)
            parcel.writeInt(if (localNoPostPlaceholderItem.isCommentable) 1 else 0)
            parcel.writeInt(localNoPostPlaceholderItem.commentsCount)
            parcel.writeInt(if (localNoPostPlaceholderItem.hasFollowedUser) 1 else 0)
            // isBrand is the last value written. read must also end on it, so that anything
            // written after this item starts where the next reader expects.
            if (localNoPostPlaceholderItem.isBrand == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (localNoPostPlaceholderItem.isBrand!!) 1 else 0)
            }
        }

        /**
         * Rebuilds an item by reading values in exactly the order write produced them. It returns
         * an earlier instance when the key is already known, and throws when the key is still only
         * reserved.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): LocalNoPostPlaceholderItem {
            // The first int is the key that write stored for this instance.
            val key = parcel.readInt()
            // A known, unreserved key means this object was already rebuilt from the same parcel,
            // so that instance is returned and no duplicate is made.
            if (identityCollection.containsKey(key)) {
                if (!identityCollection.isReserved(key)) {
                    return identityCollection.get(key)
                }
                // A key that is reserved but not yet filled means reading this object led back to
                // itself before it was registered, and reading stops here.
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            // The empty instance is stored under a reserved key before any field is read, so
            // references met while reading nested objects can already resolve to it.
            val reservedKey = identityCollection.reserve()
            val localNoPostPlaceholderItem = LocalNoPostPlaceholderItem()
            identityCollection.put(reservedKey, localNoPostPlaceholderItem)
            // The first readInt consumes the marker, and the value is read only when the marker is
            // not negative. This matches write's -1 or 1 prefix.
            localNoPostPlaceholderItem.participantsCount = if (parcel.readInt() < 0) null else Integer.valueOf(parcel.readInt())
            localNoPostPlaceholderItem.externalLink = parcel.readString()
            localNoPostPlaceholderItem.displayStartsAt = if (parcel.readInt() < 0) null else parcel.readLong()
            // Any int other than 1 becomes false.
            localNoPostPlaceholderItem.isSharable = parcel.readInt() == 1
            val typeName = parcel.readString()
            // valueOf throws IllegalArgumentException for a name that is not an ItemType constant.
            // A null name gives a null type.
            localNoPostPlaceholderItem.type = if (typeName == null) null else ItemType.valueOf(typeName)
            localNoPostPlaceholderItem.contentPictureUrl = parcel.readString()
            localNoPostPlaceholderItem.tracking = parcel.readString()
            localNoPostPlaceholderItem.isLikable = parcel.readInt() == 1
            localNoPostPlaceholderItem.isDeletable = parcel.readInt() == 1
            localNoPostPlaceholderItem.likesCount = parcel.readInt()
            localNoPostPlaceholderItem.createdAt = if (parcel.readInt() < 0) null else parcel.readLong()
            localNoPostPlaceholderItem.isLive = parcel.readInt() == 1
            localNoPostPlaceholderItem.club = `ClubSnapshot$$Parcelable`.read(parcel, identityCollection)
            localNoPostPlaceholderItem.action = parcel.readString()
            localNoPostPlaceholderItem.logo = parcel.readString()
            localNoPostPlaceholderItem.id = parcel.readString()
            localNoPostPlaceholderItem.hasFollowed = parcel.readInt() == 1
            localNoPostPlaceholderItem.liveChat = `LiveChat$$Parcelable`.read(parcel, identityCollection)
            localNoPostPlaceholderItem.isBlockable = parcel.readInt() == 1
            localNoPostPlaceholderItem.longitude = parcel.readDouble()
            // The first readInt is the null marker and the second is the 1 or 0 value, so marker 1
            // followed by 0 gives false.
            localNoPostPlaceholderItem.isGame = if (parcel.readInt() < 0) null else parcel.readInt() == 1
            localNoPostPlaceholderItem.author = `UserSnapshot$$Parcelable`.read(parcel, identityCollection)
            // The count is kept in a local because a negative count means null and no elements
            // follow it.
            val relativesCount = parcel.readInt()
            // Elements are read one by one, in written order, into a list presized to the count. A
            // count of 0 gives an empty list, not null.
            localNoPostPlaceholderItem.relatives = if (relativesCount < 0) null else ArrayList<PostRelative>(relativesCount).let { relatives ->
                for (i in 0 until relativesCount) {
                    relatives.add(`PostRelative$$Parcelable`.read(parcel, identityCollection))
                }
                relatives
            }
            localNoPostPlaceholderItem.trackingFrom = parcel.readString()
            val tagsCount = parcel.readInt()
            // String lists use the same count-then-items layout, and single entries may come back
            // null.
            localNoPostPlaceholderItem.tags = if (tagsCount < 0) null else ArrayList<String?>(tagsCount).let { tags ->
                for (i in 0 until tagsCount) {
                    tags.add(parcel.readString())
                }
                tags
            }
            localNoPostPlaceholderItem.subtitle = parcel.readString()
            localNoPostPlaceholderItem.survey = `Survey$$Parcelable`.read(parcel, identityCollection)
            localNoPostPlaceholderItem.pictureSize = `PictureSize$$Parcelable`.read(parcel, identityCollection)
            localNoPostPlaceholderItem.isFavorite = if (parcel.readInt() < 0) null else parcel.readInt() == 1
            localNoPostPlaceholderItem.game = `Game$$Parcelable`.read(parcel, identityCollection)
            // distance is read as a Double and vectorDistance as a Float, matching writeDouble and
            // writeFloat. Swapping the types would misalign every later value.
            localNoPostPlaceholderItem.distance = if (parcel.readInt() < 0) null else parcel.readDouble()
            localNoPostPlaceholderItem.vectorDistance = if (parcel.readInt() < 0) null else parcel.readFloat()
            localNoPostPlaceholderItem.latitude = parcel.readDouble()
            localNoPostPlaceholderItem.description = parcel.readString()
            localNoPostPlaceholderItem.displayEndsAt = if (parcel.readInt() < 0) null else parcel.readLong()
            localNoPostPlaceholderItem.isFollowable = parcel.readInt() == 1
            localNoPostPlaceholderItem.title = parcel.readString()
            localNoPostPlaceholderItem.actionSecondary = parcel.readString()
            localNoPostPlaceholderItem.carousel = `Carousel$$Parcelable`.read(parcel, identityCollection)
            val testingsCount = parcel.readInt()
            localNoPostPlaceholderItem.testings = if (testingsCount < 0) null else ArrayList<Testing>(testingsCount).let { testings ->
                for (i in 0 until testingsCount) {
                    testings.add(`Testing$$Parcelable`.read(parcel, identityCollection))
                }
                testings
            }
            val participantsPictureCount = parcel.readInt()
            localNoPostPlaceholderItem.participantsPicture = if (participantsPictureCount < 0) null else ArrayList<String?>(participantsPictureCount).let { participantsPicture ->
                for (i in 0 until participantsPictureCount) {
                    participantsPicture.add(parcel.readString())
                }
                participantsPicture
            }
            localNoPostPlaceholderItem.isReportable = parcel.readInt() == 1
            localNoPostPlaceholderItem.share = parcel.readString()
            localNoPostPlaceholderItem.participants = parcel.readString()
            localNoPostPlaceholderItem.backgroundColor = parcel.readString()
            localNoPostPlaceholderItem.hasCommented = parcel.readInt() == 1
            localNoPostPlaceholderItem.bookmarked = if (parcel.readInt() < 0) null else parcel.readInt() == 1
            val topicsCount = parcel.readInt()
            // The map is always rebuilt as a TreeMap whatever type was written, so its keys come
            // back sorted rather than in their written order.
            localNoPostPlaceholderItem.topics = if (topicsCount < 0) null else TreeMap<String?, String?>().let { map ->
                for (i in 0 until topicsCount) {
                    // Kotlin evaluates arguments left to right, so the first string read is the
                    // key and the second is the value, matching write's pairs.
                    map.put(parcel.readString(), parcel.readString())
                }
                map
            }
            localNoPostPlaceholderItem.hasLiked = parcel.readInt() == 1
            localNoPostPlaceholderItem.deeplink = parcel.readString()
            localNoPostPlaceholderItem.authorId = parcel.readString()
            localNoPostPlaceholderItem.picture = parcel.readString()
            localNoPostPlaceholderItem.isCommentable = parcel.readInt() == 1
            localNoPostPlaceholderItem.commentsCount = parcel.readInt()
            localNoPostPlaceholderItem.hasFollowedUser = parcel.readInt() == 1
            localNoPostPlaceholderItem.isBrand = if (parcel.readInt() < 0) null else parcel.readInt() == 1

            // Once every field is filled, the instance is also stored under the key read from the
            // parcel, so later occurrences of that key resolve to it.
            identityCollection.put(key, localNoPostPlaceholderItem)
            return localNoPostPlaceholderItem
        }
    }
}
