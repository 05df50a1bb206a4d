/*
 * Flattens a BadgeCategory into an Android Parcel and rebuilds it. Parceler's IdentityCollection
 * lets an object met twice be written once and read back as the same instance. writeToParcel and
 * CREATOR each start a fresh collection and delegate to the static write and read. The
 * BadgesCategories wrapper also calls these directly with a shared collection. Fields are reached
 * by reflection through their names as strings, so renaming a BadgeCategory property breaks this
 * code. read must consume values in exactly the order write emits them.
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

/**
 * Holds the category to write; after createFromParcel, getParcel hands back the rebuilt object.
 */
open class `BadgeCategory$$Parcelable`(private val badgeCategory: BadgeCategory?) : Parcelable,
    ParcelWrapper<BadgeCategory> {
    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(badgeCategory, parcel, i, IdentityCollection())
    }

    override fun getParcel(): BadgeCategory? {
        return badgeCategory
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so the content flags are 0.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`BadgeCategory$$Parcelable`> =
            object : Parcelable.Creator<`BadgeCategory$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `BadgeCategory$$Parcelable` {
                    return `BadgeCategory$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`BadgeCategory$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun write(
            badgeCategory: BadgeCategory?,
            parcel: Parcel,
            i: Int,
            identityCollection: IdentityCollection
        ) {
            // getKey gives -1 for an object not yet seen; otherwise only its key is written, and
            // read resolves it to the instance already rebuilt.
            val key = identityCollection.getKey(badgeCategory)
            if (key != -1) {
                parcel.writeInt(key)
                return
            }
            // A new object gets its handle before its fields, so nested references to it can point
            // back.
            val handle = identityCollection.put(badgeCategory)
            parcel.writeInt(handle)
            // Layout after the handle is badge count (or -1 for a null list), each Badge, name,
            // then 1 or 0 for the selection flag. For example, a selected category named Sport
            // with two badges gives handle, 2, badge, badge, "Sport", 1.
            if (InjectionUtil.getField(
                    InjectionUtil.GenericType<List<Badge>>(),
                    BadgeCategory::class.java,
                    badgeCategory,
                    "badges"
                ) == null
            ) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(
                    InjectionUtil.getField<List<Badge>>(
                        InjectionUtil.GenericType(),
                        BadgeCategory::class.java,
                        badgeCategory,
                        "badges"
                    ).size
                )
                for (badge in InjectionUtil.getField<List<Badge>>(
                    InjectionUtil.GenericType<List<Badge>>(),
                    BadgeCategory::class.java,
                    badgeCategory,
                    "badges"
                )) {
                    // Passing the same collection down means a Badge repeated across the graph is
                    // stored once.
                    `Badge$$Parcelable`.write(badge, parcel, i, identityCollection)
                }
            }
            parcel.writeString(
                InjectionUtil.getField<String>(
                    String::class.java,
                    BadgeCategory::class.java,
                    badgeCategory,
                    "name"
                )
            )
            parcel.writeInt(
                if (InjectionUtil.getField<Boolean>(
                        java.lang.Boolean.TYPE,
                        BadgeCategory::class.java,
                        badgeCategory,
                        "isCurrentSelection"
                    )
                ) 1 else 0
            )
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): BadgeCategory? {
            // This is either a key seen earlier in this parcel or the handle of a new object.
            val readInt = parcel.readInt()
            if (identityCollection.containsKey(readInt)) {
                if (identityCollection.isReserved(readInt)) {
                    // A reserved but unfilled slot means the handle refers to an object whose
                    // construction has not finished.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(readInt) as BadgeCategory?
            }
            // Reserving in the same order that write handed out handles keeps the reader's ids
            // aligned with the writer's.
            val reservedId = identityCollection.reserve()
            val badgeCategory = BadgeCategory()
            // The object is registered before its badges are read, so any back-reference to this
            // handle found while reading them resolves to this instance.
            identityCollection.put(reservedId, badgeCategory)
            val badgeCount = parcel.readInt()
            val arrayList: ArrayList<Badge>?
            if (badgeCount < 0) {
                arrayList = null
            } else {
                arrayList = ArrayList(badgeCount)
                for (i in 0 until badgeCount) {
                    arrayList.add(`Badge$$Parcelable`.read(parcel, identityCollection))
                }
            }
            InjectionUtil.setField(BadgeCategory::class.java, badgeCategory, "badges", arrayList)
            InjectionUtil.setField(BadgeCategory::class.java, badgeCategory, "name", parcel.readString())
            InjectionUtil.setField(
                BadgeCategory::class.java,
                badgeCategory,
                "isCurrentSelection",
                parcel.readInt() == 1
            )
            // The object is also stored under the handle read from the parcel, which is the key
            // later back-references in this parcel carry.
            identityCollection.put(readInt, badgeCategory)
            return badgeCategory
        }
    }
}
