/*
 * Writes a LocalNoPOIPlaceholderItem into an Android Parcel and rebuilds it from one, field by
 * field, in a single fixed order that read must mirror exactly. The wrapper class gives Android a
 * Parcelable whose writeToParcel and CREATOR delegate to the companion's write and read, and each
 * of those starts with a new IdentityCollection. That collection is passed into every nested
 * writer and reader, so an object met twice in one parcel is stored once and afterwards referred
 * to by its integer key. Nullable scalars carry a -1 or 1 marker before their value, and
 * collections carry their size, or -1 for null.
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

// Parceler looks this class up by its generated "$$Parcelable" name
class `LocalNoPOIPlaceholderItem$$Parcelable`(private val localNoPOIPlaceholderItem: LocalNoPOIPlaceholderItem) : Parcelable, ParcelWrapper<LocalNoPOIPlaceholderItem>
{
    /**
     * Reports no special content flags to Android.
     */
    override fun describeContents(): Int
    {
        return 0
    }

    /**
     * Each top-level write starts its own identity table, so keys only mean something within this
     * one parcel write, and flags are passed to nested writers as arg.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        write(localNoPOIPlaceholderItem, parcel, flags, IdentityCollection())
    }

    /**
     * Returns the wrapped item itself, which is how ParcelWrapper callers unwrap the object once
     * Android has recreated the wrapper.
     */
    override fun getParcel(): LocalNoPOIPlaceholderItem
    {
        return localNoPOIPlaceholderItem
    }

    companion object
    {
        // Android looks up the static CREATOR field, and @JvmField exposes it as a plain static
        // field rather than a companion getter; each created wrapper holds a newly read item.
        @JvmField val CREATOR: Parcelable.Creator<`LocalNoPOIPlaceholderItem$$Parcelable`> = object: Parcelable.Creator<`LocalNoPOIPlaceholderItem$$Parcelable`>
        {
            override fun newArray(size: Int): Array<`LocalNoPOIPlaceholderItem$$Parcelable`?>
            {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): `LocalNoPOIPlaceholderItem$$Parcelable`
            {
                // This new IdentityCollection pairs with the one created in writeToParcel, so
                // reading resolves the same keys that the write assigned.
                return `LocalNoPOIPlaceholderItem$$Parcelable`(read(parcel, IdentityCollection()))
            }
        }

        // Writes either the full field set or, for an item already written with this collection,
        // only its key. For example, if the same item is passed twice with one collection, the
        // first call writes the key and then every field, and the second writes only that key.
        @JvmStatic
        fun write(localNoPOIPlaceholderItem: LocalNoPOIPlaceholderItem, parcel: Parcel, arg: Int, identityCollection: IdentityCollection)
        {
            // getKey gives -1 for an instance not yet in the collection, which selects the full
            // write below.
            val identity = identityCollection.getKey(localNoPOIPlaceholderItem)
            when (identity) {
                -1 -> {
                    // Registering the item before its fields are written means that a nested
                    // object pointing back to this item writes only the key instead of recursing
                    // without end.
                    val nextIdentity = identityCollection.put(localNoPOIPlaceholderItem)
                    // The key comes first so that read can tell a full record from a
                    // back-reference.
                    parcel.writeInt(nextIdentity)
                    // A nullable Int is written as -1 alone for null, or as 1 followed by the
                    // value; read tests the marker with < 0.
                    if (localNoPOIPlaceholderItem.participantsCount == null)
                    {
                        parcel.writeInt(-1)
                    }
                    else
                    {
                        parcel.writeInt(1)
                        parcel.writeInt(localNoPOIPlaceholderItem.participantsCount!!)
                    }
                    // Strings need no marker, because Parcel.writeString accepts null and
                    // readString returns it as null.
                    parcel.writeString(localNoPOIPlaceholderItem.externalLink)
                    if (localNoPOIPlaceholderItem.displayStartsAt == null)
                    {
                        parcel.writeInt(-1)
                    }
                    else
                    {
                        parcel.writeInt(1)
                        parcel.writeLong(localNoPOIPlaceholderItem.displayStartsAt!!)
                    }
                    // Non-null Booleans are written as 1 or 0 with no marker, and read treats only
                    // 1 as true.
                    parcel.writeInt(if (localNoPOIPlaceholderItem.isSharable) 1 else 0)
                    // The enum is written as its name, or as null when type is unset; read turns
                    // the name back into a constant with valueOf.
                    parcel.writeString(localNoPOIPlaceholderItem.type?.name)
                    parcel.writeString(localNoPOIPlaceholderItem.contentPictureUrl)
                    parcel.writeString(localNoPOIPlaceholderItem.tracking)
                    parcel.writeInt(if (localNoPOIPlaceholderItem.isLikable) 1 else 0)
                    parcel.writeInt(if (localNoPOIPlaceholderItem.isDeletable) 1 else 0)
                    parcel.writeInt(localNoPOIPlaceholderItem.likesCount)
                    if (localNoPOIPlaceholderItem.createdAt == null)
                    {
                        parcel.writeInt(-1)
                    }
                    else
                    {
                        parcel.writeInt(1)
                        parcel.writeLong(localNoPOIPlaceholderItem.createdAt!!)
                    }
                    parcel.writeInt(if (localNoPOIPlaceholderItem.isLive) 1 else 0)
                    // Nested objects go through their own writers with the shared collection, so
                    // an instance reachable from more than one field is written in full once.
                    `ClubSnapshot$$Parcelable`.write(localNoPOIPlaceholderItem.club, parcel, arg, identityCollection)
                    parcel.writeString(localNoPOIPlaceholderItem.action)
                    parcel.writeString(localNoPOIPlaceholderItem.logo)
                    parcel.writeString(localNoPOIPlaceholderItem.id)
                    parcel.writeInt(if (localNoPOIPlaceholderItem.hasFollowed) 1 else 0)
                    `LiveChat$$Parcelable`.write(localNoPOIPlaceholderItem.liveChat, parcel, arg, identityCollection)
                    parcel.writeInt(if (localNoPOIPlaceholderItem.isBlockable) 1 else 0)
                    // Longitude is a plain Double with no null marker, unlike distance further
                    // down.
                    parcel.writeDouble(localNoPOIPlaceholderItem.longitude)
                    // A nullable Boolean takes two ints: -1 alone for null, or 1 followed by 1 or
                    // 0. For example, false is written as 1, 0.
                    if (localNoPOIPlaceholderItem.isGame == null)
                    {
                        parcel.writeInt(-1)
                    }
                    else
                    {
                        parcel.writeInt(1)
                        parcel.writeInt(if (localNoPOIPlaceholderItem.isGame!!) 1 else 0)
                    }
                    `UserSnapshot$$Parcelable`.write(localNoPOIPlaceholderItem.author, parcel, arg, identityCollection)
                    // A list writes its size, or -1 for null, and then each element. An empty list
                    // writes 0 and is read back as an empty list, not as null.
                    if (localNoPOIPlaceholderItem.relatives == null)
                    {
                        parcel.writeInt(-1)
                    }
                    else
                    {
                        parcel.writeInt(localNoPOIPlaceholderItem.relatives!!.size)
                        localNoPOIPlaceholderItem.relatives!!.forEach {
                            `PostRelative$$Parcelable`.write(it, parcel, arg, identityCollection)
                        }
                    }
                    parcel.writeString(localNoPOIPlaceholderItem.trackingFrom)
                    // For example, tags ["a", "b"] are written as 2, "a", "b", and null tags are
                    // written as just -1.
                    if (localNoPOIPlaceholderItem.tags == null)
                    {
                        parcel.writeInt(-1)
                    }
                    else
                    {
                        parcel.writeInt(localNoPOIPlaceholderItem.tags!!.size)
                        localNoPOIPlaceholderItem.tags!!.forEach {
                            parcel.writeString(it)
                        }
                    }
                    parcel.writeString(localNoPOIPlaceholderItem.subtitle)
                    `Survey$$Parcelable`.write(localNoPOIPlaceholderItem.survey, parcel, arg, identityCollection)
                    `PictureSize$$Parcelable`.write(localNoPOIPlaceholderItem.pictureSize, parcel, arg, identityCollection)
                    if (localNoPOIPlaceholderItem.isFavorite == null)
                    {
                        parcel.writeInt(-1)
                    }
                    else
                    {
                        parcel.writeInt(1)
                        parcel.writeInt(if (localNoPOIPlaceholderItem.isFavorite!!) 1 else 0)
                    }
                    `Game$$Parcelable`.write(localNoPOIPlaceholderItem.game, parcel, arg, identityCollection)
                    if (localNoPOIPlaceholderItem.distance == null)
                    {
                        parcel.writeInt(-1)
                    }
                    else
                    {
                        parcel.writeInt(1)
                        parcel.writeDouble(localNoPOIPlaceholderItem.distance!!)
                    }
                    // vectorDistance is a Float, so read must use readFloat at the same spot. A
                    // readDouble there would consume a different number of bytes and shift every
                    // later field.
                    if (localNoPOIPlaceholderItem.vectorDistance == null)
                    {
                        parcel.writeInt(-1)
                    }
                    else
                    {
                        parcel.writeInt(1)
                        parcel.writeFloat(localNoPOIPlaceholderItem.vectorDistance!!)
                    }
                    // Latitude sits here, far from longitude, and read keeps the same position,
                    // because position rather than name identifies each value.
                    parcel.writeDouble(localNoPOIPlaceholderItem.latitude)
                    parcel.writeString(localNoPOIPlaceholderItem.description)
                    if (localNoPOIPlaceholderItem.displayEndsAt == null)
                    {
                        parcel.writeInt(-1)
                    }
                    else
                    {
                        parcel.writeInt(1)
                        parcel.writeLong(localNoPOIPlaceholderItem.displayEndsAt!!)
                    }
                    parcel.writeInt(if (localNoPOIPlaceholderItem.isFollowable) 1 else 0)
                    parcel.writeString(localNoPOIPlaceholderItem.title)
                    parcel.writeString(localNoPOIPlaceholderItem.actionSecondary)
                    `Carousel$$Parcelable`.write(localNoPOIPlaceholderItem.carousel, parcel, arg, identityCollection)
                    // Each Testing is written through the shared collection, so a Testing instance
                    // repeated in the list is written in full only the first time.
                    if (localNoPOIPlaceholderItem.testings == null)
                    {
                        parcel.writeInt(-1)
                    }
                    else
                    {
                        parcel.writeInt(localNoPOIPlaceholderItem.testings!!.size)
                        localNoPOIPlaceholderItem.testings!!.forEach {
                            `Testing$$Parcelable`.write(it, parcel, arg, identityCollection)
                        }
                    }
                    if (localNoPOIPlaceholderItem.participantsPicture == null)
                    {
                        parcel.writeInt(-1)
                    }
                    else
                    {
                        parcel.writeInt(localNoPOIPlaceholderItem.participantsPicture!!.size)
                        localNoPOIPlaceholderItem.participantsPicture!!.forEach {
                            parcel.writeString(it)
                        }
                    }
                    parcel.writeInt(if (localNoPOIPlaceholderItem.isReportable) 1 else 0)
                    parcel.writeString(localNoPOIPlaceholderItem.share)
                    parcel.writeString(localNoPOIPlaceholderItem.participants)
                    parcel.writeString(localNoPOIPlaceholderItem.backgroundColor)
                    parcel.writeInt(if (localNoPOIPlaceholderItem.hasCommented) 1 else 0)
                    if (localNoPOIPlaceholderItem.bookmarked == null)
                    {
                        parcel.writeInt(-1)
                    }
                    else
                    {
                        parcel.writeInt(1)
                        parcel.writeInt(if (localNoPOIPlaceholderItem.bookmarked!!) 1 else 0)
                    }
                    // Each entry is written as its key and then its value after the count, in the
                    // iteration order of topics. Read rebuilds the entries into a TreeMap, so they
                    // come back sorted by key.
                    if (localNoPOIPlaceholderItem.topics == null)
                    {
                        parcel.writeInt(-1)
                    }
                    else
                    {
                        parcel.writeInt(localNoPOIPlaceholderItem.topics!!.size)
                        localNoPOIPlaceholderItem.topics!!.entries.forEach {
                            parcel.writeString(it.key)
                            parcel.writeString(it.value)
                        }
                    }
                    parcel.writeInt(if (localNoPOIPlaceholderItem.hasLiked) 1 else 0)
                    parcel.writeString(localNoPOIPlaceholderItem.deeplink)
                    parcel.writeString(localNoPOIPlaceholderItem.authorId)
                    parcel.writeString(localNoPOIPlaceholderItem.picture)
                    parcel.writeInt(if (localNoPOIPlaceholderItem.isCommentable) 1 else 0)
                    parcel.writeInt(localNoPOIPlaceholderItem.commentsCount)
                    parcel.writeInt(if (localNoPOIPlaceholderItem.hasFollowedUser) 1 else 0)
                    // isBrand ends the record, so a field added here must be appended at the
                    // matching spot at the end of read.
                    if (localNoPOIPlaceholderItem.isBrand == null)
                    {
                        parcel.writeInt(-1)
                    }
                    else
                    {
                        parcel.writeInt(1)
                        parcel.writeInt(if (localNoPOIPlaceholderItem.isBrand!!) 1 else 0)
                    }
                }
                else -> {
                    // For an instance already written, only its key goes out, and read resolves
                    // that key from its own collection.
                    parcel.writeInt(identity)
                    return
                }
            }
        }

        // Reads either one full item record or a back-reference, in exactly the order write used.
        // Any mismatch in order or type shifts every value read after it.
        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): LocalNoPOIPlaceholderItem
        {
            val identity = parcel.readInt()
            // A known key means this entry is a back-reference that write produced in its else
            // branch, and it carries no fields.
            if (identityCollection.containsKey(identity))
            {
                // If a key is reserved but not yet filled, no object exists for it, so reading
                // stops with ParcelerRuntimeException. Otherwise the stored instance is returned
                // as it is, so references that were shared when written stay shared.
                return if (identityCollection.isReserved(identity)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.") else identityCollection.get(identity) as LocalNoPOIPlaceholderItem
            }
            else
            {
                // The reservation is filled with the empty item before any field is read, so a
                // nested record pointing back at this item receives the same instance instead of
                // starting a loop.
                val reservation = identityCollection.reserve()
                val localNoPOIPlaceholderItem = LocalNoPOIPlaceholderItem()
                identityCollection.put(reservation, localNoPOIPlaceholderItem)
                // These are two separate reads: the first readInt is the null marker, and the
                // second is the value, in the order write put them.
                localNoPOIPlaceholderItem.participantsCount = if (parcel.readInt() < 0) null else parcel.readInt()
                localNoPOIPlaceholderItem.externalLink = parcel.readString()
                localNoPOIPlaceholderItem.displayStartsAt = if (parcel.readInt() < 0) null else parcel.readLong()
                localNoPOIPlaceholderItem.isSharable = parcel.readInt() == 1
                val itemTypeString = parcel.readString()
                // valueOf throws IllegalArgumentException if the name is not an ItemType constant.
                localNoPOIPlaceholderItem.type = if (itemTypeString == null) null else ItemType.valueOf(itemTypeString)
                localNoPOIPlaceholderItem.contentPictureUrl = parcel.readString()
                localNoPOIPlaceholderItem.tracking = parcel.readString()
                localNoPOIPlaceholderItem.isLikable = parcel.readInt() == 1
                localNoPOIPlaceholderItem.isDeletable = parcel.readInt() == 1
                localNoPOIPlaceholderItem.likesCount = parcel.readInt()
                localNoPOIPlaceholderItem.createdAt = if (parcel.readInt() < 0) null else parcel.readLong()
                localNoPOIPlaceholderItem.isLive = parcel.readInt() == 1
                localNoPOIPlaceholderItem.club = `ClubSnapshot$$Parcelable`.read(parcel, identityCollection)
                localNoPOIPlaceholderItem.action = parcel.readString()
                localNoPOIPlaceholderItem.logo = parcel.readString()
                localNoPOIPlaceholderItem.id = parcel.readString()
                localNoPOIPlaceholderItem.hasFollowed = parcel.readInt() == 1
                localNoPOIPlaceholderItem.liveChat = `LiveChat$$Parcelable`.read(parcel, identityCollection)
                localNoPOIPlaceholderItem.isBlockable = parcel.readInt() == 1
                localNoPOIPlaceholderItem.longitude = parcel.readDouble()
                // For a nullable Boolean the marker comes first, then 1 means true and any other
                // value means false. For example, 1, 0 reads as false.
                localNoPOIPlaceholderItem.isGame = if (parcel.readInt() < 0) null else parcel.readInt() == 1
                localNoPOIPlaceholderItem.author = `UserSnapshot$$Parcelable`.read(parcel, identityCollection)
                // The size is read once into a val because it decides both null versus list and
                // the loop count: -1 gives null, and 0 gives an empty list.
                val relativesSize = parcel.readInt()
                // The list is created with the size as its initial capacity, and elements are
                // appended in the order they were written.
                localNoPOIPlaceholderItem.relatives = if (relativesSize < 0) null else ArrayList<PostRelative>(relativesSize).apply {
                    repeat(relativesSize) {
                        add(`PostRelative$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                localNoPOIPlaceholderItem.trackingFrom = parcel.readString()
                val tagsSize = parcel.readInt()
                localNoPOIPlaceholderItem.tags = if (tagsSize < 0) null else ArrayList<String?>(tagsSize).apply {
                    repeat(tagsSize) {
                        add(parcel.readString())
                    }
                }
                localNoPOIPlaceholderItem.subtitle = parcel.readString()
                localNoPOIPlaceholderItem.survey = `Survey$$Parcelable`.read(parcel, identityCollection)
                localNoPOIPlaceholderItem.pictureSize = `PictureSize$$Parcelable`.read(parcel, identityCollection)
                localNoPOIPlaceholderItem.isFavorite = if (parcel.readInt() < 0) null else parcel.readInt() == 1
                localNoPOIPlaceholderItem.game = `Game$$Parcelable`.read(parcel, identityCollection)
                localNoPOIPlaceholderItem.distance = if (parcel.readInt() < 0) null else parcel.readDouble()
                // readFloat matches the writeFloat in write, so the following latitude is read
                // from the right position.
                localNoPOIPlaceholderItem.vectorDistance = if (parcel.readInt() < 0) null else parcel.readFloat()
                localNoPOIPlaceholderItem.latitude = parcel.readDouble()
                localNoPOIPlaceholderItem.description = parcel.readString()
                localNoPOIPlaceholderItem.displayEndsAt = if (parcel.readInt() < 0) null else parcel.readLong()
                localNoPOIPlaceholderItem.isFollowable = parcel.readInt() == 1
                localNoPOIPlaceholderItem.title = parcel.readString()
                localNoPOIPlaceholderItem.actionSecondary = parcel.readString()
                localNoPOIPlaceholderItem.carousel = `Carousel$$Parcelable`.read(parcel, identityCollection)
                val testingsSize = parcel.readInt()
                localNoPOIPlaceholderItem.testings = if (testingsSize < 0) null else ArrayList<Testing>(testingsSize).apply {
                    repeat(testingsSize) {
                        add(`Testing$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                val participantsPictureSize = parcel.readInt()
                localNoPOIPlaceholderItem.participantsPicture = if (participantsPictureSize < 0) null else ArrayList<String?>(participantsPictureSize).apply {
                    repeat(participantsPictureSize) {
                        add(parcel.readString())
                    }
                }
                localNoPOIPlaceholderItem.isReportable = parcel.readInt() == 1
                localNoPOIPlaceholderItem.share = parcel.readString()
                localNoPOIPlaceholderItem.participants = parcel.readString()
                localNoPOIPlaceholderItem.backgroundColor = parcel.readString()
                localNoPOIPlaceholderItem.hasCommented = parcel.readInt() == 1
                localNoPOIPlaceholderItem.bookmarked = if (parcel.readInt() < 0) null else parcel.readInt() == 1
                val topicsSize = parcel.readInt()
                // Entries are read as a key and then its value, in the order they were written.
                // The TreeMap keeps them sorted by key, and if a key repeats, its last value wins.
                localNoPOIPlaceholderItem.topics = if (topicsSize < 0) null else TreeMap<String?, String?>().apply {
                    repeat(topicsSize) {
                        put(parcel.readString(), parcel.readString())
                    }
                }
                localNoPOIPlaceholderItem.hasLiked = parcel.readInt() == 1
                localNoPOIPlaceholderItem.deeplink = parcel.readString()
                localNoPOIPlaceholderItem.authorId = parcel.readString()
                localNoPOIPlaceholderItem.picture = parcel.readString()
                localNoPOIPlaceholderItem.isCommentable = parcel.readInt() == 1
                localNoPOIPlaceholderItem.commentsCount = parcel.readInt()
                localNoPOIPlaceholderItem.hasFollowedUser = parcel.readInt() == 1
                localNoPOIPlaceholderItem.isBrand = if (parcel.readInt() < 0) null else parcel.readInt() == 1
                // The item is also stored under the key read from the parcel, so later
                // back-references carrying that key return this same instance.
                identityCollection.put(identity, localNoPOIPlaceholderItem)
                return localNoPOIPlaceholderItem
            }
        }
    }
}
