/*
 * Converts a CreatePostItem to and from an Android Parcel through Parceler's ParcelWrapper
 * contract. The wrapper holds one item. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the companion's write and read, which walk the fields in one
 * fixed order. Nested model objects go through their own wrappers with the same
 * IdentityCollection, so an instance reached twice in one write is stored once and rebuilt as one
 * shared instance. read and write must stay in lockstep: adding, removing or reordering a field in
 * one without the other shifts every later value.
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
 * Holds the item given at construction, possibly null. getParcel returns it unchanged, and Android
 * drives writeToParcel and CREATOR to move it across a Parcel.
 */
class `CreatePostItem$$Parcelable`(private val createPostItem: CreatePostItem?) : Parcelable, ParcelWrapper<CreatePostItem> {

  override fun getParcel(): CreatePostItem? {
    return createPostItem
  }

  /**
   * A new IdentityCollection per call means shared-instance tracking covers only this one write,
   * not any earlier parcel.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    `CreatePostItem$$Parcelable`.write(createPostItem, parcel, flags, IdentityCollection())
  }

  /**
   * Returning 0 declares that the contents include no special objects such as file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField val CREATOR: Parcelable.Creator<`CreatePostItem$$Parcelable`> = object : Parcelable.Creator<`CreatePostItem$$Parcelable`> {
      override fun createFromParcel(parcel: Parcel): `CreatePostItem$$Parcelable` {
        // Like writeToParcel, each unparcel starts a fresh identity map that mirrors the one used
        // when the parcel was written.
        return `CreatePostItem$$Parcelable`(`CreatePostItem$$Parcelable`.read(parcel, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`CreatePostItem$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }

    /**
     * Rebuilds an item from the current parcel position by reading values in exactly the order
     * write emits them. Nested readers advance the same parcel and share identityCollection.
     */
    @JvmStatic
    fun read(parcel: Parcel, identityCollection: IdentityCollection): CreatePostItem? {
      // The first int is the identity key that write stored for this object.
      val key = parcel.readInt()

      // A key that was already seen means this position only refers to an instance read earlier
      // from the same parcel.
      if (identityCollection.containsKey(key)) {
        // A reserved key marks an instance whose read has not finished, so handing it out would
        // expose a half-built object.
        if (identityCollection.isReserved(key)) {
          throw ParcelerRuntimeException(
              "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        // Returns the instance already rebuilt for this key instead of reading a second copy.
        return identityCollection.get(key) as CreatePostItem?
      }

      // The instance is registered before its fields are read so that references back to it resolve
      val reservedKey = identityCollection.reserve()

      // The constructor fixes the type to CREATE_POST, but the type field read further down
      // overwrites it with whatever the parcel holds.
      val item = CreatePostItem()

      identityCollection.put(reservedKey, item)

      // A negative marker means the nullable value was written as null
      item.participantsCount = if (parcel.readInt() < 0)
        null
      else
        parcel.readInt()
      item.externalLink = parcel.readString()
      item.displayStartsAt = if (parcel.readInt() < 0)
        null
      else
        parcel.readLong()
      // Booleans travel as ints. A stored 1 reads as true and any other value reads as false,
      // which matches write's 1 or 0.
      item.isSharable = parcel.readInt() == 1
      val type = parcel.readString()
      // The enum travels by constant name, so CREATE_POST is stored as "CREATE_POST" rather than
      // its value "create_post". A null string leaves type null, and valueOf throws on a name that
      // matches no constant.
      item.type = if (type == null) null else ItemType.valueOf(type)
      item.contentPictureUrl = parcel.readString()
      item.tracking = parcel.readString()
      item.isLikable = parcel.readInt() == 1
      item.isDeletable = parcel.readInt() == 1
      item.likesCount = parcel.readInt()
      item.createdAt = if (parcel.readInt() < 0)
        null
      else
        parcel.readLong()
      item.isLive = parcel.readInt() == 1
      // Each nested read consumes its own bytes from the same parcel, so its place in this
      // sequence must match its place in write.
      item.club = `ClubSnapshot$$Parcelable`.read(parcel, identityCollection)
      item.action = parcel.readString()
      item.logo = parcel.readString()
      item.id = parcel.readString()
      item.hasFollowed = parcel.readInt() == 1
      item.liveChat = `LiveChat$$Parcelable`.read(parcel, identityCollection)
      item.isBlockable = parcel.readInt() == 1
      item.longitude = parcel.readDouble()
      item.isGame = if (parcel.readInt() < 0)
        null
      else
        parcel.readInt() == 1
      item.author = `UserSnapshot$$Parcelable`.read(parcel, identityCollection)
      // Lists carry a count first. A count of -1 restores null, 0 gives an empty list, and n is
      // followed by exactly n elements: count 2 is followed by two PostRelative records.
      val relativesCount: Int = parcel.readInt()
      if (relativesCount < 0) {
        item.relatives = null
      } else {
        val relatives = ArrayList<PostRelative?>(relativesCount)
        for (i in 0 until relativesCount) {
          relatives.add(`PostRelative$$Parcelable`.read(parcel, identityCollection))
        }
        item.relatives = relatives
      }
      item.trackingFrom = parcel.readString()
      val tagsCount: Int = parcel.readInt()
      if (tagsCount < 0) {
        item.tags = null
      } else {
        val tags = ArrayList<String?>(tagsCount)
        for (i in 0 until tagsCount) {
          tags.add(parcel.readString())
        }
        item.tags = tags
      }
      item.subtitle = parcel.readString()
      item.survey = `Survey$$Parcelable`.read(parcel, identityCollection)
      item.pictureSize = `PictureSize$$Parcelable`.read(parcel, identityCollection)
      item.isFavorite = if (parcel.readInt() < 0)
        null
      else
        parcel.readInt() == 1
      item.game = `Game$$Parcelable`.read(parcel, identityCollection)
      item.distance = if (parcel.readInt() < 0)
        null
      else
        parcel.readDouble()
      item.vectorDistance = if (parcel.readInt() < 0)
        null
      else
        parcel.readFloat()
      item.latitude = parcel.readDouble()
      item.description = parcel.readString()
      item.displayEndsAt = if (parcel.readInt() < 0)
        null
      else
        parcel.readLong()
      item.isFollowable = parcel.readInt() == 1
      item.title = parcel.readString()
      item.actionSecondary = parcel.readString()
      item.carousel = `Carousel$$Parcelable`.read(parcel, identityCollection)
      val testingsCount: Int = parcel.readInt()
      if (testingsCount < 0) {
        item.testings = null
      } else {
        val testings = ArrayList<Testing?>(testingsCount)
        for (i in 0 until testingsCount) {
          testings.add(`Testing$$Parcelable`.read(parcel, identityCollection))
        }
        item.testings = testings
      }
      val participantsPictureCount: Int = parcel.readInt()
      if (participantsPictureCount < 0) {
        item.participantsPicture = null
      } else {
        val participantsPicture = ArrayList<String?>(participantsPictureCount)
        for (i in 0 until participantsPictureCount) {
          participantsPicture.add(parcel.readString())
        }
        item.participantsPicture = participantsPicture
      }
      item.isReportable = parcel.readInt() == 1
      item.share = parcel.readString()
      item.participants = parcel.readString()
      item.backgroundColor = parcel.readString()
      item.hasCommented = parcel.readInt() == 1
      item.bookmarked = if (parcel.readInt() < 0)
        null
      else
        parcel.readInt() == 1
      val topicsCount: Int = parcel.readInt()
      if (topicsCount < 0) {
        item.topics = null
      } else {
        // Entries are re-inserted into a TreeMap, so the rebuilt map is ordered by key.
        val topics = TreeMap<String?, String?>()
        for (i in 0 until topicsCount) {
          topics.put(parcel.readString(), parcel.readString())
        }
        item.topics = topics as TreeMap<String, String>
      }
      item.hasLiked = parcel.readInt() == 1
      item.deeplink = parcel.readString()
      item.authorId = parcel.readString()
      item.picture = parcel.readString()
      item.isCommentable = parcel.readInt() == 1
      item.commentsCount = parcel.readInt()
      item.hasFollowedUser = parcel.readInt() == 1
      item.isBrand = if (parcel.readInt() < 0)
        null
      else
        parcel.readInt() == 1

      // Registers the finished item under the key read at the start, so a later position carrying
      // that key returns this instance through the branch above.
      identityCollection.put(key, item)

      return item
    }

    /**
     * Appends the item to the parcel in the field order that read expects. It shares
     * identityCollection with the nested writers, so each distinct object is written in full only
     * once per parcel.
     */
    @JvmStatic
    fun write(createPostItem: CreatePostItem?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {

      val key: Int
      // getKey returns -1 for an object that is not yet registered in this write.
      if (identityCollection.getKey(createPostItem) != -1) {
        // Already written once; only its identity key is stored
        key = identityCollection.getKey(createPostItem)
        parcel.writeInt(key)

        return
      }

      // The item is registered before its fields are written. A nested object that refers back to
      // it then writes only the key instead of recursing without end.
      key = identityCollection.put(createPostItem)

      parcel.writeInt(key)
      val item = createPostItem!!
      // Nullable scalars get a presence int first. A participantsCount of 5 is written as 1
      // followed by 5, while null is written as -1 with no value after it.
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
      parcel.writeString(item.type?.name)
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
      `ClubSnapshot$$Parcelable`.write(item.club, parcel, flags, identityCollection)
      parcel.writeString(item.action)
      parcel.writeString(item.logo)
      parcel.writeString(item.id)
      parcel.writeInt(if (item.hasFollowed) 1 else 0)
      `LiveChat$$Parcelable`.write(item.liveChat, parcel, flags, identityCollection)
      parcel.writeInt(if (item.isBlockable) 1 else 0)
      parcel.writeDouble(item.longitude)
      if (item.isGame == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(1)
        parcel.writeInt(if (item.isGame!!) 1 else 0)
      }
      `UserSnapshot$$Parcelable`.write(item.author, parcel, flags, identityCollection)
      // A null list writes -1 and no elements. Otherwise its size comes first, followed by the
      // elements in iteration order.
      val relatives: ArrayList<PostRelative?>? = item.relatives
      if (relatives == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(relatives.size)
        for (relative in relatives) {
          `PostRelative$$Parcelable`.write(relative, parcel, flags, identityCollection)
        }
      }
      parcel.writeString(item.trackingFrom)
      val tags: ArrayList<String?>? = item.tags
      if (tags == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(tags.size)
        for (tag in tags) {
          parcel.writeString(tag)
        }
      }
      parcel.writeString(item.subtitle)
      `Survey$$Parcelable`.write(item.survey, parcel, flags, identityCollection)
      `PictureSize$$Parcelable`.write(item.pictureSize, parcel, flags, identityCollection)
      if (item.isFavorite == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(1)
        parcel.writeInt(if (item.isFavorite!!) 1 else 0)
      }
      `Game$$Parcelable`.write(item.game, parcel, flags, identityCollection)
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
      `Carousel$$Parcelable`.write(item.carousel, parcel, flags, identityCollection)
      val testings: ArrayList<Testing?>? = item.testings
      if (testings == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(testings.size)
        for (testing in testings) {
          `Testing$$Parcelable`.write(testing, parcel, flags, identityCollection)
        }
      }
      val participantsPicture: ArrayList<String?>? = item.participantsPicture
      if (participantsPicture == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(participantsPicture.size)
        for (picture in participantsPicture) {
          parcel.writeString(picture)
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
      // A TreeMap iterates its entries in ascending key order, so each key and its value are
      // written as consecutive strings in that order: {a=x, b=y} becomes 2, a, x, b, y.
      val topics: TreeMap<String, String>? = item.topics
      if (topics == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(topics.size)
        for (topic in topics.entries) {
          parcel.writeString(topic.key)
          parcel.writeString(topic.value)
        }
      }
      parcel.writeInt(if (item.hasLiked) 1 else 0)
      parcel.writeString(item.deeplink)
      parcel.writeString(item.authorId)
      parcel.writeString(item.picture)
      parcel.writeInt(if (item.isCommentable) 1 else 0)
      parcel.writeInt(item.commentsCount)
      parcel.writeInt(if (item.hasFollowedUser) 1 else 0)
      // read also finishes with isBrand. Anything written after it here would be left unread and
      // would misalign whatever follows in the parcel.
      if (item.isBrand == null) {
        parcel.writeInt(-1)
      } else {
        parcel.writeInt(1)
        parcel.writeInt(if (item.isBrand!!) 1 else 0)
      }
    }
  }
}
