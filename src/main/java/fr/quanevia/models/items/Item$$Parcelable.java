/*
 * Writes an Item and every object it references into an Android Parcel, and rebuilds it from one,
 * using the Parceler runtime. write and read walk the fields in the same fixed order, so that
 * order is the wire format and the two methods must always change together. Nested models are
 * handed to their own wrappers' static write/read with the same IdentityCollection. An object seen
 * twice is written once and later referenced by its integer key, so shared references and cycles
 * come back as the same instances. CREATOR and writeToParcel start each top-level pass with a
 * fresh IdentityCollection.
 */
package fr.quanevia.models.items;

import android.os.Parcel;
import android.os.Parcelable;

import fr.quanevia.models.Carousel$$Parcelable;
import fr.quanevia.models.ClubSnapshot$$Parcelable;
import fr.quanevia.models.Game$$Parcelable;
import fr.quanevia.models.LiveChat$$Parcelable;
import fr.quanevia.models.PostRelative;
import fr.quanevia.models.PostRelative$$Parcelable;
import fr.quanevia.models.Survey$$Parcelable;
import fr.quanevia.models.Testing;
import fr.quanevia.models.Testing$$Parcelable;
import fr.quanevia.models.UserSnapshot$$Parcelable;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds one Item for Android; getParcel hands the wrapped Item back after unparceling.
 */
public class Item$$Parcelable implements Parcelable, ParcelWrapper<fr.quanevia.models.items.Item> {

