/*
 * Flattens a PostItem into an Android Parcel and rebuilds it field by field, using Parceler's
 * wrapper and identity tracking. The wrapper class holds one item, and writeToParcel and the
 * CREATOR each start a fresh IdentityCollection before handing off to the companion's write and
 * read. write and read must visit the fields in exactly the same order with the same encodings,
 * because the parcel carries no field names. Nested objects go through their own Parcelable
 * helpers with the same collection. write emits only a key for an item it has already recorded.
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
 * Wraps a single PostItem so it can pass through Android APIs that take a Parcelable, and
 * getParcel hands back the wrapped value through Parceler's ParcelWrapper interface.
 */
class `PostItem$$Parcelable` : Parcelable, ParcelWrapper<PostItem> {

  private val postItem: PostItem

  constructor(item: PostItem) {
    postItem = item
  }

  /**
   * Each top-level write starts a new IdentityCollection, so identity sharing only spans this one
   * parcel.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    write(postItem, parcel, flags, IdentityCollection())
  }

  override fun getParcel(): PostItem {
    return postItem
  }

  /**
   * Returning 0 declares no special contents such as file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  companion object {
    /**
     * Writes an identity key first, and the steps after it depend on whether the item has been
     * seen.
     */
    @JvmStatic
    fun write(instance: PostItem, parcel: Parcel, flags: Int, collection: IdentityCollection) {
      // getKey gives -1 when the instance has not been recorded yet. If the item was written
      // earlier in the same parcel, only that key is emitted and the fields are skipped. Otherwise
      // put registers the item and its new key is written, followed by every field.
      val identityKey = collection.getKey(instance)
      if (identityKey != -1) {
        parcel.writeInt(identityKey)
        return
      } else {
        parcel.writeInt(collection.put(instance))
      }
      // A nullable scalar is written as a presence int and then the value. For example,
      // participantsCount 5 becomes the ints 1, 5, while null becomes just -1 with nothing after
      // it.
      if (instance.participantsCount == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(1)
        parcel.writeInt(instance.participantsCount!!)
      }
      parcel.writeString(instance.externalLink)
      if (instance.displayStartsAt == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(1)
        parcel.writeLong(instance.displayStartsAt!!)
      }
      // Non-null booleans are written as 1 or 0, with no presence marker.
      parcel.writeInt(if (instance.isSharable) 1 else 0)
      val type = instance.type
      // The enum travels as its constant name, or as a null string when unset.
      parcel.writeString(if (type == null) null else type.name)
      parcel.writeString(instance.contentPictureUrl)
      parcel.writeString(instance.tracking)
      parcel.writeInt(if (instance.isLikable) 1 else 0)
      parcel.writeInt(if (instance.isDeletable) 1 else 0)
      parcel.writeInt(instance.likesCount)
      if (instance.createdAt == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(1)
        parcel.writeLong(instance.createdAt!!)
      }
      parcel.writeInt(if (instance.isLive) 1 else 0)
      // Nested objects are handed to their own helpers with the same flags and collection, so
      // their data sits inline at this exact point of the sequence.
      `ClubSnapshot$$Parcelable`.write(instance.club, parcel, flags, collection)
      parcel.writeString(instance.action)
      parcel.writeString(instance.logo)
      parcel.writeString(instance.id)
      parcel.writeInt(if (instance.hasFollowed) 1 else 0)
      `LiveChat$$Parcelable`.write(instance.liveChat, parcel, flags, collection)
      parcel.writeInt(if (instance.isBlockable) 1 else 0)
      // longitude and latitude are plain doubles written with no presence marker, and read must
      // pick them up at the same positions.
      parcel.writeDouble(instance.longitude)
      if (instance.isGame == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(1)
        parcel.writeInt(if (instance.isGame!!) 1 else 0)
      }
      `UserSnapshot$$Parcelable`.write(instance.author, parcel, flags, collection)
      // A list is written as its size followed by each element, or as -1 for null. An empty list
      // writes 0, so it reads back as an empty list rather than null.
      val relatives = instance.relatives
      if (relatives == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(relatives.size)
        for (relative in relatives) {
          `PostRelative$$Parcelable`.write(relative, parcel, flags, collection)
        }
      }
      parcel.writeString(instance.trackingFrom)
      val tags = instance.tags
      if (tags == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(tags.size)
        for (tag in tags) {
          parcel.writeString(tag)
        }
      }
      parcel.writeString(instance.subtitle)
      `Survey$$Parcelable`.write(instance.survey, parcel, flags, collection)
      `PictureSize$$Parcelable`.write(instance.pictureSize, parcel, flags, collection)
      if (instance.isFavorite == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(1)
        parcel.writeInt(if (instance.isFavorite!!) 1 else 0)
      }
      `Game$$Parcelable`.write(instance.game, parcel, flags, collection)
      if (instance.distance == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(1)
        parcel.writeDouble(instance.distance!!)
      }
      if (instance.vectorDistance == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(1)
        parcel.writeFloat(instance.vectorDistance!!)
      }
      parcel.writeDouble(instance.latitude)
      parcel.writeString(instance.description)
      if (instance.displayEndsAt == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(1)
        parcel.writeLong(instance.displayEndsAt!!)
      }
      parcel.writeInt(if (instance.isFollowable) 1 else 0)
      parcel.writeString(instance.title)
      parcel.writeString(instance.actionSecondary)
      `Carousel$$Parcelable`.write(instance.carousel, parcel, flags, collection)
      val testings = instance.testings
      if (testings == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(testings.size)
        for (testing in testings) {
          `Testing$$Parcelable`.write(testing, parcel, flags, collection)
        }
      }
      val participantsPicture = instance.participantsPicture
      if (participantsPicture == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(participantsPicture.size)
        for (stringElement in participantsPicture) {
          parcel.writeString(stringElement)
        }
      }
      parcel.writeInt(if (instance.isReportable) 1 else 0)
      parcel.writeString(instance.share)
      parcel.writeString(instance.participants)
      parcel.writeString(instance.backgroundColor)
      parcel.writeInt(if (instance.hasCommented) 1 else 0)
      if (instance.bookmarked == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(1)
        parcel.writeInt(if (instance.bookmarked!!) 1 else 0)
      }
      // Map entries are written as a count, followed by alternating key and value strings.
      val topics = instance.topics
      if (topics == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(topics.size)
        for ((key, value) in topics) {
          parcel.writeString(key)
          parcel.writeString(value)
        }
      }
      parcel.writeInt(if (instance.hasLiked) 1 else 0)
      parcel.writeString(instance.deeplink)
      parcel.writeString(instance.authorId)
      parcel.writeString(instance.picture)
      parcel.writeInt(if (instance.isCommentable) 1 else 0)
      parcel.writeInt(instance.commentsCount)
      parcel.writeInt(if (instance.hasFollowedUser) 1 else 0)
      if (instance.isBrand == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(1)
        parcel.writeInt(if (instance.isBrand!!) 1 else 0)
      }
    }

