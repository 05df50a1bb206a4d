/*
 * Parcels a BadgesCategories and its category list with the same handle scheme as the
 * BadgeCategory wrapper. Each element is delegated to BadgeCategory$$Parcelable write and read,
 * all sharing one IdentityCollection. Because the collection is shared, a category or badge
 * appearing more than once is written once and rebuilt as one shared instance. Only the categories
 * field is carried.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps a possibly null instance; createFromParcel stores the rebuilt object here for getParcel.
 */
open class `BadgesCategories$$Parcelable`(private val categories: BadgesCategories?) : Parcelable,
    ParcelWrapper<BadgesCategories> {
    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(categories, parcel, i, IdentityCollection())
    }

    override fun getParcel(): BadgesCategories? {
        return categories
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`BadgesCategories$$Parcelable`> =
            object : Parcelable.Creator<`BadgesCategories$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `BadgesCategories$$Parcelable` {
                    return `BadgesCategories$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`BadgesCategories$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun write(
            categories: BadgesCategories?,
            parcel: Parcel,
            i: Int,
            identityCollection: IdentityCollection
        ) {
            // An object seen before emits only its key and stops.
            val key = identityCollection.getKey(categories)
            if (key != -1) {
                parcel.writeInt(key)
                return
            }
            val handle = identityCollection.put(categories)
            parcel.writeInt(handle)
            // Layout is handle, category count or -1 for a null list, then each category's own
            // block. For example, three categories write handle, 3 and three category blocks.
            if (InjectionUtil.getField(
                    InjectionUtil.GenericType<List<BadgeCategory>>(),
                    BadgesCategories::class.java,
                    categories,
                    "categories"
                ) == null
            ) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(
                    InjectionUtil.getField<List<BadgeCategory>>(
                        InjectionUtil.GenericType(),
                        BadgesCategories::class.java,
                        categories,
                        "categories"
                    ).size
                )
                for (badgeCategory in InjectionUtil.getField<List<BadgeCategory>>(
                    InjectionUtil.GenericType<List<BadgeCategory>>(),
                    BadgesCategories::class.java,
                    categories,
                    "categories"
                )) {
                    // Each nested write begins with its own handle or back-reference key.
                    `BadgeCategory$$Parcelable`.write(badgeCategory, parcel, i, identityCollection)
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): BadgesCategories? {
            val readInt = parcel.readInt()
            // An already registered handle returns the existing instance instead of reading a new
            // block.
            if (identityCollection.containsKey(readInt)) {
                if (identityCollection.isReserved(readInt)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(readInt) as BadgesCategories?
            }
            // The slot is reserved and filled before the elements are read, in step with the order
            // the writer handed out handles.
            val reservedId = identityCollection.reserve()
            val badgesCategories = BadgesCategories()
            identityCollection.put(reservedId, badgesCategories)
            val categoryCount = parcel.readInt()
            val arrayList: ArrayList<BadgeCategory?>?
            if (categoryCount < 0) {
                arrayList = null
            } else {
                arrayList = ArrayList(categoryCount)
                for (i in 0 until categoryCount) {
                    arrayList.add(`BadgeCategory$$Parcelable`.read(parcel, identityCollection))
                }
            }
            // The list is set through reflection by field name, so the string must match the
            // property in BadgesCategories.
            InjectionUtil.setField(BadgesCategories::class.java, badgesCategories, "categories", arrayList)
            // The object is also keyed under the parcel handle, matching the key the writer
            // recorded.
            identityCollection.put(readInt, badgesCategories)
            return badgesCategories
        }
    }
}
