/*
 * Lets a Conversation travel through an Android Parcel. writeToParcel and CREATOR.createFromParcel
 * hand off to the static write and read, each starting a fresh IdentityCollection for one
 * top-level pass. That collection gives each instance an integer key. An instance already written
 * in the same pass is written as its key alone, and read hands back the instance it already built
 * for a known key. Because a Parcel is read by position, read must consume fields in exactly the
 * order write emits them.
 */
package fr.quanevia.business.messaging.data;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Conversation$$Parcelable implements Parcelable, ParcelWrapper<fr.quanevia.business.messaging.data.Conversation> {

/**
 * Android looks up this public static CREATOR to rebuild the wrapper; each createFromParcel call
 * uses its own identity collection, so keys never carry over between parcels.
 */
public static final Parcelable.Creator<fr.quanevia.business.messaging.data.Conversation$$Parcelable> CREATOR = new Parcelable.Creator<fr.quanevia.business.messaging.data.Conversation$$Parcelable>() {

    @Override
    public fr.quanevia.business.messaging.data.Conversation$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
        return new fr.quanevia.business.messaging.data.Conversation$$Parcelable(read(parcel$$4, new org.parceler.IdentityCollection()));
    }

    @Override
    public fr.quanevia.business.messaging.data.Conversation$$Parcelable[] newArray(int size$$0) {
        return new fr.quanevia.business.messaging.data.Conversation$$Parcelable[size$$0];
    }
};
/**
 * The wrapped instance; getParcel returns it unchanged.
 */
private fr.quanevia.business.messaging.data.Conversation conversation$$0;

public Conversation$$Parcelable(fr.quanevia.business.messaging.data.Conversation conversation$$2) {
    this.conversation$$0 = conversation$$2;
}

@Override
public int describeContents() {
    // Zero declares no special contents such as file descriptors.
    return 0;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    fr.quanevia.business.messaging.data.Conversation$$Parcelable.write(conversation$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
}

public static void write(fr.quanevia.business.messaging.data.Conversation conversation$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$0) {
    // getKey yields -1 for an instance not yet seen in this pass; any other value means only that
    // key is written and the fields are skipped.
    int identity$$1 = identity$$0.getKey(conversation$$1);
    if (identity$$1 != -1) {
        parcel$$1.writeInt(identity$$1);
    } else {
        // put registers the instance and returns its new key, which always precedes the fields so
        // read can tell a full record from a back-reference.
        parcel$$1.writeInt(identity$$0.put(conversation$$1));
        // Field order is lastAuthorId, isLive, name, id, reverseTimestamp, type, picture, content,
        // timestamp, has_read, participants; read mirrors it, so any change must be made in both
        // methods.
        parcel$$1.writeString(conversation$$1.lastAuthorId);
        // Booleans travel as ints, 1 for true and 0 for false.
        parcel$$1.writeInt(conversation$$1.isLive ? 1 : 0);
        parcel$$1.writeString(conversation$$1.name);
        parcel$$1.writeString(conversation$$1.id);
        parcel$$1.writeLong(conversation$$1.reverseTimestamp);
        parcel$$1.writeString(conversation$$1.type);
        parcel$$1.writeString(conversation$$1.picture);
        parcel$$1.writeString(conversation$$1.content);
        parcel$$1.writeLong(conversation$$1.timestamp);
        parcel$$1.writeInt(conversation$$1.has_read ? 1 : 0);
        // A null list is written as count -1, kept apart from an empty list's 0; two participants
        // write 2 and then two serialized entries.
        if (conversation$$1.participants == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(conversation$$1.participants.size());
            for (fr.quanevia.business.messaging.data.Participant participant$$1 : conversation$$1.participants) {
                // writeSerializable takes a Serializable, so Participant must implement it for
                // this to compile.
                parcel$$1.writeSerializable(participant$$1);
            }
        }
    }
}

@Override
public fr.quanevia.business.messaging.data.Conversation getParcel() {
    return conversation$$0;
}

public static fr.quanevia.business.messaging.data.Conversation read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identity$$2) {
    int identity$$3 = parcel$$3.readInt();
    // A key already in the collection is either finished, and its instance is returned, or only
    // reserved, meaning that instance is still being built.
    if (identity$$2.containsKey(identity$$3)) {
        if (identity$$2.isReserved(identity$$3)) {
            throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            return (fr.quanevia.business.messaging.data.Conversation) identity$$2.get(identity$$3);
        }
    } else {
        // The new instance is registered under a reserved slot before any field is read, so a
        // lookup of that slot during the build finds it reserved instead of missing.
        int identity$$4 = identity$$2.reserve();
        fr.quanevia.business.messaging.data.Conversation conversation$$3 = new fr.quanevia.business.messaging.data.Conversation();
        identity$$2.put(identity$$4, conversation$$3);
        conversation$$3.lastAuthorId = parcel$$3.readString();
        conversation$$3.isLive = parcel$$3.readInt() == 1;
        conversation$$3.name = parcel$$3.readString();
        conversation$$3.id = parcel$$3.readString();
        conversation$$3.reverseTimestamp = parcel$$3.readLong();
        conversation$$3.type = parcel$$3.readString();
        conversation$$3.picture = parcel$$3.readString();
        conversation$$3.content = parcel$$3.readString();
        conversation$$3.timestamp = parcel$$3.readLong();
        // Only the value 1 gives true; any other int reads as false.
        conversation$$3.has_read = parcel$$3.readInt() == 1;
        int int$$3 = parcel$$3.readInt();
        java.util.ArrayList<fr.quanevia.business.messaging.data.Participant> list$$0;
        // A negative count restores null, and 0 restores an empty list, matching the -1 and size
        // markers written above.
        if (int$$3 < 0) {
            list$$0 = null;
        } else {
            list$$0 = new java.util.ArrayList<fr.quanevia.business.messaging.data.Participant>(int$$3);
            for (int iint$$0 = 0; iint$$0 < int$$3; iint$$0++) {
                fr.quanevia.business.messaging.data.Participant participant$$3;
                participant$$3 = (fr.quanevia.business.messaging.data.Participant)parcel$$3.readSerializable();
                list$$0.add(participant$$3);
            }
        }
        conversation$$3.participants = list$$0;
        // Storing it again under the key read from the parcel lets later back-references carrying
        // that key resolve to this same object.
        identity$$2.put(identity$$3, conversation$$3);
        return conversation$$3;
    }
}
}
