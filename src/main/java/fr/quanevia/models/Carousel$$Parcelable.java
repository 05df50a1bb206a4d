package fr.quanevia.models;

import android.os.Parcel;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's write/read pair for a Carousel field of a wrapped model. Carousel parcels itself, so an instance is written by its own writeToParcel and read back by its CREATOR; an instance met
 * twice in one parcel is written once and then by its key, so it comes back as one object (null is key 0).
 */
public final class Carousel$$Parcelable {

    private Carousel$$Parcelable() {
    }

    public static void write(Carousel carousel, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(carousel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(carousel));
            carousel.writeToParcel(parcel, flags);
        }
    }

    public static Carousel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        Carousel carousel = Carousel.CREATOR.createFromParcel(parcel);
        identityMap.put(reservation, carousel);
        return carousel;
    }
}
