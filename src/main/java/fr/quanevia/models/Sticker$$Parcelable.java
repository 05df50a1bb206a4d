/*
 * Parcelable wrapper that lets a Sticker travel through an Android Parcel using the Parceler
 * runtime. write and read each share one IdentityCollection per top-level operation. The first
 * time an instance is written, it gets an id followed by its name, id and picture strings. A
 * repeat of the same instance writes only that id, so read returns the already rebuilt object. The
 * parcel carries no field names, so the field order in write and read must match exactly.
 */
package fr.quanevia.models;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

public class Sticker$$Parcelable implements Parcelable, ParcelWrapper {
    private Sticker sticker$$0;

    public static final Parcelable.Creator<Sticker$$Parcelable> CREATOR = new Creator<Sticker$$Parcelable>() {
        @Override
        public Sticker$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel starts with an empty identity map, so ids only refer to instances
            // within this one parcel.
            return new Sticker$$Parcelable(Sticker$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Sticker$$Parcelable[] newArray(int size) {
            return new Sticker$$Parcelable[size];
        }
    };

    public Sticker$$Parcelable(Sticker sticker$$2) {
        sticker$$0 = sticker$$2;
    }

    @Override
    public int describeContents() {
        // Zero because a Sticker carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Starts a new identity map for each top-level write, matching the new map that
        // createFromParcel uses on the way back.
        write(sticker$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Sticker sticker$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        // A result of -1 means this instance has not been written yet in the current operation.
        int int$$0 = identityMap$$0.getKey(sticker$$1);
        if (int$$0 != -1) {
            // Back-reference: only the id goes into the parcel, and read resolves it to the
            // instance it already rebuilt.
            parcel$$0.writeInt(int$$0);
        } else {
            // put assigns the id. The three strings must follow in the order read consumes them:
            // name, id, then picture. For example, writing the same Sticker twice gives an id plus
            // three strings, then only that id again.
            parcel$$0.writeInt(identityMap$$0.put(sticker$$1));
            parcel$$0.writeString(sticker$$1.name);
            parcel$$0.writeString(sticker$$1.id);
            parcel$$0.writeString(sticker$$1.picture);
        }
    }

    public static Sticker read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int int$$1 = parcel$$1.readInt();
        // An id not seen before means the full field data follows it in the parcel.
        if (!identityMap$$1.containsKey(int$$1)) {
            // Takes a fresh slot with reserve and fills it with the new instance before any field
            // is read.
            int int$$2 = identityMap$$1.reserve();
            Sticker sticker$$3 = new Sticker();
            identityMap$$1.put(int$$2, sticker$$3);
            sticker$$3.name = parcel$$1.readString();
            sticker$$3.id = parcel$$1.readString();
            sticker$$3.picture = parcel$$1.readString();
            // Also registers the instance under the id read from the parcel, which any later
            // back-reference in this parcel will carry.
            identityMap$$1.put(int$$1, sticker$$3);
            return sticker$$3;
        } else {
            // An id that is still only reserved, with no finished instance behind it, means an
            // instance loop. Reading stops with ParcelerRuntimeException.
            if (identityMap$$1.isReserved(int$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Returns the instance already rebuilt for this id, so an object referenced twice
            // stays one shared object.
            return (Sticker) identityMap$$1.get(int$$1);
        }
    }

    @Override
    public Sticker getParcel() {
        return sticker$$0;
    }
}
