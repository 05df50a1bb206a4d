/*
 * Flattens a UserMap into an Android Parcel and rebuilds it from one. writeToParcel and
 * CREATOR.createFromParcel each start a fresh IdentityCollection and hand off to the static write
 * and read methods. Those copy every field by name through InjectionUtil reflection, including
 * five fields inherited from MapObject. An instance met twice in one parcel is written once and
 * afterwards only as its id, and it is read back as the same object. read must consume values in
 * exactly the order write emits them, so any change to one needs the same change in the other.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the UserMap to be written; getParcel returns that same instance.
 */
class `UserMap$$Parcelable`(private val userMap: UserMap): Parcelable, ParcelWrapper<UserMap> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection for each call means identity sharing covers only this one
        // write, including the nested UserEmoji records.
        `UserMap$$Parcelable`.write(userMap, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): UserMap {
        return userMap
    }
    /**
     * 0 declares that the written contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`UserMap$$Parcelable`> {
            override fun newArray(size: Int): Array<`UserMap$$Parcelable`?> {
                // Returns an all-null array of the requested length, as Parcelable.Creator
                // requires.
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): `UserMap$$Parcelable` {
                // Reads with its own fresh IdentityCollection, mirroring writeToParcel, and wraps
                // the rebuilt UserMap.
                return `UserMap$$Parcelable`(`UserMap$$Parcelable`.read(parcel, IdentityCollection()))
            }

        }

        // Nullable values are preceded by a marker int: -1 for null, otherwise present.
        @JvmStatic
        public fun write(userMap: UserMap,  parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {

            // getKey yields -1 for an instance not yet written. Otherwise only the existing id is
            // written and none of the fields, so a UserMap reached a second time costs one int.
            val identity = identityCollection.getKey(userMap)
            if(identity != -1) {
                parcel.writeInt(identity)
            } else {
                // put assigns a new id. Writing that id before the fields lets read decide from
                // its first readInt whether a full record follows.
                val id = identityCollection.put(userMap)
                parcel.writeInt(id)
                // Fields are fetched by their property names as strings, so renaming a UserMap or
                // MapObject property without updating these names breaks both directions. Example:
                // birthday = 42 writes 1 and then 42L, while birthday = null writes only -1, and
                // read then consumes no long.
                if(InjectionUtil.getField(Long::class.javaObjectType, UserMap::class.java, userMap, "birthday") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, UserMap::class.java, userMap, "birthday")!!)
                }
                // For the list, the marker is the size itself. Null writes -1, an empty list
                // writes 0 and reads back as an empty list rather than null, and two emojis write
                // 2 followed by two UserEmoji records.
                if(InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<UserEmoji>>(), UserMap::class.java, userMap, "emojis") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<UserEmoji>>(), UserMap::class.java, userMap, "emojis")!!.size)
                    for (item in InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<UserEmoji>>(), UserMap::class.java, userMap, "emojis")!!) {
                        // The shared identityCollection lets an emoji instance that was already
                        // written elsewhere in this parcel be emitted as its id only.
                        `UserEmoji$$Parcelable`.write(item, parcel, flags, identityCollection)
                    }
                }
                if(InjectionUtil.getField(Double::class.javaObjectType, UserMap::class.java, userMap, "homeLat") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(InjectionUtil.getField(Double::class.javaObjectType, UserMap::class.java, userMap, "homeLat")!!)
                }
                if(InjectionUtil.getField(Boolean::class.javaObjectType, UserMap::class.java, userMap, "isAmbassadress") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    // Booleans travel as an int after the marker, 1 for true and 0 for false; read
                    // treats only 1 as true.
                    parcel.writeInt(if(InjectionUtil.getField(Boolean::class.javaObjectType, UserMap::class.java, userMap, "isAmbassadress")!!) 1 else 0)
                }
                // Strings need no marker because Parcel.writeString accepts null and readString
                // returns it.
                parcel.writeString(InjectionUtil.getField(String::class.java, UserMap::class.java, userMap, "firstname"))
                parcel.writeString(InjectionUtil.getField(String::class.java, UserMap::class.java, userMap, "distance"))
                if(InjectionUtil.getField(Double::class.javaObjectType, UserMap::class.java, userMap, "lng") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(InjectionUtil.getField(Double::class.javaObjectType, UserMap::class.java, userMap, "lng")!!)
                }
                if(InjectionUtil.getField(Double::class.javaObjectType, UserMap::class.java, userMap, "homeLng") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(InjectionUtil.getField(Double::class.javaObjectType, UserMap::class.java, userMap, "homeLng")!!)
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, UserMap::class.java, userMap, "relatives"))
                if(InjectionUtil.getField(Boolean::class.javaObjectType, UserMap::class.java, userMap, "isActive") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if(InjectionUtil.getField(Boolean::class.javaObjectType, UserMap::class.java, userMap, "isActive")!!) 1 else 0)
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, UserMap::class.java, userMap, "picture"))
                if(InjectionUtil.getField(Int::class.javaObjectType, UserMap::class.java, userMap, "points") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, UserMap::class.java, userMap, "points")!!)
                }
                if(InjectionUtil.getField(Double::class.javaObjectType, UserMap::class.java, userMap, "lat") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(InjectionUtil.getField(Double::class.javaObjectType, UserMap::class.java, userMap, "lat")!!)
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, UserMap::class.java, userMap, "username"))
                if(InjectionUtil.getField(Boolean::class.javaObjectType, UserMap::class.java, userMap, "isBrand") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if(InjectionUtil.getField(Boolean::class.javaObjectType, UserMap::class.java, userMap, "isBrand")!!) 1 else 0)
                }
                // The inherited fields come last and are looked up on MapObject::class, where they
                // are declared, rather than on UserMap.
                parcel.writeString(InjectionUtil.getField(String::class.java, MapObject::class.java, userMap, "address"))
                parcel.writeString(InjectionUtil.getField(String::class.java, MapObject::class.java, userMap, "city"))
                if(InjectionUtil.getField(Double::class.javaObjectType, MapObject::class.java, userMap, "latitude") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(InjectionUtil.getField(Double::class.javaObjectType, MapObject::class.java, userMap, "latitude")!!)
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, MapObject::class.java, userMap, "uuid"))
                if(InjectionUtil.getField(Double::class.javaObjectType, MapObject::class.java, userMap, "longitude") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(InjectionUtil.getField(Double::class.javaObjectType, MapObject::class.java, userMap, "longitude")!!)
                }
            }
        }

        @JvmStatic
        public fun read(parcel: Parcel, identityCollection: IdentityCollection): UserMap {
            var userMap: UserMap?
            val identity = parcel.readInt()
            // An id seen before means this record is only a back-reference, so the instance
            // already built is returned. If that id's slot is still reserved, construction of that
            // instance is still under way, and read throws instead.
            if (identityCollection.containsKey(identity)) {
                if (identityCollection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection.get(identity) as UserMap
                }
            } else {
                // The new instance is stored under the reserved id before any field is read.
                // Nested UserEmoji reads that point back to this UserMap therefore get the object
                // instead of a reserved slot, and do not throw.
                val id = identityCollection.reserve()
                userMap = UserMap()
                identityCollection.put(id, userMap)
                // The marker readInt runs first, and only a non-negative marker consumes the value
                // that follows, matching the -1 or 1 prefix from write.
                InjectionUtil.setField(UserMap::class.java, userMap, "birthday", if(parcel.readInt() < 0) null else parcel.readLong())
                val emojisSize = parcel.readInt()
                // A negative size restores null. Otherwise exactly emojisSize UserEmoji records
                // are read, and each may be a back-reference resolved through the same
                // identityCollection.
                InjectionUtil.setField(UserMap::class.java, userMap, "emojis", if(emojisSize < 0) null else {
                    val list_emojis = ArrayList<UserEmoji>(emojisSize)
                    for (i in 0 until emojisSize) {
                        list_emojis.add(`UserEmoji$$Parcelable`.read(parcel, identityCollection))
                    }
                    list_emojis
                })
                InjectionUtil.setField(UserMap::class.java, userMap, "homeLat", if(parcel.readInt() < 0) null else parcel.readDouble())
                // The second readInt is the 1 or 0 value, and any value other than 1 yields false.
                InjectionUtil.setField(UserMap::class.java, userMap, "isAmbassadress", if(parcel.readInt() < 0) null else (parcel.readInt() == 1))
                InjectionUtil.setField(UserMap::class.java, userMap, "firstname", parcel.readString())
                InjectionUtil.setField(UserMap::class.java, userMap, "distance", parcel.readString())
                InjectionUtil.setField(UserMap::class.java, userMap, "lng", if(parcel.readInt() < 0) null else parcel.readDouble())
                InjectionUtil.setField(UserMap::class.java, userMap, "homeLng", if(parcel.readInt() < 0) null else parcel.readDouble())
                InjectionUtil.setField(UserMap::class.java, userMap, "relatives", parcel.readString())
                InjectionUtil.setField(UserMap::class.java, userMap, "isActive", if(parcel.readInt() < 0) null else (parcel.readInt() == 1))
                InjectionUtil.setField(UserMap::class.java, userMap, "picture", parcel.readString())
                InjectionUtil.setField(UserMap::class.java, userMap, "points", if(parcel.readInt() < 0) null else parcel.readInt())
                InjectionUtil.setField(UserMap::class.java, userMap, "lat", if(parcel.readInt() < 0) null else parcel.readDouble())
                InjectionUtil.setField(UserMap::class.java, userMap, "username", parcel.readString())
                InjectionUtil.setField(UserMap::class.java, userMap, "isBrand", if(parcel.readInt() < 0) null else (parcel.readInt() == 1))
                InjectionUtil.setField(MapObject::class.java, userMap, "address", parcel.readString())
                InjectionUtil.setField(MapObject::class.java, userMap, "city", parcel.readString())
                InjectionUtil.setField(MapObject::class.java, userMap, "latitude", if(parcel.readInt() < 0) null else parcel.readDouble())
                InjectionUtil.setField(MapObject::class.java, userMap, "uuid", parcel.readString())
                InjectionUtil.setField(MapObject::class.java, userMap, "longitude", if(parcel.readInt() < 0) null else parcel.readDouble())
                // The instance is also registered under the id read from the parcel, so later
                // back-references that use that number resolve to it.
                identityCollection.put(identity, userMap)
            }
            return userMap
        }

    }
}