    private fr.quanevia.models.items.Item item;
    /**
     * A new IdentityCollection per createFromParcel means identity keys are only meaningful inside
     * one parcel.
     */
    public static final Parcelable.Creator<Item$$Parcelable> CREATOR = new Parcelable.Creator<Item$$Parcelable>() {
        public Item$$Parcelable createFromParcel(Parcel parcel) {
            return new Item$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Item$$Parcelable[] newArray(int size) {
            return new Item$$Parcelable[size];
        }
    };

    public Item$$Parcelable(fr.quanevia.models.items.Item item) {
        this.item = item;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(item, parcel, flags, new IdentityCollection());
    }

    /**
     * The identity key comes first so that read can tell a new object from a back-reference before
     * it consumes any field data.
     */
    public static void write(fr.quanevia.models.items.Item item, Parcel parcel, int parcelableFlags, IdentityCollection identityMap) {
        // -1 means this instance has not been written yet in this pass.
        int identity = identityMap.getKey(item);
        if (identity != -1) {
            // Already written earlier in this parcel, so only its key goes out and the reader
            // returns the instance it already built.
            parcel.writeInt(identity);
        } else {
            // put registers the item and returns its new key, and it does so before any field is
            // written. A nested object that points back to this item then becomes a back-reference
            // instead of recursing forever.
            parcel.writeInt(identityMap.put(item));
            // Nullable numbers use a presence int and then the value: null writes [-1], and 5
            // writes [1, 5].
            if (item.participantsCount == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(item.participantsCount);
            }
            parcel.writeString(item.externalLink);
            if (item.displayStartsAt == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(item.displayStartsAt);
            }
            // Primitive booleans go out as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(item.isSharable ? 1 : 0);
            // The enum travels by constant name and may be null; read resolves the name with
            // Enum.valueOf.
            parcel.writeString(item.type == null ? null : item.type.name());
            parcel.writeString(item.contentPictureUrl);
            parcel.writeString(item.tracking);
            parcel.writeInt(item.isLikable ? 1 : 0);
            parcel.writeInt(item.isDeletable ? 1 : 0);
            parcel.writeInt(item.likesCount);
            if (item.createdAt == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(item.createdAt);
            }
            parcel.writeInt(item.isLive ? 1 : 0);
            // Nested models share identityMap, so a ClubSnapshot or UserSnapshot reached twice in
            // the graph is written only once.
            ClubSnapshot$$Parcelable.write(item.club, parcel, parcelableFlags, identityMap);
            parcel.writeString(item.action);
            parcel.writeString(item.logo);
            parcel.writeString(item.id);
            parcel.writeInt(item.hasFollowed ? 1 : 0);
            LiveChat$$Parcelable.write(item.liveChat, parcel, parcelableFlags, identityMap);
            parcel.writeInt(item.isBlockable ? 1 : 0);
            parcel.writeDouble(item.longitude);
            // A Boolean takes two ints, a presence flag and then 0 or 1. That keeps null distinct
            // from false: null writes [-1], and false writes [1, 0].
            if (item.isGame == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(item.isGame ? 1 : 0);
            }
            UserSnapshot$$Parcelable.write(item.author, parcel, parcelableFlags, identityMap);
            // Lists write their size, or -1 for null, followed by each element. An empty list
            // writes 0 and comes back empty, not null.
            if (item.relatives == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(item.relatives.size());
                for (PostRelative postRelative : item.relatives) {
                    PostRelative$$Parcelable.write(postRelative, parcel, parcelableFlags, identityMap);
                }
            }
            parcel.writeString(item.trackingFrom);
            if (item.tags == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(item.tags.size());
                for (String tag : item.tags) {
                    parcel.writeString(tag);
                }
            }
            parcel.writeString(item.subtitle);
            Survey$$Parcelable.write(item.survey, parcel, parcelableFlags, identityMap);
            PictureSize$$Parcelable.write(item.pictureSize, parcel, parcelableFlags, identityMap);
            if (item.isFavorite == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(item.isFavorite ? 1 : 0);
            }
            Game$$Parcelable.write(item.game, parcel, parcelableFlags, identityMap);
            if (item.distance == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(item.distance);
            }
            if (item.vectorDistance == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(item.vectorDistance);
            }
            parcel.writeDouble(item.latitude);
            parcel.writeString(item.description);
            if (item.displayEndsAt == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(item.displayEndsAt);
            }
            parcel.writeInt(item.isFollowable ? 1 : 0);
            parcel.writeString(item.title);
            parcel.writeString(item.actionSecondary);
            Carousel$$Parcelable.write(item.carousel, parcel, parcelableFlags, identityMap);
            if (item.testings == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(item.testings.size());
                for (Testing testing : item.testings) {
                    Testing$$Parcelable.write(testing, parcel, parcelableFlags, identityMap);
                }
            }
            if (item.participantsPicture == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(item.participantsPicture.size());
                for (String participantPicture : item.participantsPicture) {
                    parcel.writeString(participantPicture);
                }
            }
            parcel.writeInt(item.isReportable ? 1 : 0);
            parcel.writeString(item.share);
            parcel.writeString(item.participants);
            parcel.writeString(item.backgroundColor);
            parcel.writeInt(item.hasCommented ? 1 : 0);
            if (item.bookmarked == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(item.bookmarked ? 1 : 0);
            }
            if (item.topics == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(item.topics.size());
                // A TreeMap yields its entries in key order, each written as a key string followed
                // by a value string.
                for (Map.Entry<String, String> entry : item.topics.entrySet()) {
                    parcel.writeString(entry.getKey());
                    parcel.writeString(entry.getValue());
                }
            }
            parcel.writeInt(item.hasLiked ? 1 : 0);
            parcel.writeString(item.deeplink);
            parcel.writeString(item.authorId);
            parcel.writeString(item.picture);
            parcel.writeInt(item.isCommentable ? 1 : 0);
            parcel.writeInt(item.commentsCount);
            parcel.writeInt(item.hasFollowedUser ? 1 : 0);
            if (item.isBrand == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(item.isBrand ? 1 : 0);
            }
        }
    }

    public fr.quanevia.models.items.Item getParcel() {
        return item;
    }

    /**
     * Mirrors write step for step. Each readInt/readString/readLong call consumes the next value,
     * so one extra or missing read shifts every later field.
     */
    public static fr.quanevia.models.items.Item read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key already in the map is a back-reference written by the first branch of write.
        if (identityMap.containsKey(identity)) {
            // A key that is reserved but not yet filled cannot hand out a usable instance, so
            // reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (fr.quanevia.models.items.Item) identityMap.get(identity);
        } else {
            // Reserving a key and storing the empty Item before reading its fields means nested
            // reads that refer back to this item get this same object. The reader's keys then
            // follow the same order in which the writer assigned them.
            int reservedKey = identityMap.reserve();
            fr.quanevia.models.items.Item item = new fr.quanevia.models.items.Item();
            identityMap.put(reservedKey, item);
            // The left readInt consumes the presence flag and the right one the value, so the
            // ternary's order matches write: [-1] gives null, and [1, 5] gives 5.
            item.participantsCount = (parcel.readInt() < 0) ? null : parcel.readInt();
            item.externalLink = parcel.readString();
            item.displayStartsAt = (parcel.readInt() < 0) ? null : parcel.readLong();
            item.isSharable = parcel.readInt() == 1;
            String typeName = parcel.readString();
            // Enum.valueOf throws IllegalArgumentException when the name matches no ItemType
            // constant.
            item.type = (typeName == null) ? null : Enum.valueOf(ItemType.class, typeName);
            item.contentPictureUrl = parcel.readString();
            item.tracking = parcel.readString();
            item.isLikable = parcel.readInt() == 1;
            item.isDeletable = parcel.readInt() == 1;
            item.likesCount = parcel.readInt();
            item.createdAt = (parcel.readInt() < 0) ? null : parcel.readLong();
            item.isLive = parcel.readInt() == 1;
            item.club = ClubSnapshot$$Parcelable.read(parcel, identityMap);
            item.action = parcel.readString();
            item.logo = parcel.readString();
            item.id = parcel.readString();
            item.hasFollowed = parcel.readInt() == 1;
            item.liveChat = LiveChat$$Parcelable.read(parcel, identityMap);
            item.isBlockable = parcel.readInt() == 1;
            item.longitude = parcel.readDouble();
            item.isGame = (parcel.readInt() < 0) ? null : parcel.readInt() == 1;
            item.author = UserSnapshot$$Parcelable.read(parcel, identityMap);
            int relativesSize = parcel.readInt();
            java.util.ArrayList<fr.quanevia.models.PostRelative> relatives;
            if (relativesSize < 0) {
                relatives = null;
            } else {
                // Non-null lists always come back as a new ArrayList whose length is the written
                // size.
                relatives = new java.util.ArrayList<fr.quanevia.models.PostRelative>();
                for (int index = 0; index < relativesSize; index++) {
                    relatives.add(PostRelative$$Parcelable.read(parcel, identityMap));
                }
            }
            item.relatives = relatives;
            item.trackingFrom = parcel.readString();
            int tagsSize = parcel.readInt();
            java.util.ArrayList<java.lang.String> tags;
            if (tagsSize < 0) {
                tags = null;
            } else {
                tags = new java.util.ArrayList<java.lang.String>();
                for (int index = 0; index < tagsSize; index++) {
                    tags.add(parcel.readString());
                }
            }
            item.tags = tags;
            item.subtitle = parcel.readString();
            item.survey = Survey$$Parcelable.read(parcel, identityMap);
            item.pictureSize = PictureSize$$Parcelable.read(parcel, identityMap);
            item.isFavorite = (parcel.readInt() < 0) ? null : parcel.readInt() == 1;
            item.game = Game$$Parcelable.read(parcel, identityMap);
            item.distance = (parcel.readInt() < 0) ? null : parcel.readDouble();
            item.vectorDistance = (parcel.readInt() < 0) ? null : parcel.readFloat();
            item.latitude = parcel.readDouble();
            item.description = parcel.readString();
            item.displayEndsAt = (parcel.readInt() < 0) ? null : parcel.readLong();
            item.isFollowable = parcel.readInt() == 1;
            item.title = parcel.readString();
            item.actionSecondary = parcel.readString();
            item.carousel = Carousel$$Parcelable.read(parcel, identityMap);
            int testingsSize = parcel.readInt();
            java.util.ArrayList<fr.quanevia.models.Testing> testings;
            if (testingsSize < 0) {
                testings = null;
            } else {
                testings = new java.util.ArrayList<fr.quanevia.models.Testing>();
                for (int index = 0; index < testingsSize; index++) {
                    testings.add(Testing$$Parcelable.read(parcel, identityMap));
                }
            }
            item.testings = testings;
            int participantsPictureSize = parcel.readInt();
            java.util.ArrayList<java.lang.String> participantsPicture;
            if (participantsPictureSize < 0) {
                participantsPicture = null;
            } else {
                participantsPicture = new java.util.ArrayList<java.lang.String>();
                for (int index = 0; index < participantsPictureSize; index++) {
                    participantsPicture.add(parcel.readString());
                }
            }
            item.participantsPicture = participantsPicture;
            item.isReportable = parcel.readInt() == 1;
            item.share = parcel.readString();
            item.participants = parcel.readString();
            item.backgroundColor = parcel.readString();
            item.hasCommented = parcel.readInt() == 1;
            item.bookmarked = (parcel.readInt() < 0) ? null : parcel.readInt() == 1;
            int topicsSize = parcel.readInt();
            java.util.TreeMap<String, String> topics;
            if (topicsSize < 0) {
                topics = null;
            } else {
                // Topics come back as a TreeMap, so keys are sorted again; if a key repeats, the
                // later value wins.
                topics = new java.util.TreeMap<String, String>();
                for (int index = 0; index < topicsSize; index++) {
                    String topicKey = parcel.readString();
                    String topicValue = parcel.readString();
                    topics.put(topicKey,topicValue);
                }
            }
            item.topics = topics;
            item.hasLiked = parcel.readInt() == 1;
            item.deeplink = parcel.readString();
            item.authorId = parcel.readString();
            item.picture = parcel.readString();
            item.isCommentable = parcel.readInt() == 1;
            item.commentsCount = parcel.readInt();
            item.hasFollowedUser = parcel.readInt() == 1;
            item.isBrand = (parcel.readInt() < 0) ? null : parcel.readInt() == 1;
            // Stores the finished item under the identity read from the parcel, so later
            // back-references to that key resolve to it.
            identityMap.put(identity, item);
            return item;
        }
    }

    /**
     * 0 says the parcel contains no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

}
