/*
 * Carries a GamificationLevels through an Android Parcel with the Parceler handle scheme.
 * writeToParcel and CREATOR each start a fresh IdentityCollection, and the static write and read
 * pass it on to GamificationLevel$$Parcelable for every element. The only payload is the levels
 * list, written as a count followed by each level, so read mirrors that order exactly.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GamificationLevels$$Parcelable` (private val levels: GamificationLevels) : Parcelable, ParcelWrapper<GamificationLevels> {
	override fun getParcel(): GamificationLevels {
		return levels
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		val identity = IdentityCollection()
		write(levels, dest, flags, identity)
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<`GamificationLevels$$Parcelable`> = object : Parcelable.Creator<`GamificationLevels$$Parcelable`> {
			override fun createFromParcel(source: Parcel): `GamificationLevels$$Parcelable` {
				// Each unparcel starts a new IdentityCollection, so handles only link objects
				// within one parcel.
				return `GamificationLevels$$Parcelable`(`GamificationLevels$$Parcelable`.read(source, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`GamificationLevels$$Parcelable`?> {
				return arrayOfNulls<`GamificationLevels$$Parcelable`>(size)
			}
		}

		@JvmStatic
		fun write(`object`: GamificationLevels, dest: Parcel, flags: Int, identity: IdentityCollection): Unit {
			// getKey gives -1 when this instance is not yet in the collection. Otherwise only its
			// handle goes out, and read returns the instance it already restored.
			val mHandle: Int = identity.getKey(`object`)
			if (mHandle != -1) {
				dest.writeInt(mHandle)
			} else {
				// put returns the new handle that read later uses to recognise this object.
				dest.writeInt(identity.put(`object`))
				// A count of -1 marks a null list
				if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<GamificationLevel>>(), GamificationLevels::class.java, `object`, "levels") == null) {
					dest.writeInt(-1)
				} else {
					// Levels share the identity collection, so the same level instance listed
					// twice is written in full once and then as a handle.
					dest.writeInt((InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<GamificationLevel>>(), GamificationLevels::class.java, `object`, "levels")).size)
					for (level in (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<GamificationLevel>>(), GamificationLevels::class.java, `object`, "levels"))) {
						`GamificationLevel$$Parcelable`.write(level, dest, flags, identity)
					}
				}
			}
		}

		@JvmStatic
		fun read(dest: Parcel, identity: IdentityCollection): GamificationLevels {
			val handle: Int = dest.readInt()
			if (identity.containsKey(handle)) {
				// A reserved handle points at an object still under construction, so the reference
				// cannot be resolved and reading stops.
				if (identity.isReserved(handle)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				} else {
					return identity.get(handle) as GamificationLevels
				}
			} else {
				val mObject: GamificationLevels = GamificationLevels()
				// mObject holds a reserved slot while its levels are read, so a nested reference
				// back to it is detected.
				identity.put(identity.reserve(), mObject)
				val length1: Int = dest.readInt()
				var levelList: ArrayList<GamificationLevel>?
				if (length1 < 0) {
					levelList = null
				} else {
					levelList = ArrayList<GamificationLevel>(length1)
					// A count of 3 reads three levels in turn from the current parcel position.
					for (i in 0..length1 - 1) {
						levelList.add(i, `GamificationLevel$$Parcelable`.read(dest, identity))
					}
				}
				InjectionUtil.setField(GamificationLevels::class.java, mObject, "levels", levelList)
				// Binding the object to its original handle lets later back references in the same
				// parcel resolve to it.
				identity.put(handle, mObject)
				return mObject
			}
		}
	}
}
