/*
 * Serializes a LocalNoMomPlaceholderItem to and from an Android Parcel through a Parceler wrapper.
 * The wrapper holds one item: writeToParcel passes it to the companion write, and CREATOR rebuilds
 * it through the companion read, each with a new IdentityCollection. write and read visit the same
 * fields in the same fixed order, and that shared order is the only thing defining the layout, so
 * any change to one must be made in the other. The IdentityCollection is passed to the nested
 * writers and readers, so an object reached twice in one parcel is written once and then referred
 * to by an int handle.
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
 * Holds the item to parcel, or the item rebuilt from a parcel; the property is nullable, but
 * writeToParcel needs it non-null because the !! throws on null.
 */
class `LocalNoMomPlaceholderItem$$Parcelable`(private var localNoMomPlaceholderItem: LocalNoMomPlaceholderItem?) : Parcelable, ParcelWrapper<LocalNoMomPlaceholderItem?> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection on each call means handles are shared only within this one
        // write, never across separate parcels.
        `LocalNoMomPlaceholderItem$$Parcelable`.Companion.write(localNoMomPlaceholderItem!!, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the wrapped item unchanged; for a wrapper made by CREATOR this is the instance that
     * read rebuilt.
     */
    override fun getParcel(): LocalNoMomPlaceholderItem? {
        return localNoMomPlaceholderItem
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`LocalNoMomPlaceholderItem$$Parcelable`> = object : Parcelable.Creator<`LocalNoMomPlaceholderItem$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `LocalNoMomPlaceholderItem$$Parcelable` {
                // Reads with a new IdentityCollection, like the one writeToParcel starts with, so
                // the handles in the parcel are resolved in the same order they were assigned.
                return `LocalNoMomPlaceholderItem$$Parcelable`(`LocalNoMomPlaceholderItem$$Parcelable`.Companion.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`LocalNoMomPlaceholderItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        // Nullable values are preceded by a marker: -1 for null, 1 when a value follows
        @JvmStatic
        fun write(localNoMomPlaceholderItem: LocalNoMomPlaceholderItem, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 when the item has not yet been written in this pass; otherwise only
            // its handle is written and every field is skipped, so a repeated reference costs one
            // int.
            val handle = identityCollection.getKey(localNoMomPlaceholderItem)
            if (handle != -1) {
                parcel.writeInt(handle)
            } else {
                // put registers the item and returns its new handle, which goes ahead of the
                // fields so read can tell a first occurrence from a back-reference.
                parcel.writeInt(identityCollection.put(localNoMomPlaceholderItem))
                // For participantsCount 5 this writes the ints 1 then 5; for null it writes only
                // -1.
                if (localNoMomPlaceholderItem.participantsCount == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(localNoMomPlaceholderItem.participantsCount!!)
                }
                // Strings carry no marker of their own, because Parcel.writeString already encodes
                // null.
                parcel.writeString(localNoMomPlaceholderItem.externalLink)
                if (localNoMomPlaceholderItem.displayStartsAt == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(localNoMomPlaceholderItem.displayStartsAt!!)
                }
                // Non-null Booleans are written as 1 or 0 with no marker, and read treats only 1
                // as true.
                parcel.writeInt(if (localNoMomPlaceholderItem.isSharable) 1 else 0)
                // The enum is stored by name, so read depends on ItemType still having a constant
                // with that name.
                parcel.writeString(if (localNoMomPlaceholderItem.type == null) null else localNoMomPlaceholderItem.type!!.name)
                parcel.writeString(localNoMomPlaceholderItem.contentPictureUrl)
                parcel.writeString(localNoMomPlaceholderItem.tracking)
                parcel.writeInt(if (localNoMomPlaceholderItem.isLikable) 1 else 0)
                parcel.writeInt(if (localNoMomPlaceholderItem.isDeletable) 1 else 0)
                // likesCount is a non-null Int and is written bare, with no presence marker.
                parcel.writeInt(localNoMomPlaceholderItem.likesCount)
                if (localNoMomPlaceholderItem.createdAt == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(localNoMomPlaceholderItem.createdAt!!)
                }
                parcel.writeInt(if (localNoMomPlaceholderItem.isLive) 1 else 0)
                // Nested objects go through their own writers with the same identityCollection, so
                // an object also reached elsewhere in this parcel is written in full only once.
                `ClubSnapshot$$Parcelable`.write(localNoMomPlaceholderItem.club, parcel, flags, identityCollection)
                parcel.writeString(localNoMomPlaceholderItem.action)
                parcel.writeString(localNoMomPlaceholderItem.logo)
                parcel.writeString(localNoMomPlaceholderItem.id)
                parcel.writeInt(if (localNoMomPlaceholderItem.hasFollowed) 1 else 0)
                `LiveChat$$Parcelable`.write(localNoMomPlaceholderItem.liveChat, parcel, flags, identityCollection)
                parcel.writeInt(if (localNoMomPlaceholderItem.isBlockable) 1 else 0)
                // longitude here and latitude later are written as bare doubles, with no marker.
                parcel.writeDouble(localNoMomPlaceholderItem.longitude)
                // A nullable Boolean takes two ints: the marker, then 1 or 0; for isGame false
                // this writes 1 then 0.
                if (localNoMomPlaceholderItem.isGame == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (localNoMomPlaceholderItem.isGame!!) 1 else 0)
                }
                `UserSnapshot$$Parcelable`.write(localNoMomPlaceholderItem.author, parcel, flags, identityCollection)
                // Lists write their size where other fields write the marker, so an empty list (0)
                // stays distinct from null (-1); the elements follow in order through their own
                // writer.
                val relatives = localNoMomPlaceholderItem.relatives
                if (relatives == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(relatives.size)
                    for (relative in relatives) {
                        `PostRelative$$Parcelable`.write(relative, parcel, flags, identityCollection)
                    }
                }
                parcel.writeString(localNoMomPlaceholderItem.trackingFrom)
                // Tags follow their count one string at a time; for ["a", "b"] the parcel holds 2,
                // "a", "b".
                val stringList = localNoMomPlaceholderItem.tags
                if (stringList == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(stringList.size)
                    for (inner in stringList) {
                        parcel.writeString(inner)
                    }
                }
                parcel.writeString(localNoMomPlaceholderItem.subtitle)
                `Survey$$Parcelable`.write(localNoMomPlaceholderItem.survey, parcel, flags, identityCollection)
                `PictureSize$$Parcelable`.write(localNoMomPlaceholderItem.pictureSize, parcel, flags, identityCollection)
                if (localNoMomPlaceholderItem.isFavorite == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (localNoMomPlaceholderItem.isFavorite!!) 1 else 0)
                }
                `Game$$Parcelable`.write(localNoMomPlaceholderItem.game, parcel, flags, identityCollection)
                // distance is written as a double and vectorDistance as a float, and read must use
                // the matching readDouble and readFloat or every later field shifts.
                if (localNoMomPlaceholderItem.distance == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(localNoMomPlaceholderItem.distance!!)
                }
                if (localNoMomPlaceholderItem.vectorDistance == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeFloat(localNoMomPlaceholderItem.vectorDistance!!)
                }
                parcel.writeDouble(localNoMomPlaceholderItem.latitude)
                parcel.writeString(localNoMomPlaceholderItem.description)
                if (localNoMomPlaceholderItem.displayEndsAt == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(localNoMomPlaceholderItem.displayEndsAt!!)
                }
                parcel.writeInt(if (localNoMomPlaceholderItem.isFollowable) 1 else 0)
                parcel.writeString(localNoMomPlaceholderItem.title)
                parcel.writeString(localNoMomPlaceholderItem.actionSecondary)
                `Carousel$$Parcelable`.write(localNoMomPlaceholderItem.carousel, parcel, flags, identityCollection)
                // testings uses the same count-then-elements layout as relatives, each element
                // going through the Testing writer.
                val testings = localNoMomPlaceholderItem.testings
                if (testings == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(testings.size)
                    for (testing in testings) {
                        `Testing$$Parcelable`.write(testing, parcel, flags, identityCollection)
                    }
                }
                val stringList1 = localNoMomPlaceholderItem.participantsPicture
                if (stringList1 == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(stringList1.size)
                    for (inner in stringList1) {
                        parcel.writeString(inner)
                    }
                }
                parcel.writeInt(if (localNoMomPlaceholderItem.isReportable) 1 else 0)
                parcel.writeString(localNoMomPlaceholderItem.share)
                parcel.writeString(localNoMomPlaceholderItem.participants)
                parcel.writeString(localNoMomPlaceholderItem.backgroundColor)
                parcel.writeInt(if (localNoMomPlaceholderItem.hasCommented) 1 else 0)
                // bookmarked follows the two-int nullable Boolean layout, like isGame and
                // isFavorite.
                if (localNoMomPlaceholderItem.bookmarked == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (localNoMomPlaceholderItem.bookmarked!!) 1 else 0)
                }
                // The map writes its entry count, then each key directly followed by its value.
                val stringStringMap = localNoMomPlaceholderItem.topics
                if (stringStringMap == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(stringStringMap.size)
                    for ((key, value) in stringStringMap) {
                        parcel.writeString(key)
                        parcel.writeString(value)
                    }
                }
                parcel.writeInt(if (localNoMomPlaceholderItem.hasLiked) 1 else 0)
                parcel.writeString(localNoMomPlaceholderItem.deeplink)
                parcel.writeString(localNoMomPlaceholderItem.authorId)
                parcel.writeString(localNoMomPlaceholderItem.picture)
                parcel.writeInt(if (localNoMomPlaceholderItem.isCommentable) 1 else 0)
                parcel.writeInt(localNoMomPlaceholderItem.commentsCount)
                parcel.writeInt(if (localNoMomPlaceholderItem.hasFollowedUser) 1 else 0)
                // isBrand is the last field, and read ends at the same point, so a new field added
                // here must also be read at the end of read.
                if (localNoMomPlaceholderItem.isBrand == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (localNoMomPlaceholderItem.isBrand!!) 1 else 0)
                }
            }
        }

        /**
         * Rebuilds an item by reading fields in exactly the order write emits them; returns the
         * instance already built when the leading handle is known, and throws
         * ParcelerRuntimeException when that handle is only reserved.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): LocalNoMomPlaceholderItem? {
            // Locals are declared up front; each is assigned on both branches of its check before
            // being copied onto the item.
            var participants: Int?
            var tempBoolean: Boolean?
            var tempBoolean2: Boolean
            var tempBoolean3: Boolean
            var tempBoolean4: Boolean
            var displayStartsAt: Long?
            var tempBoolean5: Boolean
            var type: ItemType?
            var createdAt: Long?
            var tempBoolean6: Boolean
            var tempBoolean7: Boolean
            var tempBoolean8: Boolean
            var tempBoolean9: Boolean
            var tempBoolean10: Boolean
            var tempBoolean11: Boolean?
            var relatives: ArrayList<PostRelative>?
            var tags: ArrayList<String?>?
            var distance: Double?
            var vectorDistance: Float?
            var displayEndsAt: Long?
            var testings: ArrayList<Testing>?
            var participantsPicture: ArrayList<String?>?
            var tempBoolean12: Boolean?
            var topicLocale: TreeMap<String?, String?>?
            var hasLiked: Boolean
            var commentable: Boolean
            var hasFollowedUser: Boolean
            var isBrand: Boolean?
            var size: Int
            // The first int is the handle that write placed before the fields, or the only int
            // written for a back-reference.
            val handle = parcel.readInt()
            if (identityCollection.containsKey(handle)) {
                // A handle that is reserved but not yet filled belongs to an object whose
                // construction has not finished, so reading it is refused with an exception.
                if (identityCollection.isReserved(handle)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // Returns the instance already built for this handle, so two references in one
                // parcel give back one shared object and no fields are read for it.
                return identityCollection[handle] as LocalNoMomPlaceholderItem?
            }
            // A key is reserved and the empty item stored under it before any field is read, so
            // the instance is already registered while the nested readers run.
            val reservation = identityCollection.reserve()
            val theItem = LocalNoMomPlaceholderItem()
            identityCollection.put(reservation, theItem)
            // A negative marker means null; any other value means the int that follows is read.
            val participantsExists = parcel.readInt()
            if (participantsExists < 0) {
                participants = null
            } else {
                participants = parcel.readInt()
            }
            // participantsCount holds the number; it is a separate field from the participants
            // string read near the end.
            theItem.participantsCount = participants
            theItem.externalLink = parcel.readString()
            if (parcel.readInt() < 0) {
                displayStartsAt = null
            } else {
                displayStartsAt = parcel.readLong()
            }
            theItem.displayStartsAt = displayStartsAt
            // Only 1 reads as true; any other int gives false.
            if (parcel.readInt() == 1) {
                tempBoolean5 = true
            } else {
                tempBoolean5 = false
            }
            theItem.isSharable = tempBoolean5
            val typeName = parcel.readString()
            if (typeName == null) {
                type = null
            } else {
                // Enum.valueOf throws IllegalArgumentException when the stored name is not an
                // ItemType constant.
                type = java.lang.Enum.valueOf(ItemType::class.java, typeName)
            }
            theItem.type = type
            theItem.contentPictureUrl = parcel.readString()
            theItem.tracking = parcel.readString()
            if (parcel.readInt() == 1) {
                tempBoolean6 = true
            } else {
                tempBoolean6 = false
            }
            theItem.isLikable = tempBoolean6
            if (parcel.readInt() == 1) {
                tempBoolean7 = true
            } else {
                tempBoolean7 = false
            }
            theItem.isDeletable = tempBoolean7
            // likesCount is read as a bare int, matching the unmarked write.
            theItem.likesCount = parcel.readInt()
            val sign = parcel.readInt()
            if (sign < 0) {
                createdAt = null
            } else {
                createdAt = parcel.readLong()
            }
            theItem.createdAt = createdAt
            if (parcel.readInt() == 1) {
                tempBoolean8 = true
            } else {
                tempBoolean8 = false
            }
            theItem.isLive = tempBoolean8
            // Nested readers consume their own part of the parcel and share identityCollection, so
            // each must be called at the same point as its writer in write.
            theItem.club = `ClubSnapshot$$Parcelable`.read(parcel, identityCollection)
            theItem.action = parcel.readString()
            theItem.logo = parcel.readString()
            theItem.id = parcel.readString()
            if (parcel.readInt() == 1) {
                tempBoolean9 = true
            } else {
                tempBoolean9 = false
            }
            theItem.hasFollowed = tempBoolean9
            theItem.liveChat = `LiveChat$$Parcelable`.read(parcel, identityCollection)
            if (parcel.readInt() == 1) {
                tempBoolean10 = true
            } else {
                tempBoolean10 = false
            }
            theItem.isBlockable = tempBoolean10
            theItem.longitude = parcel.readDouble()
            // When present, isGame takes two ints: the marker, then 1 for true.
            if (parcel.readInt() < 0) {
                tempBoolean11 = null
            } else {
                tempBoolean11 = parcel.readInt() == 1
            }
            theItem.isGame = tempBoolean11
            theItem.author = `UserSnapshot$$Parcelable`.read(parcel, identityCollection)
            val relativesExists = parcel.readInt()
            if (relativesExists < 0) {
                relatives = null
            } else {
                // The count also sets the initial capacity; a count of 0 gives an empty list, not
                // null.
                relatives = ArrayList(relativesExists)
                var i = 0
                while (i < relativesExists) {
                    // Exactly relativesExists elements are consumed, in the order they were
                    // written.
                    relatives.add(`PostRelative$$Parcelable`.read(parcel, identityCollection))
                    i++
                }
            }
            theItem.relatives = relatives
            theItem.trackingFrom = parcel.readString()
            val tagsExists = parcel.readInt()
            if (tagsExists < 0) {
                tags = null
            } else {
                tags = ArrayList(tagsExists)
                var i = 0
                while (i < tagsExists) {
                    // Tag strings may come back null, which the nullable element type of the list
                    // allows.
                    tags.add(parcel.readString())
                    i++
                }
            }
            theItem.tags = tags
            theItem.subtitle = parcel.readString()
            theItem.survey = `Survey$$Parcelable`.read(parcel, identityCollection)
            theItem.pictureSize = `PictureSize$$Parcelable`.read(parcel, identityCollection)
            if (parcel.readInt() < 0) {
                tempBoolean = null
            } else {
                tempBoolean = parcel.readInt() == 1
            }
            theItem.isFavorite = tempBoolean
            theItem.game = `Game$$Parcelable`.read(parcel, identityCollection)
            if (parcel.readInt() < 0) {
                distance = null
            } else {
                distance = parcel.readDouble()
            }
            theItem.distance = distance
            if (parcel.readInt() < 0) {
                vectorDistance = null
            } else {
                // Read as a float to match writeFloat; the two widths differ, so mixing them would
                // shift every later field.
                vectorDistance = parcel.readFloat()
            }
            theItem.vectorDistance = vectorDistance
            // latitude is a bare double with no marker, like longitude.
            theItem.latitude = parcel.readDouble()
            theItem.description = parcel.readString()
            if (parcel.readInt() < 0) {
                displayEndsAt = null
            } else {
                displayEndsAt = parcel.readLong()
            }
            theItem.displayEndsAt = displayEndsAt
            if (parcel.readInt() == 1) {
                tempBoolean2 = true
            } else {
                tempBoolean2 = false
            }
            theItem.isFollowable = tempBoolean2
            theItem.title = parcel.readString()
            theItem.actionSecondary = parcel.readString()
            theItem.carousel = `Carousel$$Parcelable`.read(parcel, identityCollection)
            val testingsExists = parcel.readInt()
            if (testingsExists < 0) {
                testings = null
            } else {
                testings = ArrayList(testingsExists)
                var i = 0
                while (i < testingsExists) {
                    testings.add(`Testing$$Parcelable`.read(parcel, identityCollection))
                    i++
                }
            }
            theItem.testings = testings
            val participantsPictureExists = parcel.readInt()
            if (participantsPictureExists < 0) {
                participantsPicture = null
            } else {
                participantsPicture = ArrayList(participantsPictureExists)
                var i = 0
                while (i < participantsPictureExists) {
                    participantsPicture.add(parcel.readString())
                    i++
                }
            }
            theItem.participantsPicture = participantsPicture
            if (parcel.readInt() == 1) {
                tempBoolean3 = true
            } else {
                tempBoolean3 = false
            }
            theItem.isReportable = tempBoolean3
            theItem.share = parcel.readString()
            theItem.participants = parcel.readString()
            theItem.backgroundColor = parcel.readString()
            if (parcel.readInt() == 1) {
                tempBoolean4 = true
            } else {
                tempBoolean4 = false
            }
            theItem.hasCommented = tempBoolean4
            if (parcel.readInt() < 0) {
                tempBoolean12 = null
            } else {
                tempBoolean12 = parcel.readInt() == 1
            }
            theItem.bookmarked = tempBoolean12
            // size is the entry count from write, or -1 for a null map.
            size = parcel.readInt()
            if (size < 0) {
                topicLocale = null
            } else {
                // Entries go into a TreeMap, so after reading they are ordered by key, whatever
                // order the written map used.
                topicLocale = TreeMap<String?, String?>()
                var i = 0
                while (i < size) {
                    // The key is read before the value because Kotlin evaluates arguments left to
                    // right, which matches the key-then-value order of write.
                    topicLocale.put(parcel.readString(), parcel.readString())
                    i++
                }
            }
            theItem.topics = topicLocale
            if (parcel.readInt() == 1) {
                hasLiked = true
            } else {
                hasLiked = false
            }
            theItem.hasLiked = hasLiked
            theItem.deeplink = parcel.readString()
            theItem.authorId = parcel.readString()
            theItem.picture = parcel.readString()
            if (parcel.readInt() == 1) {
                commentable = true
            } else {
                commentable = false
            }
            theItem.isCommentable = commentable
            // commentsCount is read as a bare int, since write gives it no marker.
            theItem.commentsCount = parcel.readInt()
            if (parcel.readInt() == 1) {
                hasFollowedUser = true
            } else {
                hasFollowedUser = false
            }
            theItem.hasFollowedUser = hasFollowedUser
            // isBrand is the last value write emits, so reading it here consumes the whole section
            // for this item.
            if (parcel.readInt() < 0) {
                isBrand = null
            } else {
                isBrand = parcel.readInt() == 1
            }
            theItem.isBrand = isBrand
            // The finished item is also stored under the handle read from the parcel, so a later
            // back-reference with that handle returns this same instance.
            identityCollection.put(handle, theItem)
            return theItem
        }
    }
}
