/*
 * Wraps a Badge so it can cross an Android Parcel, reading and writing its name, selected flag and
 * uuid by reflective field access through InjectionUtil. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and hand off to the static write and read. These key each instance by
 * an int, so a badge already met in the same parcel is written as its key alone. read must consume
 * values in the order write produced them: key, name, flag as int, uuid.
 */
package fr.quanevia.dao

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Badge$$Parcelable`(private val badge: Badge?) : Parcelable, ParcelWrapper<Badge> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `Badge$$Parcelable`.write(badge, dest, flags, IdentityCollection())
    }

    override fun getParcel(): Badge? {
        return badge
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`Badge$$Parcelable`> = object : Parcelable.Creator<`Badge$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `Badge$$Parcelable` {
                return `Badge$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Badge$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(badge: Badge?, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 for an instance not yet recorded; any other key means the badge was
            // written earlier, so only the key goes out and read resolves it to the same object.
            val key: Int = identityCollection.getKey(badge)
            if (key != -1) {
                dest.writeInt(key)
            } else {
                // put registers the badge and returns its new key, which precedes the field data
                // so read can map the key to the rebuilt badge.
                dest.writeInt(identityCollection.put(badge))
                dest.writeString(InjectionUtil.getField(java.lang.String::class.java, Badge::class.java, badge, "name") as kotlin.String?)
                // The flag goes out as an int, 1 for true and 0 for false, matching the == 1 test
                // in read.
                dest.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, Badge::class.java, badge, "isSelected") as kotlin.Boolean) 1 else 0)
                dest.writeString(InjectionUtil.getField(java.lang.String::class.java, Badge::class.java, badge, "uuid") as kotlin.String?)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityCollection: IdentityCollection): Badge {
            val readInt: Int = source.readInt()
            // A known key names a badge already built from this parcel; if that key is still only
            // reserved, the badge is mid-construction and returning it would loop, so reading
            // stops with an exception.
            if (identityCollection.containsKey(readInt)) {
                if (identityCollection.isReserved(readInt)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection.get(readInt) as Badge
                }
            } else {
                // Reserving a slot before the fields are read marks this instance as in progress;
                // the badge is stored under the reserved index now and under the key read from the
                // parcel once its fields are filled.
                val reserve: Int = identityCollection.reserve()
                val badge = Badge()
                identityCollection.put(reserve, badge)
                InjectionUtil.setField(Badge::class.java, badge, "name", source.readString() as Any?)
                // Any int other than 1 reads back as false.
                val isSelected = (if (source.readInt() == 1) true else false) as kotlin.Boolean
                InjectionUtil.setField(Badge::class.java, badge, "isSelected", isSelected as Any?)
                InjectionUtil.setField(Badge::class.java, badge, "uuid", source.readString() as Any?)
                identityCollection.put(readInt, badge)
                return badge
            }
        }
    }
}
