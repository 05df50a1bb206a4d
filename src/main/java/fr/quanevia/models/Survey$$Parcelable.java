package fr.quanevia.models;

import android.os.Parcel;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's write/read pair for a Survey field of a wrapped model. Survey parcels itself, so an instance is written by its own writeToParcel and read back by its CREATOR; an instance met
 * twice in one parcel is written once and then by its key, so it comes back as one object (null is key 0).
 */
public final class Survey$$Parcelable {

    private Survey$$Parcelable() {
    }

    public static void write(Survey survey, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(survey);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(survey));
            survey.writeToParcel(parcel, flags);
        }
    }

    public static Survey read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        Survey survey = Survey.CREATOR.createFromParcel(parcel);
        identityMap.put(reservation, survey);
        return survey;
    }
}
