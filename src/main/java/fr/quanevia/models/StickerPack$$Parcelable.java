/*
 * Moves a StickerPack through an Android Parcel by writing nine strings and one boolean in a fixed
 * order and reading them back in that order. write and read share an IdentityCollection, so an
 * instance met twice within one parcel is written in full once and afterwards only as its integer
 * key. Only the fields declared in StickerPack travel; nothing inherited from Model is written.
 */
package fr.quanevia.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StickerPack$$Parcelable
    implements Parcelable, ParcelWrapper<fr.quanevia.models.StickerPack>
{

  private fr.quanevia.models.StickerPack stickerPack$$0;

  public StickerPack$$Parcelable(fr.quanevia.models.StickerPack stickerPack) {
    stickerPack$$0 = stickerPack;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(stickerPack$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(fr.quanevia.models.StickerPack stickerPack, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(stickerPack);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(stickerPack));
      parcel.writeString(stickerPack.backgroundUrl);
      // isLocked is stored as 1 or 0 between backgroundUrl and description. read compares with 1,
      // so any other value becomes false.
      parcel.writeInt(stickerPack.isLocked ? 1 : 0);
      parcel.writeString(stickerPack.description);
      parcel.writeString(stickerPack.share);
      parcel.writeString(stickerPack.id);
      parcel.writeString(stickerPack.label);
      parcel.writeString(stickerPack.title);
      parcel.writeString(stickerPack.type);
      parcel.writeString(stickerPack.picture);
      parcel.writeString(stickerPack.pictogram);
    }
  }

  @Override
  public fr.quanevia.models.StickerPack getParcel() {
    return stickerPack$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Returns the instance already bound to a known key, and throws if that key is only reserved.
   * Otherwise it builds a new pack and fills fields in write's order before binding it to the key
   * read.
   */
  public static fr.quanevia.models.StickerPack read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (fr.quanevia.models.StickerPack) identityMap.get(identity);
    }
    // Registering the blank pack under a reservation first is what lets the reserved-key check
    // above catch a self-reference.
    int reservation = identityMap.reserve();
    fr.quanevia.models.StickerPack stickerPack = new fr.quanevia.models.StickerPack();
    identityMap.put(reservation, stickerPack);
    stickerPack.backgroundUrl = parcel.readString();
    stickerPack.isLocked = parcel.readInt()==1;
    stickerPack.description = parcel.readString();
    stickerPack.share = parcel.readString();
    stickerPack.id = parcel.readString();
    stickerPack.label = parcel.readString();
    stickerPack.title = parcel.readString();
    stickerPack.type = parcel.readString();
    stickerPack.picture = parcel.readString();
    stickerPack.pictogram = parcel.readString();
    identityMap.put(identity, stickerPack);
    return stickerPack;
  }

  /**
   * Android uses this to recreate the wrapper, and each call decodes with a fresh
   * IdentityCollection.
   */
  @SuppressWarnings("hiding") public final static Parcelable.Creator<StickerPack$$Parcelable> CREATOR = new Parcelable.Creator<StickerPack$$Parcelable>() {


    @Override
    public fr.quanevia.models.StickerPack$$Parcelable[] newArray(int size) {
      return new fr.quanevia.models.StickerPack$$Parcelable[size];
    }

    @Override
    public fr.quanevia.models.StickerPack$$Parcelable createFromParcel(Parcel parcel) {
      return new fr.quanevia.models.StickerPack$$Parcelable(read(parcel, new IdentityCollection()));
    }

  };

}
