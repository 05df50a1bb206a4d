/*
 * Lets a Discount travel through an Android Parcel by writing its twelve string fields in a fixed
 * order and reading them back in that same order. write and read share an IdentityCollection, so
 * the first sighting of an instance stores a new key plus its fields, and a later sighting stores
 * only the key. writeToParcel and the CREATOR both begin with an empty collection, so keys only
 * hold within one parcel.
 */
package fr.quanevia.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Discount$$Parcelable
    implements Parcelable, ParcelWrapper<fr.quanevia.models.Discount>
{

  private fr.quanevia.models.Discount discount$$0;

  public Discount$$Parcelable(fr.quanevia.models.Discount discount) {
    discount$$0 = discount;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(discount$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * The field order, from cta through url, is the wire format. Adding, removing or reordering a
   * field must be mirrored in read, or every later value shifts into the wrong field.
   */
  public static void write(fr.quanevia.models.Discount discount, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(discount);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(discount));
      parcel.writeString(discount.cta);
      parcel.writeString(discount.shareAction);
      parcel.writeString(discount.subtitle);
      parcel.writeString(discount.pictureUrl);
      parcel.writeString(discount.discount);
      parcel.writeString(discount.description);
      parcel.writeString(discount.startsAt);
      parcel.writeString(discount.id);
      parcel.writeString(discount.title);
      parcel.writeString(discount.shareDescription);
      parcel.writeString(discount.endsAt);
      parcel.writeString(discount.url);
    }
  }

  @Override
  public fr.quanevia.models.Discount getParcel() {
    return discount$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * A key already in the map returns the existing Discount. A key that is only reserved means the
   * object refers to itself while still being built, so reading aborts with
   * ParcelerRuntimeException.
   */
  public static fr.quanevia.models.Discount read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (fr.quanevia.models.Discount) identityMap.get(identity);
    }
    // The empty object is reserved and registered before its fields are read so nested reads can
    // resolve to it. The final put rebinds it under the key read from the parcel.
    int reservation = identityMap.reserve();
    fr.quanevia.models.Discount discount = new fr.quanevia.models.Discount();
    identityMap.put(reservation, discount);
    discount.cta = parcel.readString();
    discount.shareAction = parcel.readString();
    discount.subtitle = parcel.readString();
    discount.pictureUrl = parcel.readString();
    discount.discount = parcel.readString();
    discount.description = parcel.readString();
    discount.startsAt = parcel.readString();
    discount.id = parcel.readString();
    discount.title = parcel.readString();
    discount.shareDescription = parcel.readString();
    discount.endsAt = parcel.readString();
    discount.url = parcel.readString();
    identityMap.put(identity, discount);
    return discount;
  }

  /**
   * Android calls createFromParcel to rebuild the wrapper, and getParcel then returns the decoded
   * Discount.
   */
  @SuppressWarnings("hiding") public final static Parcelable.Creator<Discount$$Parcelable> CREATOR = new Parcelable.Creator<Discount$$Parcelable>() {


    @Override
    public fr.quanevia.models.Discount$$Parcelable[] newArray(int size) {
      return new fr.quanevia.models.Discount$$Parcelable[size];
    }

    @Override
    public fr.quanevia.models.Discount$$Parcelable createFromParcel(Parcel parcel) {
      return new fr.quanevia.models.Discount$$Parcelable(read(parcel, new IdentityCollection()));
    }

  };

}
