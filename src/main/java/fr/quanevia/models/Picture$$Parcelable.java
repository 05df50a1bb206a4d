package fr.quanevia.models;

import android.os.Parcel;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's write/read pair for a Picture field of a wrapped model. Picture parcels itself, so an instance is written by its own writeToParcel and read back by its CREATOR; an instance met
 * twice in one parcel is written once and then by its key, so it comes back as one object (null is key 0).
 */
public final class Picture$$Parcelable {

    private Picture$$Parcelable() {
    }

    public static void write(Picture picture, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(picture);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(picture));
            picture.writeToParcel(parcel, flags);
        }
    }

    public static Picture read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        Picture picture = Picture.CREATOR.createFromParcel(parcel);
        identityMap.put(reservation, picture);
        return picture;
    }
}
