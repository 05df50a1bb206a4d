/*
 * Lets a DaoEmoji travel through an Android Parcel by writing its name, uuid and picture strings
 * in a fixed order and reading them back in that order. write and read share an
 * IdentityCollection, so an instance seen again within the same parcel is written only as its
 * integer key. writeToParcel and CREATOR each start a fresh collection, so keys mean nothing
 * outside one parcel.
 */
package fr.quanevia.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DaoEmoji$$Parcelable
    implements Parcelable, ParcelWrapper<fr.quanevia.models.DaoEmoji>
{

  private fr.quanevia.models.DaoEmoji daoEmoji$$0;

  public DaoEmoji$$Parcelable(fr.quanevia.models.DaoEmoji daoEmoji) {
    daoEmoji$$0 = daoEmoji;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(daoEmoji$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes either the existing key of an instance already written, or a newly assigned key
   * followed by the three strings. read must consume them in exactly this order.
   */
  public static void write(fr.quanevia.models.DaoEmoji daoEmoji, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(daoEmoji);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(daoEmoji));
      parcel.writeString(daoEmoji.name);
      parcel.writeString(daoEmoji.uuid);
      parcel.writeString(daoEmoji.picture);
    }
  }

  @Override
  public fr.quanevia.models.DaoEmoji getParcel() {
    return daoEmoji$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * A key already mapped returns the shared instance, and a key that is only reserved means a
   * cycle, so it throws. Otherwise it reserves a slot, builds the emoji, fills fields in write's
   * order and binds it under the key read from the parcel.
   */
  public static fr.quanevia.models.DaoEmoji read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (fr.quanevia.models.DaoEmoji) identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    fr.quanevia.models.DaoEmoji daoEmoji = new fr.quanevia.models.DaoEmoji();
    identityMap.put(reservation, daoEmoji);
    daoEmoji.name = parcel.readString();
    daoEmoji.uuid = parcel.readString();
    daoEmoji.picture = parcel.readString();
    identityMap.put(identity, daoEmoji);
    return daoEmoji;
  }

  /**
   * Android calls createFromParcel to rebuild the wrapper, and getParcel then returns the decoded
   * DaoEmoji.
   */
  @SuppressWarnings("hiding") public final static Parcelable.Creator<DaoEmoji$$Parcelable> CREATOR = new Parcelable.Creator<DaoEmoji$$Parcelable>() {


    @Override
    public fr.quanevia.models.DaoEmoji$$Parcelable[] newArray(int size) {
      return new fr.quanevia.models.DaoEmoji$$Parcelable[size];
    }

    @Override
    public fr.quanevia.models.DaoEmoji$$Parcelable createFromParcel(Parcel parcel) {
      return new fr.quanevia.models.DaoEmoji$$Parcelable(read(parcel, new IdentityCollection()));
    }

  };

}
