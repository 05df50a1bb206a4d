/*
 * Flattens a JoinClubItem into an Android Parcel and rebuilds it from one, following the Parceler
 * runtime's ParcelWrapper contract. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand it to the static write or read. Those methods pass it down to the
 * nested ClubSnapshot, LiveChat, UserSnapshot and other wrappers, so an instance reached twice is
 * written once and then referred to by its integer key. The parcel carries no field names, so read
 * must consume values in exactly the order write produced them. Adding, removing or reordering a
 * field in one method but not the other shifts every later value.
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
 * Wraps one JoinClubItem so it can be passed wherever a Parcelable is required.
 */
class `JoinClubItem$$Parcelable`(private val joinClubItem: JoinClubItem) : Parcelable, ParcelWrapper<JoinClubItem> {

    companion object {
        /**
         * Android finds this static field named CREATOR by reflection when unparcelling. Each call
         * starts its own IdentityCollection, so shared references resolve only within one parcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<`JoinClubItem$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `JoinClubItem$$Parcelable` {
                return `JoinClubItem$$Parcelable`(read(parcel, IdentityCollection()))
            }

            // Returns an array of the requested size filled with nulls, as the Parcelable.Creator
            // contract expects.
            override fun newArray(size: Int): Array<`JoinClubItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Writes the item's key first. A null argument throws at the !! below, so callers must
         * pass an item even though the parameter type allows null.
         */
        @JvmStatic
        fun write(`object`: JoinClubItem?, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            val `object` = `object`!!
            var identity: Int
            // getKey returns -1 when this exact instance has not yet been written into the current
            // collection.
            identity = collection.getKey(`object`)
            // An instance that was already written is emitted as just its key, so the reader
            // returns the earlier object and cycles end here.
            if (identity != -1) {
                parcel.writeInt(identity)
                return
            }
            // Registering the item before writing its fields means a nested object that points
            // back to it writes only the key instead of recursing.
            identity = collection.put(`object`)
            parcel.writeInt(identity)
            // Nullable numbers use a presence marker: -1 for null, otherwise 1 followed by the
            // value. For example, participantsCount 12 is written as 1, 12.
            if (`object`.participantsCount == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(`object`.participantsCount as Int)
            }

            parcel.writeString(`object`.externalLink)
            if (`object`.displayStartsAt == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(`object`.displayStartsAt as Long)
            }

            // Plain booleans take one int, 1 for true and 0 for false. Read treats anything other
            // than 1 as false.
            parcel.writeInt(if (`object`.isSharable) 1 else 0)
            val type = `object`.type
            // The enum is stored by its constant name, or as a null string when the type is unset.
            parcel.writeString(type?.name)
            parcel.writeString(`object`.contentPictureUrl)
            parcel.writeString(`object`.tracking)
            parcel.writeInt(if (`object`.isLikable) 1 else 0)
            parcel.writeInt(if (`object`.isDeletable) 1 else 0)
            parcel.writeInt(`object`.likesCount)
            if (`object`.createdAt == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(`object`.createdAt as Long)
            }

            parcel.writeInt(if (`object`.isLive) 1 else 0)
            // Nested models go to their own wrappers with the same flags and collection, so
            // objects shared between fields are written only once.
            `ClubSnapshot$$Parcelable`.write(`object`.club, parcel, flags, collection)
            parcel.writeString(`object`.action)
            parcel.writeString(`object`.logo)
            parcel.writeString(`object`.id)
            parcel.writeInt(if (`object`.hasFollowed) 1 else 0)
            `LiveChat$$Parcelable`.write(`object`.liveChat, parcel, flags, collection)
            parcel.writeInt(if (`object`.isBlockable) 1 else 0)
            parcel.writeDouble(`object`.longitude)
            // Nullable booleans take two ints. Null is -1 alone; otherwise it is 1 then 1 or 0, so
            // false becomes 1, 0 and true becomes 1, 1.
            if (`object`.isGame == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (`object`.isGame as Boolean) 1 else 0)
            }

            `UserSnapshot$$Parcelable`.write(`object`.author, parcel, flags, collection)
            val relatives = `object`.relatives
            // Collections write -1 for null, otherwise their size and then each element. This
            // keeps an empty list (size 0) distinct from a null one.
            if (relatives == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(relatives.size)
                for (relative in relatives) {
                    `PostRelative$$Parcelable`.write(relative, parcel, flags, collection)
                }
            }

            parcel.writeString(`object`.trackingFrom)
            val tags = `object`.tags
            if (tags == null) {
                parcel.writeInt(-1)
            } else {
                // For tags ["a", "b"] the parcel receives 2, "a", "b".
                parcel.writeInt(tags.size)
                for (tag in tags) {
                    parcel.writeString(tag)
                }
            }

            parcel.writeString(`object`.subtitle)
            `Survey$$Parcelable`.write(`object`.survey, parcel, flags, collection)
            `PictureSize$$Parcelable`.write(`object`.pictureSize, parcel, flags, collection)
            if (`object`.isFavorite == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (`object`.isFavorite as Boolean) 1 else 0)
            }

