package fr.quanevia.models;

import android.os.Parcel;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's write/read pair for a LiveChat field of a wrapped model. LiveChat parcels itself, so an instance is written by its own writeToParcel and read back by its CREATOR; an instance met
 * twice in one parcel is written once and then by its key, so it comes back as one object (null is key 0).
 */
public final class LiveChat$$Parcelable {

    private LiveChat$$Parcelable() {
    }

    public static void write(LiveChat liveChat, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(liveChat);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(liveChat));
            liveChat.writeToParcel(parcel, flags);
        }
    }

    public static LiveChat read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        LiveChat liveChat = LiveChat.CREATOR.createFromParcel(parcel);
        identityMap.put(reservation, liveChat);
        return liveChat;
    }
}
