/*
 * Carries a Notification, including its unsaved display times, through an Android Parcel with the
 * Parceler handle scheme. writeToParcel and CREATOR each start a fresh IdentityCollection and call
 * the static write and read. Fields are reached by name through InjectionUtil, so read must take
 * them in write's order: trackableId, createdAt, read, trackableType, displayStartsAt, deeplink,
 * pictureUrl, displayEndsAt, id, label, type, clicked.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Notification$$Parcelable` (private val notification: Notification) : Parcelable, ParcelWrapper<Notification> {

	override fun getParcel(): Notification {
		return notification
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		val identity = IdentityCollection()
		write(notification, dest, flags, identity)
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<`Notification$$Parcelable`> = object : Parcelable.Creator<`Notification$$Parcelable`> {
			override fun createFromParcel(source: Parcel): `Notification$$Parcelable` {
				// Each unparcel uses a new IdentityCollection, so handles only link objects within
				// one parcel.
				return `Notification$$Parcelable`(read(source, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`Notification$$Parcelable`?> {
				return arrayOfNulls<`Notification$$Parcelable`>(size)
			}
		}

		@JvmStatic
		fun write(`object`: Notification, dest: Parcel, flags: Int, identity: IdentityCollection): Unit {
			// getKey gives -1 for an instance not yet written. A known instance is written only as
			// its handle.
			val mHandle: Int = identity.getKey(`object`)
			if (mHandle != -1) {
				dest.writeInt(mHandle)
			} else {
				// put returns the handle that read later uses to tell a new object from a back
				// reference.
				dest.writeInt(identity.put(`object`))
				dest.writeString((InjectionUtil.getField(String::class.java, Notification::class.java, `object`, "trackableId")))
				// A flag of -1 marks a null value
				if (InjectionUtil.getField(Long::class.javaObjectType, Notification::class.java, `object`, "createdAt") == null) {
					dest.writeInt(-1)
				} else {
					// A flag of 1 precedes the long. read only tests for a negative flag.
					dest.writeInt(1)
					dest.writeLong((InjectionUtil.getField(Long::class.javaObjectType, Notification::class.java, `object`, "createdAt")).toLong())
				}
				// The boolean travels as an int, 1 for true and 0 for false.
				dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, Notification::class.java, `object`, "read")) 1 else 0))
				dest.writeString((InjectionUtil.getField(String::class.java, Notification::class.java, `object`, "trackableType")))
				// The display window is written too, so a notification parcelled while visible
				// keeps its start time.
				if (InjectionUtil.getField(Long::class.javaObjectType, Notification::class.java, `object`, "displayStartsAt") == null) {
					dest.writeInt(-1)
				} else {
					dest.writeInt(1)
					dest.writeLong((InjectionUtil.getField(Long::class.javaObjectType, Notification::class.java, `object`, "displayStartsAt")).toLong())
				}
				dest.writeString((InjectionUtil.getField(String::class.java, Notification::class.java, `object`, "deeplink")))
				dest.writeString((InjectionUtil.getField(String::class.java, Notification::class.java, `object`, "pictureUrl")))
				if (InjectionUtil.getField(Long::class.javaObjectType, Notification::class.java, `object`, "displayEndsAt") == null) {
					dest.writeInt(-1)
				} else {
					dest.writeInt(1)
					dest.writeLong((InjectionUtil.getField(Long::class.javaObjectType, Notification::class.java, `object`, "displayEndsAt")).toLong())
				}
				dest.writeString((InjectionUtil.getField(String::class.java, Notification::class.java, `object`, "id")))
				dest.writeString((InjectionUtil.getField(String::class.java, Notification::class.java, `object`, "label")))
				dest.writeString((InjectionUtil.getField(String::class.java, Notification::class.java, `object`, "type")))
				// clicked is the last value written, and read consumes it last.
				dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, Notification::class.java, `object`, "clicked")) 1 else 0))
			}
		}

		@JvmStatic
		fun read(dest: Parcel, identity: IdentityCollection): Notification {
			// The first int is either a handle seen earlier in this parcel or the handle of a new
			// object whose fields follow.
			val handle: Int = dest.readInt()
			if (identity.containsKey(handle)) {
				// A reserved handle names a Notification still being built, so the reference
				// cannot be resolved and reading stops.
				if (identity.isReserved(handle)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				} else {
					return identity.get(handle) as Notification
				}
			} else {
				val mObject: Notification = Notification()
				// mObject holds a reserved slot until all fields are read, and the put at the end
				// binds it to the real handle.
				identity.put(identity.reserve(), mObject)
				InjectionUtil.setField(Notification::class.java, mObject, "trackableId", dest.readString())
				val createdAt: Long?
				if (dest.readInt() < 0) {
					createdAt = null
				} else {
					createdAt = dest.readLong()
				}
				InjectionUtil.setField(Notification::class.java, mObject, "createdAt", createdAt)
				// Only exactly 1 reads as true, so 0 or any other value restores false.
				val isRead: Boolean = dest.readInt() == 1
				InjectionUtil.setField(Notification::class.java, mObject, "read", isRead)
				InjectionUtil.setField(Notification::class.java, mObject, "trackableType", dest.readString())
				val displayStartsAt: Long?
				if (dest.readInt() < 0) {
					displayStartsAt = null
				} else {
					displayStartsAt = dest.readLong()
				}
				InjectionUtil.setField(Notification::class.java, mObject, "displayStartsAt", displayStartsAt)
				InjectionUtil.setField(Notification::class.java, mObject, "deeplink", dest.readString())
				InjectionUtil.setField(Notification::class.java, mObject, "pictureUrl", dest.readString())
				val displayEndsAt: Long?
				if (dest.readInt() < 0) {
					displayEndsAt = null
				} else {
					displayEndsAt = dest.readLong()
				}
				InjectionUtil.setField(Notification::class.java, mObject, "displayEndsAt", displayEndsAt)
				InjectionUtil.setField(Notification::class.java, mObject, "id", dest.readString())
				InjectionUtil.setField(Notification::class.java, mObject, "label", dest.readString())
				InjectionUtil.setField(Notification::class.java, mObject, "type", dest.readString())
				val clicked: Boolean = dest.readInt() == 1
				InjectionUtil.setField(Notification::class.java, mObject, "clicked", clicked)
				// Binding the object to its handle lets later references in the same parcel return
				// this instance.
				identity.put(handle, mObject)
				return mObject
			}
		}
	}
}