            `Game$$Parcelable`.write(`object`.game, parcel, flags, collection)
            if (`object`.distance == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(`object`.distance as Double)
            }

            if (`object`.vectorDistance == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(`object`.vectorDistance as Float)
            }

            parcel.writeDouble(`object`.latitude)
            parcel.writeString(`object`.description)
            if (`object`.displayEndsAt == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(`object`.displayEndsAt as Long)
            }

            parcel.writeInt(if (`object`.isFollowable) 1 else 0)
            parcel.writeString(`object`.title)
            parcel.writeString(`object`.actionSecondary)
            `Carousel$$Parcelable`.write(`object`.carousel, parcel, flags, collection)
            val testings = `object`.testings
            if (testings == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(testings.size)
                for (testing in testings) {
                    `Testing$$Parcelable`.write(testing, parcel, flags, collection)
                }
            }

            val participantsPicture = `object`.participantsPicture
            if (participantsPicture == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(participantsPicture.size)
                for (participantPicture in participantsPicture) {
                    parcel.writeString(participantPicture)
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
                parcel.writeInt(if (`object`.bookmarked as Boolean) 1 else 0)
            }

            // Maps are written as a count followed by alternating key and value strings, in the
            // map's own iteration order.
            val topics = `object`.topics
            if (topics == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(topics.size)
                for ((key, value) in topics) {
                    parcel.writeString(key)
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
            // isBrand is the last value written, so any field added later must be appended here
            // and at the matching point at the end of read.
            if (`object`.isBrand == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (`object`.isBrand as Boolean) 1 else 0)
            }

        }

        /**
         * Rebuilds an item from the parcel's current position. It shares the collection with
         * nested reads so repeated references map to the same instance.
         */
        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): JoinClubItem {
            var `object`: JoinClubItem
            // The first int is the key that write produced. A key the collection already knows
            // means the object was rebuilt earlier in this parcel.
            val existingHandle = parcel.readInt()
            if (collection.containsKey(existingHandle)) {
                // A key that is reserved but not yet filled points to an object still being
                // constructed. That case is reported as an instance loop and aborts reading.
                if (collection.isReserved(existingHandle)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using " + "@ParcelConstructor or @ParcelFactory.")
                }
                `object` =
                        collection.get(existingHandle)
            } else {
                // The new instance is stored under the reserved slot before any field is read.
                // Nested reads that refer back to it then get this object instead of recursing.
                val reservation = collection.reserve()
                `object` = JoinClubItem()
                collection.put(reservation, `object`)
                // Two reads happen here: the presence marker, then the value only when the marker
                // is not negative, mirroring write's -1 / 1 scheme.
                `object`.participantsCount = if (parcel.readInt() < 0) null else parcel.readInt()
                `object`.externalLink = parcel.readString()
                `object`.displayStartsAt = if (parcel.readInt() < 0) null else parcel.readLong()
                `object`.isSharable = parcel.readInt() == 1
                val type = parcel.readString()
                // valueOf throws IllegalArgumentException if the stored name matches no ItemType
                // constant.
                `object`.type = if (type == null) null else ItemType.valueOf(type)
                `object`.contentPictureUrl = parcel.readString()
                `object`.tracking = parcel.readString()
                `object`.isLikable = parcel.readInt() == 1
                `object`.isDeletable = parcel.readInt() == 1
                `object`.likesCount = parcel.readInt()
                `object`.createdAt = if (parcel.readInt() < 0) null else parcel.readLong()
                `object`.isLive = parcel.readInt() == 1
                `object`.club = `ClubSnapshot$$Parcelable`.read(parcel, collection)
                `object`.action = parcel.readString()
                `object`.logo = parcel.readString()
                `object`.id = parcel.readString()
                `object`.hasFollowed = parcel.readInt() == 1
                `object`.liveChat = `LiveChat$$Parcelable`.read(parcel, collection)
                `object`.isBlockable = parcel.readInt() == 1
                `object`.longitude = parcel.readDouble()
                `object`.isGame = if (parcel.readInt() < 0) null else parcel.readInt() == 1
                `object`.author = `UserSnapshot$$Parcelable`.read(parcel, collection)
                // A negative length restores null. Otherwise the list is presized and the loop
                // runs exactly length times, so a length of 0 yields an empty list.
                var relativesLength = parcel.readInt()
                val relatives: ArrayList<PostRelative>?
                if (relativesLength < 0) {
                    relatives = null
                } else {
                    relatives = ArrayList(relativesLength)
                    // The post-decrement compares the old value, so a length of 3 runs the body
                    // for 3, 2 and 1 and stops at 0.
                    while (relativesLength-- > 0) {
                        relatives.add(`PostRelative$$Parcelable`.read(parcel, collection))
                    }
                }
                `object`.relatives = relatives
                `object`.trackingFrom = parcel.readString()
                var tagsLength = parcel.readInt()
                val tags: ArrayList<String?>?
                if (tagsLength < 0) {
                    tags = null
                } else {
                    tags = ArrayList(tagsLength)
                    while (tagsLength-- > 0) {
                        tags.add(parcel.readString())
                    }
                }
                `object`.tags = tags
                `object`.subtitle = parcel.readString()
                `object`.survey = `Survey$$Parcelable`.read(parcel, collection)
                `object`.pictureSize = `PictureSize$$Parcelable`.read(parcel, collection)
                `object`.isFavorite = if (parcel.readInt() < 0) null else parcel.readInt() == 1
                `object`.game = `Game$$Parcelable`.read(parcel, collection)
                `object`.distance = if (parcel.readInt() < 0) null else parcel.readDouble()
                `object`.vectorDistance = if (parcel.readInt() < 0) null else parcel.readFloat()
                `object`.latitude = parcel.readDouble()
                `object`.description = parcel.readString()
                `object`.displayEndsAt = if (parcel.readInt() < 0) null else parcel.readLong()
                `object`.isFollowable = parcel.readInt() == 1
                `object`.title = parcel.readString()
                `object`.actionSecondary = parcel.readString()
                `object`.carousel = `Carousel$$Parcelable`.read(parcel, collection)
                var testingsLength = parcel.readInt()
                val testings: ArrayList<Testing>?
                if (testingsLength < 0) {
                    testings = null
                } else {
                    testings = ArrayList(testingsLength)
                    while (testingsLength-- > 0) {
                        testings.add(`Testing$$Parcelable`.read(parcel, collection))
                    }
                }
                `object`.testings = testings
                var participantsPictureLength = parcel.readInt()
                val participantsPicture: ArrayList<String?>?
                if (participantsPictureLength < 0) {
                    participantsPicture = null
                } else {
                    participantsPicture = ArrayList(participantsPictureLength)
                    while (participantsPictureLength-- > 0) {
                        participantsPicture.add(parcel.readString())
                    }
                }
                `object`.participantsPicture = participantsPicture
                `object`.isReportable = parcel.readInt() == 1
                `object`.share = parcel.readString()
                `object`.participants = parcel.readString()
                `object`.backgroundColor = parcel.readString()
                `object`.hasCommented = parcel.readInt() == 1
                `object`.bookmarked = if (parcel.readInt() < 0) null else parcel.readInt() == 1
                var topicsLength = parcel.readInt()
                val topics: TreeMap<String?, String?>?
                if (topicsLength < 0) {
                    topics = null
                } else {
                    // Topics come back as a TreeMap, so keys are sorted in natural order whatever
                    // order they were written in, and a repeated key keeps its last value.
                    topics = TreeMap()
                    while (topicsLength-- > 0) {
                        topics.put(parcel.readString(), parcel.readString())
                    }
                }
                `object`.topics = topics
                `object`.hasLiked = parcel.readInt() == 1
                `object`.deeplink = parcel.readString()
                `object`.authorId = parcel.readString()
                `object`.picture = parcel.readString()
                `object`.isCommentable = parcel.readInt() == 1
                `object`.commentsCount = parcel.readInt()
                `object`.hasFollowedUser = parcel.readInt() == 1
                `object`.isBrand = if (parcel.readInt() < 0) null else parcel.readInt() == 1
                // The finished item is also stored under the key read from the parcel, so later
                // handles with that key return it.
                collection.put(existingHandle, `object`)
            }
            return `object`
        }
    }

    /**
     * Each top-level write starts with an empty IdentityCollection, so identity sharing spans only
     * this one parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(joinClubItem, parcel, flags, IdentityCollection())
    }

    /**
     * Zero signals that the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the same instance given to the constructor or produced by CREATOR, not a copy.
     */
    override fun getParcel(): JoinClubItem {
        return joinClubItem
    }

}
