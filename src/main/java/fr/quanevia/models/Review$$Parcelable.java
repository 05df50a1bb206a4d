package fr.quanevia.models;

import android.os.Parcel;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's write/read pair for a Review field of a wrapped model. Review is Serializable, so an instance goes into the parcel as one serialized value; an instance met
 * twice in one parcel is written once and then by its key, so it comes back as one object (null is key 0).
 */
public final class Review$$Parcelable {

    private Review$$Parcelable() {
    }

    public static void write(Review review, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(review);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(review));
            parcel.writeSerializable(review);
        }
    }

    public static Review read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        Review review = (Review) parcel.readSerializable();
        identityMap.put(reservation, review);
        return review;
    }
}