    /**
     * Reverses write, starting with the identity int. If that key already holds an object, the
     * same instance is returned, so shared references stay shared. If the key is reserved but not
     * yet filled, an object is still being built and the read aborts with an exception.
     */
    @JvmStatic
    fun read(parcel: Parcel, collection: IdentityCollection): PostItem {
      val identity = parcel.readInt()
      if (collection.containsKey(identity)) {
        if (collection.isReserved(identity)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        return collection.get(identity)
      }
      // The new item is stored under a freshly reserved key before any field is read. It is stored
      // again under the identity read from the parcel once all fields are filled.
      val key = collection.reserve()
      val item = PostItem()
      collection.put(key, item)
      // The first readInt consumes the presence marker and the second reads the value. Any
      // negative marker gives null and no value is read, matching the lone -1 that write emits.
      item.participantsCount = if (parcel.readInt() < 0) null else parcel.readInt()
      item.externalLink = parcel.readString()
      item.displayStartsAt = if (parcel.readInt() < 0) null else parcel.readLong()
      // Only exactly 1 reads as true, and any other int reads as false.
      item.isSharable = parcel.readInt() == 1
      val typeName = parcel.readString()
      // ItemType.valueOf throws for a name with no matching ItemType constant.
      item.type = if (typeName == null) null else ItemType.valueOf(typeName)
      item.contentPictureUrl = parcel.readString()
      item.tracking = parcel.readString()
      item.isLikable = parcel.readInt() == 1
      item.isDeletable = parcel.readInt() == 1
      item.likesCount = parcel.readInt()
      item.createdAt = if (parcel.readInt() < 0) null else parcel.readLong()
      item.isLive = parcel.readInt() == 1
      // Nested reads sit at the same positions as in write and share the collection, so they can
      // resolve keys for objects already rebuilt.
      item.club = `ClubSnapshot$$Parcelable`.read(parcel, collection)
      item.action = parcel.readString()
      item.logo = parcel.readString()
      item.id = parcel.readString()
      item.hasFollowed = parcel.readInt() == 1
      item.liveChat = `LiveChat$$Parcelable`.read(parcel, collection)
      item.isBlockable = parcel.readInt() == 1
      item.longitude = parcel.readDouble()
      item.isGame = if (parcel.readInt() < 0) null else parcel.readInt() == 1
      item.author = `UserSnapshot$$Parcelable`.read(parcel, collection)
      var relatives: ArrayList<PostRelative>? = null
      // A negative length restores null. A length of 0 gives an empty list, because 0..-1 is an
      // empty range. For example, a length of 2 reads two PostRelative objects in order.
      val relativesLength = parcel.readInt()
      if (relativesLength >= 0) {
        relatives = ArrayList<PostRelative>(relativesLength)
        for (i in 0..relativesLength - 1) {
          relatives.add(`PostRelative$$Parcelable`.read(parcel, collection))
        }
      }
      item.relatives = relatives
      item.trackingFrom = parcel.readString()
      var tags: ArrayList<String?>? = null
      val tagsLength = parcel.readInt()
      if (tagsLength >= 0) {
        tags = ArrayList<String?>(tagsLength)
        for (i in 0..tagsLength - 1) {
          tags.add(parcel.readString())
        }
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
      var testings: ArrayList<Testing>? = null
      val testingsLength = parcel.readInt()
      if (testingsLength >= 0) {
        testings = ArrayList<Testing>(testingsLength)
        for (i in 0..testingsLength - 1) {
          testings.add(`Testing$$Parcelable`.read(parcel, collection))
        }
      }
      item.testings = testings
      var participantsPicture: ArrayList<String?>? = null
      val participantsPictureLength = parcel.readInt()
      if (participantsPictureLength >= 0) {
        participantsPicture = ArrayList<String?>(participantsPictureLength)
        for (i in 0..participantsPictureLength - 1) {
          participantsPicture.add(parcel.readString())
        }
      }
      item.participantsPicture = participantsPicture
      item.isReportable = parcel.readInt() == 1
      item.share = parcel.readString()
      item.participants = parcel.readString()
      item.backgroundColor = parcel.readString()
      item.hasCommented = parcel.readInt() == 1
      item.bookmarked = if (parcel.readInt() < 0) null else parcel.readInt() == 1
      // Entries go into a TreeMap, so after reading they iterate in key order, whatever order
      // write used. A repeated key keeps the last value read.
      var topics: TreeMap<String?, String?>? = null
      val topicsLength = parcel.readInt()
      if (topicsLength >= 0) {
        topics = TreeMap()
        for (i in 0..topicsLength - 1) {
          // Kotlin evaluates the index before the assigned value, so the key string is read before
          // its value, matching the order in write.
          topics[parcel.readString()] = parcel.readString()
        }
      }
      item.topics = topics
      item.hasLiked = parcel.readInt() == 1
      item.deeplink = parcel.readString()
      item.authorId = parcel.readString()
      item.picture = parcel.readString()
      item.isCommentable = parcel.readInt() == 1
      item.commentsCount = parcel.readInt()
      item.hasFollowedUser = parcel.readInt() == 1
      // isBrand is the last field in both write and read. A new field must be added at matching
      // positions in both methods, or every later field is misread.
      item.isBrand = if (parcel.readInt() < 0) null else parcel.readInt() == 1
      collection.put(identity, item)
      return item
    }

    /**
     * Android uses this to rebuild the wrapper. Each createFromParcel starts a fresh
     * IdentityCollection, mirroring writeToParcel.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<`PostItem$$Parcelable`> = object : Parcelable.Creator<`PostItem$$Parcelable`> {
      override fun createFromParcel(parcel: Parcel): `PostItem$$Parcelable` {
        return `PostItem$$Parcelable`(read(parcel, IdentityCollection()))
      }

      // Returns an array of nulls sized for the framework to fill.
      override fun newArray(size: Int): Array<`PostItem$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }
  }
}
