package fr.quanevia.models;

import android.os.Parcel;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's write/read pair for a ClubSnapshot field of a wrapped model. ClubSnapshot parcels itself, so an instance is written by its own writeToParcel and read back by its CREATOR; an instance met
 * twice in one parcel is written once and then by its key, so it comes back as one object (null is key 0).
 */
public final class ClubSnapshot$$Parcelable {

    private ClubSnapshot$$Parcelable() {
    }

    public static void write(ClubSnapshot clubSnapshot, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(clubSnapshot);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(clubSnapshot));
            clubSnapshot.writeToParcel(parcel, flags);
        }
    }

    public static ClubSnapshot read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        ClubSnapshot clubSnapshot = ClubSnapshot.CREATOR.createFromParcel(parcel);
        identityMap.put(reservation, clubSnapshot);
        return clubSnapshot;
    }
}
