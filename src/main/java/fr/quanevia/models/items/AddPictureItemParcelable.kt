/*
 * Flattens an AddPictureItem into an Android Parcel and rebuilds it, acting as a Parceler
 * ParcelWrapper. The framework calls writeToParcel and CREATOR.createFromParcel, and each of these
 * hands off to the static write or read with a new IdentityCollection. Nested club, chat, author,
 * survey, picture size, game, carousel, relatives and testings go through their own wrappers'
 * write and read with that same collection. This lets those wrappers recognise instances already
 * handled in the current pass. A Parcel carries no field names, so read must consume values in
 * exactly the order and with exactly the types that write emits them.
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
 * Holds one AddPictureItem. The object passed to the constructor is the one getParcel returns and
 * writeToParcel serializes.
 */
@Suppress("UNCHECKED_CAST")
class `AddPictureItem$$Parcelable`(private val addPictureItem: AddPictureItem) : Parcelable, ParcelWrapper<AddPictureItem> {

    /**
     * Returns the wrapped field itself rather than a rebuilt instance, so changes made through the
     * result show in the wrapper.
     */
    override fun getParcel(): AddPictureItem = addPictureItem

    /**
     * Starts a fresh IdentityCollection on every call, so key back-references only span this one
     * write. flags is passed down unchanged to every nested write.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(addPictureItem, dest, flags, IdentityCollection())
    }

    /**
     * Returns 0, which tells Android the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion holds the static entry points: CREATOR for Android, plus write and read for
     * callers that already hold an IdentityCollection.
     */
    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<`AddPictureItem$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `AddPictureItem$$Parcelable` {
                // Mirrors writeToParcel by reading with a new IdentityCollection, then wraps the
                // rebuilt item.
                return `AddPictureItem$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`AddPictureItem$$Parcelable`?> {
                // Returns size empty slots, each null, which is why the element type is nullable.
                return arrayOfNulls(size)
            }
        }

        /**
         * Emits the object's key first. Only on the first sight of this instance does it then
         * write every field in a fixed order. Being static and public, it lets a caller with a
         * shared IdentityCollection embed an item inside a larger parcel.
         */
        @JvmStatic
        fun write(addPictureItem: AddPictureItem, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // The check below treats -1 as "this exact instance has not been recorded in the
            // collection yet".
            val id = identityCollection.getKey(addPictureItem)
            // A known instance is written as its key alone, with no fields. read then finds that
            // key already present and returns the earlier object.
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // The item is registered before any field is written. If a nested object leads
                // back to this item, its write therefore sees the key and stops instead of
                // recursing.
                val itemId = identityCollection.put(addPictureItem)
                dest.writeInt(itemId)

                // Nullable numbers use a presence flag: 5 goes out as 1 then 5, and null as -1
                // alone. read treats any flag >= 0 as present. displayStartsAt, createdAt,
                // distance and vectorDistance follow the same scheme.
                val participantsCount = addPictureItem.participantsCount
                if (participantsCount != null) {
                    dest.writeInt(1)
                    dest.writeInt(participantsCount as Int)
                } else {
                    dest.writeInt(-1)
                }

                // Strings go straight through writeString, which can carry null, so they need no
                // presence flag.
                val externalLink = addPictureItem.externalLink
                dest.writeString(externalLink)

                val displayStartsAt = addPictureItem.displayStartsAt
                if (displayStartsAt != null) {
                    dest.writeInt(1)
                    dest.writeLong(displayStartsAt as Long)
                } else {
                    dest.writeInt(-1)
                }

                // Non-null Booleans become 1 or 0. read maps only 1 to true, so any other stored
                // int comes back false.
                val isSharable = addPictureItem.isSharable
                dest.writeInt((if (isSharable) 1 else 0))

                val type = addPictureItem.type
                // The enum is stored by its name, or as null when type is absent. read turns it
                // back with valueOf, so renaming or removing an ItemType constant breaks reading
                // of any parcel that holds the old name.
                dest.writeString(type?.name)

                val contentPictureUrl = addPictureItem.contentPictureUrl
                dest.writeString(contentPictureUrl)

                val tracking = addPictureItem.tracking
                dest.writeString(tracking)

                val isLikable = addPictureItem.isLikable
                dest.writeInt((if (isLikable) 1 else 0))

                val isDeletable = addPictureItem.isDeletable
                dest.writeInt((if (isDeletable) 1 else 0))

                // likesCount goes out with writeInt and no flag, so it is never null here.
                // commentsCount further down follows the same rule.
                val likesCount = addPictureItem.likesCount
                dest.writeInt(likesCount)

                val createdAt = addPictureItem.createdAt
                if (createdAt != null) {
                    dest.writeInt(1)
                    dest.writeLong(createdAt as Long)
                } else {
                    dest.writeInt(-1)
                }

                val isLive = addPictureItem.isLive
                dest.writeInt((if (isLive) 1 else 0))

                // Passing the same identityCollection lets the nested wrapper write a bare key for
                // an instance it has already recorded in this pass.
                `ClubSnapshot$$Parcelable`.write(addPictureItem.club, dest, flags, identityCollection)

                val action = addPictureItem.action
                dest.writeString(action)

                val logo = addPictureItem.logo
                dest.writeString(logo)

                val id1 = addPictureItem.id
                dest.writeString(id1)

                val hasFollowed = addPictureItem.hasFollowed
                dest.writeInt((if (hasFollowed) 1 else 0))

                `LiveChat$$Parcelable`.write(addPictureItem.liveChat, dest, flags, identityCollection)

                val isBlockable = addPictureItem.isBlockable
                dest.writeInt((if (isBlockable) 1 else 0))

                // Coordinates are plain Doubles written without a presence flag. latitude comes
                // much later in the sequence, and read must keep that same gap.
                val longitude = addPictureItem.longitude
                dest.writeDouble(longitude)

                // A nullable Boolean needs two ints: true is 1 then 1, false is 1 then 0, and null
                // is -1 alone. isFavorite, bookmarked and isBrand use the same layout.
                val isGame = addPictureItem.isGame
                if (isGame != null) {
                    dest.writeInt(1)
                    dest.writeInt((if (isGame as Boolean) 1 else 0))
                } else {
                    dest.writeInt(-1)
                }

                `UserSnapshot$$Parcelable`.write(addPictureItem.author, dest, flags, identityCollection)

                // Lists write -1 for null, otherwise their size followed by each element. An empty
                // list therefore goes out as 0 and reads back as an empty list, not null.
                val relatives = addPictureItem.relatives
                if (relatives == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(relatives.size)
                    for (relativesItem in relatives) {
                        `PostRelative$$Parcelable`.write(relativesItem, dest, flags, identityCollection)
                    }
                }

                val trackingFrom = addPictureItem.trackingFrom
                dest.writeString(trackingFrom)

                // Tag strings go through writeString one by one, so a null element is carried as
                // null.
                val tags = addPictureItem.tags
                if (tags == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(tags.size)
                    for (tagsItem in tags) {
                        dest.writeString(tagsItem)
                    }
                }

                val subtitle = addPictureItem.subtitle
                dest.writeString(subtitle)

                `Survey$$Parcelable`.write(addPictureItem.survey, dest, flags, identityCollection)

                // PictureSize$$Parcelable lives in this package, which is why it has no import,
                // unlike the other nested wrappers.
                `PictureSize$$Parcelable`.write(addPictureItem.pictureSize, dest, flags, identityCollection)

                val isFavorite = addPictureItem.isFavorite
                if (isFavorite != null) {
                    dest.writeInt(1)
                    dest.writeInt((if (isFavorite as Boolean) 1 else 0))
                } else {
                    dest.writeInt(-1)
                }

                `Game$$Parcelable`.write(addPictureItem.game, dest, flags, identityCollection)

                val distance = addPictureItem.distance
                if (distance != null) {
                    dest.writeInt(1)
                    dest.writeDouble(distance as Double)
                } else {
                    dest.writeInt(-1)
                }

                // vectorDistance is the only value written as a Float, so the read side must call
                // readFloat at the matching position.
                val vectorDistance = addPictureItem.vectorDistance
                if (vectorDistance != null) {
                    dest.writeInt(1)
                    dest.writeFloat(vectorDistance as Float)
                } else {
                    dest.writeInt(-1)
                }

                val latitude = addPictureItem.latitude
                dest.writeDouble(latitude)

                val description = addPictureItem.description
                dest.writeString(description)

                val displayEndsAt = addPictureItem.displayEndsAt
                if (displayEndsAt != null) {
                    dest.writeInt(1)
                    dest.writeLong(displayEndsAt as Long)
                } else {
                    dest.writeInt(-1)
                }

                val isFollowable = addPictureItem.isFollowable
                dest.writeInt((if (isFollowable) 1 else 0))

                val title = addPictureItem.title
                dest.writeString(title)

                val actionSecondary = addPictureItem.actionSecondary
                dest.writeString(actionSecondary)

                `Carousel$$Parcelable`.write(addPictureItem.carousel, dest, flags, identityCollection)

                val testings = addPictureItem.testings
                if (testings == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(testings.size)
                    for (testingsItem in testings) {
                        `Testing$$Parcelable`.write(testingsItem, dest, flags, identityCollection)
                    }
                }

                // String lists such as participantsPicture use the same size-then-elements layout
                // as tags.
                val participantsPicture = addPictureItem.participantsPicture
                if (participantsPicture == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(participantsPicture.size)
                    for (participantsPictureItem in participantsPicture) {
                        dest.writeString(participantsPictureItem)
                    }
                }

                val isReportable = addPictureItem.isReportable
                dest.writeInt((if (isReportable) 1 else 0))

                val share = addPictureItem.share
                dest.writeString(share)

                val participants = addPictureItem.participants
                dest.writeString(participants)

                val backgroundColor = addPictureItem.backgroundColor
                dest.writeString(backgroundColor)

                val hasCommented = addPictureItem.hasCommented
                dest.writeInt((if (hasCommented) 1 else 0))

                val bookmarked = addPictureItem.bookmarked
                if (bookmarked != null) {
                    dest.writeInt(1)
                    dest.writeInt((if (bookmarked as Boolean) 1 else 0))
                } else {
                    dest.writeInt(-1)
                }

                // The map goes out as its size followed by alternating key and value strings, in
                // the map's iteration order. For example, {a=x} is written as 1, "a", "x".
                val topics = addPictureItem.topics
                if (topics == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(topics.size)
                    for (entry in topics.entries) {
                        dest.writeString(entry.key)
                        dest.writeString(entry.value)
                    }
                }

                val hasLiked = addPictureItem.hasLiked
                dest.writeInt((if (hasLiked) 1 else 0))

                val deeplink = addPictureItem.deeplink
                dest.writeString(deeplink)

                val authorId = addPictureItem.authorId
                dest.writeString(authorId)

                val picture = addPictureItem.picture
                dest.writeString(picture)

                val isCommentable = addPictureItem.isCommentable
                dest.writeInt((if (isCommentable) 1 else 0))

                val commentsCount = addPictureItem.commentsCount
                dest.writeInt(commentsCount)

                val hasFollowedUser = addPictureItem.hasFollowedUser
                dest.writeInt((if (hasFollowedUser) 1 else 0))

                // isBrand is the last value written, and read ends with the same field. When
                // fields are added or moved, both sequences must be changed together, one to one.
                val isBrand = addPictureItem.isBrand
                if (isBrand != null) {
                    dest.writeInt(1)
                    dest.writeInt((if (isBrand as Boolean) 1 else 0))
                } else {
                    dest.writeInt(-1)
                }
            }
        }

        /**
         * Rebuilds an item from the current parcel position. It returns an existing instance when
         * the leading key is already known; otherwise it creates an AddPictureItem with its
         * no-argument constructor and assigns each property in write order.
         */
        @JvmStatic
        fun read(dest: Parcel, identityCollection: IdentityCollection): AddPictureItem {
            // The key written by write always comes first, whether or not any fields follow it.
            val id = dest.readInt()
            // A key already in the collection means write sent only the key. No fields follow, and
            // the stored instance is returned.
            if (identityCollection.containsKey(id)) {
                // A key that is only reserved is treated as an instance loop that cannot be
                // resolved, and reading aborts with ParcelerRuntimeException.
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(id)
            }
            // A slot is reserved and immediately filled with the new, empty item, so the item is
            // registered before any nested read runs.
            val realId = identityCollection.reserve()
            val addPictureItem_ = AddPictureItem()
            identityCollection.put(realId, addPictureItem_)
            // Flag -1 restores null. For any flag >= 0, the value that follows must be consumed,
            // or every later read shifts out of alignment.
            if (dest.readInt() >= 0) {
                val participantsCount_ = dest.readInt()
                addPictureItem_.participantsCount = participantsCount_
            } else {
                addPictureItem_.participantsCount = null
            }

            val externalLink = dest.readString()
            addPictureItem_.externalLink = externalLink
            if (dest.readInt() >= 0) {
                val displayStartsAt_ = dest.readLong()
                addPictureItem_.displayStartsAt = displayStartsAt_
            } else {
                addPictureItem_.displayStartsAt = null
            }

            val isSharable = dest.readInt() == 1
            addPictureItem_.isSharable = isSharable

            // A null name leaves type null. A name with no matching constant makes valueOf throw
            // IllegalArgumentException.
            val type = dest.readString()?.let {  ItemType.valueOf(it) }
            addPictureItem_.type = type

            val contentPictureUrl = dest.readString()
            addPictureItem_.contentPictureUrl = contentPictureUrl

            val tracking = dest.readString()
            addPictureItem_.tracking = tracking

            val isLikable = dest.readInt() == 1
            addPictureItem_.isLikable = isLikable

            val isDeletable = dest.readInt() == 1
            addPictureItem_.isDeletable = isDeletable

            val likesCount = dest.readInt()
            addPictureItem_.likesCount = likesCount

            if (dest.readInt() >= 0) {
                val createdAt_ = dest.readLong()
                addPictureItem_.createdAt = createdAt_
            } else {
                addPictureItem_.createdAt = null
            }

            val isLive = dest.readInt() == 1
            addPictureItem_.isLive = isLive

            // Nested wrappers receive the same collection, matching the write side, so keys they
            // meet resolve against instances recorded earlier in this read.
            val club = `ClubSnapshot$$Parcelable`.read(dest, identityCollection)
            addPictureItem_.club = club

            val action = dest.readString()
            addPictureItem_.action = action

            val logo = dest.readString()
            addPictureItem_.logo = logo

            // A null id is never assigned, so the item keeps whatever id AddPictureItem() gave it.
            val id_ = dest.readString()
            id_?.let { addPictureItem_.id = it }

            val hasFollowed = dest.readInt() == 1
            addPictureItem_.hasFollowed = hasFollowed

            val liveChat = `LiveChat$$Parcelable`.read(dest, identityCollection)
            addPictureItem_.liveChat = liveChat

            val isBlockable = dest.readInt() == 1
            addPictureItem_.isBlockable = isBlockable

            val longitude = dest.readDouble()
            addPictureItem_.longitude = longitude

            if (dest.readInt() >= 0) {
                val isGame_ = dest.readInt() == 1
                addPictureItem_.isGame = isGame_
            } else {
                addPictureItem_.isGame = null
            }

            val author = `UserSnapshot$$Parcelable`.read(dest, identityCollection)
            addPictureItem_.author = author

            // Size -1 restores null, 0 restores an empty list, and n reads exactly n elements. A
            // wrong count desynchronises every later field.
            val relativesSize_ = dest.readInt()
            if (relativesSize_ >= 0) {
                // The ArrayList is presized to the count, and relatives__ is a second name for
                // this same list.
                val relatives_ = ArrayList<PostRelative>(relativesSize_)
                val relatives__ = relatives_
                for (relativesI_ in 0 until relativesSize_) {
                    relatives__.add(`PostRelative$$Parcelable`.read(dest, identityCollection))
                }
                addPictureItem_.relatives = relatives_
            } else {
                addPictureItem_.relatives = null
            }

            val trackingFrom = dest.readString()
            addPictureItem_.trackingFrom = trackingFrom

            val tagsSize_ = dest.readInt()
            if (tagsSize_ >= 0) {
                val tags_ = ArrayList<String>(tagsSize_)
                val tags__ = tags_
                for (tagsI_ in 0 until tagsSize_) {
                    tags__.add(dest.readString())
                }
                addPictureItem_.tags = tags_
            } else {
                addPictureItem_.tags = null
            }

            val subtitle = dest.readString()
            addPictureItem_.subtitle = subtitle

            val survey = `Survey$$Parcelable`.read(dest, identityCollection)
            addPictureItem_.survey = survey

            val pictureSize = `PictureSize$$Parcelable`.read(dest, identityCollection)
            addPictureItem_.pictureSize = pictureSize

            // The flag is read first; only when it is >= 0 does a second int follow, and 1 in that
            // int means true.
            if (dest.readInt() >= 0) {
                val isFavorite_ = dest.readInt() == 1
                addPictureItem_.isFavorite = isFavorite_
            } else {
                addPictureItem_.isFavorite = null
            }

            val game = `Game$$Parcelable`.read(dest, identityCollection)
            addPictureItem_.game = game

            // distance is read as a Double and vectorDistance below as a Float, matching
            // writeDouble and writeFloat on the write side.
            if (dest.readInt() >= 0) {
                val distance_ = dest.readDouble()
                addPictureItem_.distance = distance_
            } else {
                addPictureItem_.distance = null
            }

            if (dest.readInt() >= 0) {
                val vectorDistance_ = dest.readFloat()
                addPictureItem_.vectorDistance = vectorDistance_
            } else {
                addPictureItem_.vectorDistance = null
            }

            val latitude = dest.readDouble()
            addPictureItem_.latitude = latitude

            val description = dest.readString()
            addPictureItem_.description = description

            if (dest.readInt() >= 0) {
                val displayEndsAt_ = dest.readLong()
                addPictureItem_.displayEndsAt = displayEndsAt_
            } else {
                addPictureItem_.displayEndsAt = null
            }

            val isFollowable = dest.readInt() == 1
            addPictureItem_.isFollowable = isFollowable

            val title = dest.readString()
            addPictureItem_.title = title

            val actionSecondary = dest.readString()
            addPictureItem_.actionSecondary = actionSecondary

            val carousel = `Carousel$$Parcelable`.read(dest, identityCollection)
            addPictureItem_.carousel = carousel

            val testingsSize_ = dest.readInt()
            if (testingsSize_ >= 0) {
                val testings_ = ArrayList<Testing>(testingsSize_)
                val testings__ = testings_
                for (testingsI_ in 0 until testingsSize_) {
                    testings__.add(`Testing$$Parcelable`.read(dest, identityCollection))
                }
                addPictureItem_.testings = testings_
            } else {
                addPictureItem_.testings = null
            }

            val participantsPictureSize_ = dest.readInt()
            if (participantsPictureSize_ >= 0) {
                val participantsPicture_ = ArrayList<String>(participantsPictureSize_)
                val participantsPicture__ = participantsPicture_
                for (participantsPictureI_ in 0 until participantsPictureSize_) {
                    participantsPicture__.add(dest.readString())
                }
                addPictureItem_.participantsPicture = participantsPicture_
            } else {
                addPictureItem_.participantsPicture = null
            }

            val isReportable = dest.readInt() == 1
            addPictureItem_.isReportable = isReportable

            val share = dest.readString()
            addPictureItem_.share = share

            val participants = dest.readString()
            addPictureItem_.participants = participants

            val backgroundColor = dest.readString()
            addPictureItem_.backgroundColor = backgroundColor

            val hasCommented = dest.readInt() == 1
            addPictureItem_.hasCommented = hasCommented

            if (dest.readInt() >= 0) {
                val bookmarked_ = dest.readInt() == 1
                addPictureItem_.bookmarked = bookmarked_
            } else {
                addPictureItem_.bookmarked = null
            }

            // Size -1 restores null. Otherwise exactly size key-value pairs follow.
            val topicsSize_ = dest.readInt()
            if (topicsSize_ >= 0) {
                // A TreeMap is rebuilt, so entries come back sorted by key whatever order they
                // were written in. For example, writing b then a reads back as a, b.
                val topics_ = TreeMap<String, String>()
                val topics__ = topics_
                for (topicstopicsI_ in 0 until topicsSize_) {
                    // Kotlin evaluates arguments left to right, so the first string read becomes
                    // the key and the second the value, as they were written.
                    topics__.put(dest.readString(), dest.readString())
                }
                addPictureItem_.topics = topics_
            } else {
                addPictureItem_.topics = null
            }

            val hasLiked = dest.readInt() == 1
            addPictureItem_.hasLiked = hasLiked

            val deeplink = dest.readString()
            addPictureItem_.deeplink = deeplink

            val authorId = dest.readString()
            addPictureItem_.authorId = authorId

            val picture = dest.readString()
            addPictureItem_.picture = picture

            val isCommentable = dest.readInt() == 1
            addPictureItem_.isCommentable = isCommentable

            val commentsCount = dest.readInt()
            addPictureItem_.commentsCount = commentsCount

            val hasFollowedUser = dest.readInt() == 1
            addPictureItem_.hasFollowedUser = hasFollowedUser

            if (dest.readInt() >= 0) {
                val isBrand_ = dest.readInt() == 1
                addPictureItem_.isBrand = isBrand_
            } else {
                addPictureItem_.isBrand = null
            }

            // The finished item is also stored under the key read from the parcel, so any later
            // occurrence of that key returns this instance.
            identityCollection.put(id, addPictureItem_)

            return addPictureItem_
        }
    }
}
