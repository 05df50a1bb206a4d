/*
 * Parcelable wrapper that moves a Tag through an Android Parcel with the Parceler runtime. Each
 * top-level write or read uses its own IdentityCollection. An instance seen for the first time is
 * written as a new id followed by pictureUrl, count, id and label. A repeat of that instance is
 * written as its id alone, and read turns the id back into the same object. The parcel carries no
 * field names, so both methods must keep these four fields in the same order.
 */
package fr.quanevia.models;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

public class Tag$$Parcelable implements Parcelable, ParcelWrapper {
    private Tag tag$$0;

    public static final Parcelable.Creator<Tag$$Parcelable> CREATOR = new Creator<Tag$$Parcelable>() {
        @Override
        public Tag$$Parcelable createFromParcel(Parcel parcel) {
            // A new identity map per unparcel keeps ids scoped to this single parcel.
            return new Tag$$Parcelable(Tag$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Tag$$Parcelable[] newArray(int size) {
            return new Tag$$Parcelable[size];
        }
    };

    public Tag$$Parcelable(Tag tag$$2) {
        tag$$0 = tag$$2;
    }

    @Override
    public int describeContents() {
        // Zero because a Tag holds only strings and an int, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write gets its own identity map, matching the new one that
        // createFromParcel uses.
        write(tag$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Tag tag$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        // A result of -1 means this Tag has not been written yet in the current operation.
        int int$$0 = identityMap$$0.getKey(tag$$1);
        if (int$$0 != -1) {
            // Back-reference: only the id is written, and read maps it to the Tag it already
            // rebuilt.
            parcel$$0.writeInt(int$$0);
        } else {
            // The fields after the id must match read's order: pictureUrl, count, id, label.
            // Swapping any two would put a value into the wrong field, or misalign the int read
            // for count.
            parcel$$0.writeInt(identityMap$$0.put(tag$$1));
            parcel$$0.writeString(tag$$1.pictureUrl);
            parcel$$0.writeInt(tag$$1.count);
            parcel$$0.writeString(tag$$1.id);
            parcel$$0.writeString(tag$$1.label);
        }
    }

    public static Tag read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int int$$1 = parcel$$1.readInt();
        // An unseen id means the four field values follow it in the parcel.
        if (!identityMap$$1.containsKey(int$$1)) {
            // Reserves a slot and fills it with the new Tag before any field is read.
            int int$$2 = identityMap$$1.reserve();
            Tag tag$$3 = new Tag();
            identityMap$$1.put(int$$2, tag$$3);
            tag$$3.pictureUrl = parcel$$1.readString();
            tag$$3.count = parcel$$1.readInt();
            tag$$3.id = parcel$$1.readString();
            tag$$3.label = parcel$$1.readString();
            // Also files the Tag under the id taken from the parcel, so later back-references in
            // this parcel resolve to it.
            identityMap$$1.put(int$$1, tag$$3);
            return tag$$3;
        } else {
            // An id that is reserved but not yet filled means an instance loop, and reading stops
            // with ParcelerRuntimeException.
            if (identityMap$$1.isReserved(int$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Returns the Tag already rebuilt for this id, so a Tag referenced twice stays one
            // shared object.
            return (Tag) identityMap$$1.get(int$$1);
        }
    }

    @Override
    public Tag getParcel() {
        return tag$$0;
    }
}
