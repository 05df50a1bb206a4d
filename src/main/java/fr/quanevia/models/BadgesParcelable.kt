/*
 * Round-trips a Badges object through an Android Parcel. The static write emits a handle and the
 * badge list, and read rebuilds them in the same order, with each Badge handled by
 * Badge$$Parcelable. The IdentityCollection passed through both sides lets a repeated object
 * travel as a key instead of a second copy. Fields are accessed reflectively by name, so the
 * badges string must track the Badges property.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable
import fr.quanevia.dao.Badge
import fr.quanevia.dao.`Badge$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `Badges$$Parcelable`(private val badges: Badges?) : Parcelable, ParcelWrapper<Badges> {
    /**
     * flags are forwarded unchanged to every nested Badge write.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(badges, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): Badges? {
        return badges
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Badges$$Parcelable`> =
            object : Parcelable.Creator<`Badges$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `Badges$$Parcelable` {
                    // A new IdentityCollection is used per top-level parcel, so handles only have
                    // meaning within that one parcel.
                    return `Badges$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`Badges$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun write(badges: Badges?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val key = identityCollection.getKey(badges)
            // A key other than -1 means this Badges was already written in the current pass.
            if (key != -1) {
                parcel.writeInt(key)
                return
            }
            val handle = identityCollection.put(badges)
            parcel.writeInt(handle)
            // A null list is encoded as -1; otherwise the size precedes the badges. For example,
            // [a, b] writes 2, then a's block, then b's.
            if (InjectionUtil.getField(
                    InjectionUtil.GenericType<List<Badge>>(),
                    Badges::class.java,
                    badges,
                    "badges"
                ) == null
            ) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(
                    InjectionUtil.getField<List<Badge>>(
                        InjectionUtil.GenericType(),
                        Badges::class.java,
                        badges,
                        "badges"
                    ).size
                )
                for (badge in InjectionUtil.getField<List<Badge>>(
                    InjectionUtil.GenericType<List<Badge>>(),
                    Badges::class.java,
                    badges,
                    "badges"
                )) {
                    `Badge$$Parcelable`.write(badge, parcel, flags, identityCollection)
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): Badges? {
            // The first int is always the handle or back-reference key emitted by write.
            val identity = parcel.readInt()
            if (identityCollection.containsKey(identity)) {
                // A reserved but unfilled handle would mean a cycle that cannot be resolved, so
                // reading aborts.
                if (identityCollection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(identity) as Badges?
            }
            val reservedId = identityCollection.reserve()
            val badges = Badges()
            identityCollection.put(reservedId, badges)
            val badgesSize = parcel.readInt()
            val arrayList: ArrayList<Badge>?
            if (badgesSize < 0) {
                arrayList = null
            } else {
                arrayList = ArrayList(badgesSize)
                for (i in 0 until badgesSize) {
                    arrayList.add(`Badge$$Parcelable`.read(parcel, identityCollection))
                }
            }
            InjectionUtil.setField(Badges::class.java, badges, "badges", arrayList)
            // The object is registered under the written handle as well, so later back-references
            // find it.
            identityCollection.put(identity, badges)
            return badges
        }
    }
}
