/*
 * Flattens a ProfileContext into an Android Parcel and rebuilds it: its FeedMode, four boolean
 * flags, its list of Relative objects and its DaoUser. Relatives and the user go through their own
 * writers and readers with the same IdentityCollection, so an object shared among them is written
 * once and restored as one instance. writeToParcel and CREATOR each start an empty collection for
 * a single parcel.
 */
package fr.quanevia.models;

import android.os.Parcel;
import android.os.Parcelable;

import fr.quanevia.dao.DaoUser$$Parcelable;
import fr.quanevia.enums.FeedMode;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProfileContext$$Parcelable
    implements Parcelable, ParcelWrapper<fr.quanevia.models.ProfileContext>
{

  private fr.quanevia.models.ProfileContext profileContext$$0;

  public ProfileContext$$Parcelable(fr.quanevia.models.ProfileContext profileContext) {
    profileContext$$0 = profileContext;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(profileContext$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(fr.quanevia.models.ProfileContext profileContext, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(profileContext);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(profileContext));
      // The enum travels as its name string, and null stays null. Renaming a FeedMode constant
      // makes parcels written under the old name fail in Enum.valueOf.
      parcel.writeString((profileContext.mode==null)?null:profileContext.mode.name());
      // Each boolean becomes 1 or 0, and read treats only 1 as true.
      parcel.writeInt(profileContext.isCurrentUser ? 1 : 0);
      parcel.writeInt(profileContext.showInformation ? 1 : 0);
      parcel.writeInt(profileContext.showRelative ? 1 : 0);
      parcel.writeInt(profileContext.isPrivate ? 1 : 0);
      // A size of -1 marks a null list, which differs from an empty list written as 0. read turns
      // any negative size back into null.
      if (profileContext.relatives == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(profileContext.relatives.size());
        for (fr.quanevia.models.Relative relative : profileContext.relatives) {
          fr.quanevia.models.Relative$$Parcelable.write(relative, parcel, flags, identityMap);
        }
      }
      // The user is written last, after every relative, and read must follow the same order.
      DaoUser$$Parcelable.write(profileContext.user, parcel, flags, identityMap);
    }
  }

  @Override
  public fr.quanevia.models.ProfileContext getParcel() {
    return profileContext$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Mirrors write field by field. For example, a parcel holding mode INTERACTIONS, flags 1, 0, 1,
   * 0, size 2, two relatives and a user yields isCurrentUser true, showInformation false,
   * showRelative true, isPrivate false and a two-element list.
   */
  public static fr.quanevia.models.ProfileContext read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (fr.quanevia.models.ProfileContext) identityMap.get(identity);
    }
    // The new object is reserved and registered before its children are read. A nested object that
    // points back to it then finds the reserved key and raises the loop error rather than
    // recursing.
    int reservation = identityMap.reserve();
    fr.quanevia.models.ProfileContext profileContext = new fr.quanevia.models.ProfileContext();
    identityMap.put(reservation, profileContext);
    String modeName = parcel.readString();
    // A null name leaves mode null, replacing the INTERACTIONS default set by the field
    // initializer.
    profileContext.mode = ((modeName==null)?null:Enum.valueOf(FeedMode.class, modeName));
    profileContext.isCurrentUser = parcel.readInt()==1;
    profileContext.showInformation = parcel.readInt()==1;
    profileContext.showRelative = parcel.readInt()==1;
    profileContext.isPrivate = parcel.readInt()==1;
    int relativesSize = parcel.readInt();
    ArrayList<fr.quanevia.models.Relative> list;
    if (relativesSize < 0) {
      list = null;
    } else {
      // The list is presized to the count read, then filled with one Relative read per entry.
      list = new ArrayList<fr.quanevia.models.Relative>(relativesSize);
      for (int i = 0; i < relativesSize; i++) {
        fr.quanevia.models.Relative relative;
          relative = fr.quanevia.models.Relative$$Parcelable.read(parcel, identityMap);
        list.add(relative);
      }
    }
    profileContext.relatives = list;
    profileContext.user = DaoUser$$Parcelable.read(parcel, identityMap);
    identityMap.put(identity, profileContext);
    return profileContext;
  }

  /**
   * Android's entry point for rebuilding the wrapper; getParcel then returns the decoded
   * ProfileContext.
   */
  @SuppressWarnings("hiding") public final static Parcelable.Creator<ProfileContext$$Parcelable> CREATOR = new Parcelable.Creator<ProfileContext$$Parcelable>() {


    @Override
    public fr.quanevia.models.ProfileContext$$Parcelable[] newArray(int size) {
      return new fr.quanevia.models.ProfileContext$$Parcelable[size];
    }

    @Override
    public fr.quanevia.models.ProfileContext$$Parcelable createFromParcel(Parcel parcel) {
      return new fr.quanevia.models.ProfileContext$$Parcelable(read(parcel, new IdentityCollection()));
    }

  };

}
