/*
 * Flattens a DaoUser into an Android Parcel and rebuilds it, so the object can cross between
 * components as a Parcelable. The write method emits an identity key and then the user's fields in
 * one fixed order, handing the picture, emoji and badge lists to their own writers along with the
 * same identity map. The read method consumes the stream in exactly that order. The shared
 * IdentityCollection lets an instance reached twice in one parcel be written once and later
 * referenced by key, and lets read notice an instance that is still being built. Each top-level
 * write or create starts with a fresh map.
 */
package fr.quanevia.dao;

import android.os.Parcel;
import android.os.Parcelable;

import fr.quanevia.models.Picture;
import fr.quanevia.models.Picture$$Parcelable;
import fr.quanevia.models.UserEmoji;
import fr.quanevia.models.UserEmoji$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one DaoUser, held as the reference passed in; getParcel hands back that same reference.
 */
public class DaoUser$$Parcelable implements Parcelable, ParcelWrapper<fr.quanevia.dao.DaoUser> {

  private fr.quanevia.dao.DaoUser daoUser$$0;

  public DaoUser$$Parcelable(fr.quanevia.dao.DaoUser user) {
    daoUser$$0 = user;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new identity map per call means shared references are only recognised among objects inside
    // this one parcel, not across separate writes.
    write(daoUser$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(fr.quanevia.dao.DaoUser user, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey yields -1 for an instance not yet written. Any other value means this user already
    // appears earlier in the stream, so only its key is emitted, and read resolves that key to the
    // same object.
    int identity = identityMap.getKey(user);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    // put assigns the key and registers the user before its fields are written, so a nested
    // picture, emoji or badge that points back to this user is written as a back-reference instead
    // of recursing forever.
    parcel.writeInt(identityMap.put(user));
    // From here on the order must match read field for field: adding, removing or reordering a
    // write without the same change in read shifts every later value. Example: relativesCount 5
    // puts the ints 1 and 5, while null puts -1.
    writeNullableInt(parcel, user.relativesCount);
    writeNullableInt(parcel, user.interactionsCount);
    // Lists use the same -1 marker for null; otherwise the size precedes the elements, so an empty
    // list writes 0 and comes back as an empty list, not null.
    if (user.profilePictures == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(user.profilePictures.size());
      for (Picture picture : user.profilePictures) {
        Picture$$Parcelable.write(picture, parcel, flags, identityMap);
      }
    }
    parcel.writeString(user.postalCode);
    writeNullableLong(parcel, user.dueDate);
    parcel.writeString(user.channel);
    parcel.writeString(user.bio);
    writeNullableBoolean(parcel, user.hasProfilePicture);
    writeNullableInt(parcel, user.points);
    writeNullableBoolean(parcel, user.isTrying);
    writeNullableLong(parcel, user.createdAt);
    writeNullableInt(parcel, user.likesCount);
    writeNullableBoolean(parcel, user.isLive);
    writeNullableInt(parcel, user.postsCount);
    writeNullableBoolean(parcel, user.hasFollowed);
    writeNullableInt(parcel, user.sessionsCount);
    writeNullableDouble(parcel, user.longitude);
    writeNullableInt(parcel, user.level);
    parcel.writeString(user.facebookId);
    parcel.writeString(user.firstName);
    writeNullableInt(parcel, user.picturesCount);
    writeNullableInt(parcel, user.followedCount);
    writeNullableInt(parcel, user.followersCount);
    // The enum travels by constant name, and read turns it back with Enum.valueOf, so the name
    // must match a constant of DaoUser.Status.
    fr.quanevia.dao.DaoUser.Status status = user.status;
    parcel.writeString(status == null ? null : status.name());
    writeNullableLong(parcel, user.birthday);
    parcel.writeString(user.lastName);
    parcel.writeString(user.city);
    writeNullableDouble(parcel, user.latitude);
    writeNullableInt(parcel, user.reportedCount);
    parcel.writeString(user.advertisingId);
    writeNullableBoolean(parcel, user.isPrivate);
    writeNullableInt(parcel, user.reportsCount);
    parcel.writeString(user.uid);
    parcel.writeString(user.countryCode);
    writeNullableLong(parcel, user.isTryingDate);
    parcel.writeString(user.brandLogo);
    parcel.writeString(user.email);
    parcel.writeString(user.gameLevelId);
    if (user.emojis == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(user.emojis.size());
      for (UserEmoji emoji : user.emojis) {
        UserEmoji$$Parcelable.write(emoji, parcel, flags, identityMap);
      }
    }
    writeNullableDouble(parcel, user.homeLat);
    parcel.writeString(user.address);
    writeNullableDouble(parcel, user.homeLng);
    parcel.writeString(user.brandBackground);
    parcel.writeString(user.userName);
    parcel.writeString(user.picture);
    parcel.writeString(user.aboutTitle);
    if (user.badges == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(user.badges.size());
      for (Badge badge : user.badges) {
        Badge$$Parcelable.write(badge, parcel, flags, identityMap);
      }
    }
    writeNullableBoolean(parcel, user.pushOptIn);
    writeNullableInt(parcel, user.commentsCount);
    parcel.writeString(user.aboutText);
    parcel.writeString(user.aboutPicture);
    writeNullableBoolean(parcel, user.isBrand);
  }

  // A nullable value is written as a -1 marker, or as 1 followed by the value.
  private static void writeNullableInt(Parcel parcel, Integer value) {
    if (value == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(value);
    }
  }

  /**
   * Same marker scheme as for Integer: the marker is still an int even though the value that
   * follows is a long.
   */
  private static void writeNullableLong(Parcel parcel, Long value) {
    if (value == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeLong(value);
    }
  }

  private static void writeNullableDouble(Parcel parcel, Double value) {
    if (value == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeDouble(value);
    }
  }

  private static void writeNullableBoolean(Parcel parcel, Boolean value) {
    if (value == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      // true becomes 1 and false 0; read treats only 1 as true.
      parcel.writeInt(value ? 1 : 0);
    }
  }

  public static fr.quanevia.dao.DaoUser read(Parcel parcel, IdentityCollection identityMap) {
    // The first int is the identity key that write emitted for this user.
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A key that is reserved but not yet filled belongs to an object whose read has not
      // finished, so reaching it again is treated as a loop and aborts with an exception.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // Already fully read: return the shared instance, so a reference written twice in the parcel
      // maps to one object.
      return (fr.quanevia.dao.DaoUser) identityMap.get(identity);
    }
    // The empty user is registered under a fresh reservation before any nested read, so objects
    // built while reading its lists share this map. After all fields are read it is also stored
    // under the key from the stream.
    int reservation = identityMap.reserve();
    fr.quanevia.dao.DaoUser user = new fr.quanevia.dao.DaoUser();
    identityMap.put(reservation, user);
    // Each ternary reads the marker first and only then the value, relying on Java's left-to-right
    // evaluation. A -1 marker consumes no value and leaves the field null.
    user.relativesCount = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
    user.interactionsCount = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
    int picturesSize = parcel.readInt();
    ArrayList<Picture> pictures;
    if (picturesSize < 0) {
      pictures = null;
    } else {
      // Capacity is the written size; a size of 0 yields an empty list.
      pictures = new ArrayList<>(picturesSize);
      for (int index = 0; index < picturesSize; index++) {
        pictures.add(Picture$$Parcelable.read(parcel, identityMap));
      }
    }
    user.profilePictures = pictures;
    user.postalCode = parcel.readString();
    user.dueDate = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
    user.channel = parcel.readString();
    user.bio = parcel.readString();
    user.hasProfilePicture = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
    user.points = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
    user.isTrying = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
    user.createdAt = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
    user.likesCount = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
    user.isLive = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
    user.postsCount = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
    user.hasFollowed = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
    user.sessionsCount = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
    user.longitude = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
    user.level = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
    user.facebookId = parcel.readString();
    user.firstName = parcel.readString();
    user.picturesCount = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
    user.followedCount = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
    user.followersCount = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
    String statusName = parcel.readString();
    // A name matching no constant makes Enum.valueOf throw IllegalArgumentException.
    user.status = statusName == null ? null : Enum.valueOf(fr.quanevia.dao.DaoUser.Status.class, statusName);
    user.birthday = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
    user.lastName = parcel.readString();
    user.city = parcel.readString();
    user.latitude = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
    user.reportedCount = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
    user.advertisingId = parcel.readString();
    user.isPrivate = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
    user.reportsCount = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
    user.uid = parcel.readString();
    user.countryCode = parcel.readString();
    user.isTryingDate = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
    user.brandLogo = parcel.readString();
    user.email = parcel.readString();
    user.gameLevelId = parcel.readString();
    int emojisSize = parcel.readInt();
    ArrayList<UserEmoji> emojis;
    if (emojisSize < 0) {
      emojis = null;
    } else {
      emojis = new ArrayList<>(emojisSize);
      for (int index = 0; index < emojisSize; index++) {
        emojis.add(UserEmoji$$Parcelable.read(parcel, identityMap));
      }
    }
    user.emojis = emojis;
    user.homeLat = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
    user.address = parcel.readString();
    user.homeLng = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
    user.brandBackground = parcel.readString();
    user.userName = parcel.readString();
    user.picture = parcel.readString();
    user.aboutTitle = parcel.readString();
    int badgesSize = parcel.readInt();
    ArrayList<Badge> badges;
    if (badgesSize < 0) {
      badges = null;
    } else {
      badges = new ArrayList<>(badgesSize);
      for (int index = 0; index < badgesSize; index++) {
        badges.add(Badge$$Parcelable.read(parcel, identityMap));
      }
    }
    user.badges = badges;
    user.pushOptIn = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
    user.commentsCount = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
    user.aboutText = parcel.readString();
    user.aboutPicture = parcel.readString();
    user.isBrand = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
    // The user is now complete and registered under its stream key, which later back-references to
    // it resolve to.
    identityMap.put(identity, user);
    return user;
  }

  public static final Parcelable.Creator<DaoUser$$Parcelable> CREATOR = new Parcelable.Creator<DaoUser$$Parcelable>() {
    @Override
	public DaoUser$$Parcelable createFromParcel(Parcel parcel) {
      // Each incoming parcel gets its own identity map, matching what writeToParcel does on the
      // writing side.
      return new DaoUser$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
	public DaoUser$$Parcelable[] newArray(int size) {
      return new DaoUser$$Parcelable[size];
    }
  }
;

  @Override
  public int describeContents() {
    // 0 declares no special contents such as file descriptors.
    return 0;
  }

  @Override
  public fr.quanevia.dao.DaoUser getParcel() {
    return daoUser$$0;
  }
}
