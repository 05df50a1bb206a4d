/*
 * Lets a GamificationLevel travel in a Parcel. The wrapper holds one level, writes it through the
 * static write with a fresh identity map, and CREATOR rebuilds a wrapper through read, with
 * getParcel giving the level back. write and read share one key scheme: each new object's key from
 * the map is written before its fields, and a repeated object is written as its key alone, which
 * read turns back into the same instance.
 */
package fr.quanevia.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for GamificationLevel (what Parceler would generate): title, picture, points, in this order on both sides.
 */
public class GamificationLevel$$Parcelable implements Parcelable, ParcelWrapper<GamificationLevel> {

    private final GamificationLevel level;

    public GamificationLevel$$Parcelable(GamificationLevel level) {
        this.level = level;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(level, parcel, flags, new IdentityCollection());
    }

    public static void write(GamificationLevel level, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet put in this map.
        int identity = identityMap.getKey(level);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(level));
            parcel.writeString(level.title);
            parcel.writeString(level.picture);
            parcel.writeInt(level.points);
        }
    }

    public static GamificationLevel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected while building Parcelable.");
            }
            return (GamificationLevel) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        GamificationLevel level = new GamificationLevel();
        identityMap.put(reservation, level);
        // Any change to the write order must be mirrored here, or each later value is read into
        // the wrong field.
        level.title = parcel.readString();
        level.picture = parcel.readString();
        level.points = parcel.readInt();
        identityMap.put(identity, level);
        return level;
    }

    @Override
    public GamificationLevel getParcel() {
        return level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GamificationLevel$$Parcelable> CREATOR = new Parcelable.Creator<GamificationLevel$$Parcelable>() {
        @Override
        public GamificationLevel$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh identity map, as in writeToParcel, so keys only refer to objects within this
            // one parcel.
            return new GamificationLevel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public GamificationLevel$$Parcelable[] newArray(int size) {
            return new GamificationLevel$$Parcelable[size];
        }
    };
}
