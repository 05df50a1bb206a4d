/*
 * Moves a UserEmoji through an Android Parcel field by field using reflection. writeToParcel and
 * CREATOR each open a fresh IdentityCollection for the static write and read, so an emoji met
 * twice is written once and read back as the same object. After the identity key, a new record
 * holds name, then isSelected and moms, each as a presence marker (-1 for null, 1 for set)
 * followed by the value only when set. Then come emptyEmojiRes as a plain int, uuid and picture.
 * read must mirror that order and those markers exactly.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Generated code
 */
class `UserEmoji$$Parcelable`(private val userEmoji: UserEmoji?): Parcelable, ParcelWrapper<UserEmoji> {
    /**
     * Each top-level write numbers identities from a new collection.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        write(userEmoji, out, flags, IdentityCollection())
    }

    override fun getParcel(): UserEmoji? {
        return userEmoji
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * The static creator that Android calls to rebuild the wrapper, reading with its own fresh
         * collection.
         */
        @JvmField val CREATOR: Parcelable.Creator<`UserEmoji$$Parcelable`> = object: Parcelable.Creator<`UserEmoji$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `UserEmoji$$Parcelable` {
                return `UserEmoji$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`UserEmoji$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun write(userEmoji: UserEmoji?, parcel: Parcel, flags: Int, parcelableWrapperIdentityCollection: IdentityCollection): Unit {
            // A result other than -1 marks an emoji already written in this parcel, so only its
            // key is sent.
            val key: Int = parcelableWrapperIdentityCollection.getKey(userEmoji)
            if(key != -1) {
                parcel.writeInt(key)
            } else {
                // put registers the emoji and returns the key that read will see first.
                parcel.writeInt(parcelableWrapperIdentityCollection.put(userEmoji))
                parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, UserEmoji::class.java, userEmoji, "name") as String?)
                // True writes 1 then 1, false writes 1 then 0, and null writes only -1; the reader
                // relies on the marker to know whether a second int follows.
                if(InjectionUtil.getField(java.lang.Boolean::class.java, UserEmoji::class.java, userEmoji, "isSelected") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if(InjectionUtil.getField(java.lang.Boolean::class.java, UserEmoji::class.java, userEmoji, "isSelected") as Boolean) 1 else 0)
                }

                // A moms of 5 writes 1 then 5, and null writes just -1; a count of -1 stays
                // distinct from null because the marker, not the value, signals absence.
                if(InjectionUtil.getField(java.lang.Integer::class.java, UserEmoji::class.java, userEmoji, "moms") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt((InjectionUtil.getField(java.lang.Integer::class.java, UserEmoji::class.java, userEmoji, "moms") as Int?)!!)
                }

                // emptyEmojiRes is a non-null Int, so it is written without a marker.
                parcel.writeInt((InjectionUtil.getField(java.lang.Integer.TYPE, UserEmoji::class.java, userEmoji, "emptyEmojiRes") as Int?)!!)
                parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, UserEmoji::class.java, userEmoji, "uuid") as String?)
                parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, UserEmoji::class.java, userEmoji, "picture") as String?)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, parcelableWrapperIdentityCollection: IdentityCollection): UserEmoji {
            // This is the identity from write, for either a fresh record or a repeat.
            val identity: Int = parcel.readInt()
            var emoji: UserEmoji?
            if(parcelableWrapperIdentityCollection.containsKey(identity)) {
                // A reserved identity has no completed object to return, so reading aborts.
                if(parcelableWrapperIdentityCollection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    emoji = parcelableWrapperIdentityCollection.get<UserEmoji>(identity)
                }
            } else {
                // The blank emoji is registered before its fields are read, and under identity at
                // the end.
                val reservation: Int = parcelableWrapperIdentityCollection.reserve()
                emoji = UserEmoji()
                parcelableWrapperIdentityCollection.put(reservation, emoji)
                InjectionUtil.setField(UserEmoji::class.java, emoji, "name", parcel.readString() as Any?)
                // Any negative marker reads as null with no value int after it; a non-negative
                // marker is followed by the value, where only 1 means true.
                var flag: Int = parcel.readInt()
                var selected: Boolean?
                if(flag < 0) {
                    selected = null
                } else {
                    if(parcel.readInt() == 1) {
                        flag = 1
                    } else {
                        flag = 0
                    }

                    selected = flag == 1
                }

                InjectionUtil.setField(UserEmoji::class.java, emoji, "isSelected", selected as Any?)
                // The marker is read into moms first and then replaced by the following value when
                // it is not negative, so a marker of 1 followed by 7 yields 7.
                var moms: Int? = parcel.readInt()
                if((moms as Int).toInt() >= 0) {
                    moms = parcel.readInt()
                } else {
                    moms = null
                }

                InjectionUtil.setField(UserEmoji::class.java, emoji, "moms", moms as Any?)
                // Read with no marker, matching write.
                InjectionUtil.setField(UserEmoji::class.java, emoji, "emptyEmojiRes", parcel.readInt() as Any?)
                InjectionUtil.setField(UserEmoji::class.java, emoji, "uuid", parcel.readString() as Any?)
                InjectionUtil.setField(UserEmoji::class.java, emoji, "picture", parcel.readString() as Any?)
                // Later back-references to this identity now resolve to this emoji.
                parcelableWrapperIdentityCollection.put(identity, emoji)
            }

            return emoji
        }
    }
}
