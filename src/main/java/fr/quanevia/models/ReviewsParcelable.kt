/*
 * Carries a Reviews object through an Android Parcel by writing and reading its review list
 * through reflection. writeToParcel and CREATOR each open a fresh IdentityCollection and pass it
 * to the static write and read. Those pass it on to Review$$Parcelable, so an instance met twice
 * is sent once and comes back as one shared object. The record is an identity key, then the list
 * size or -1 for null, then each review's own record, and read must consume exactly that order.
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
class `Reviews$$Parcelable`(private val reviews: Reviews?): Parcelable, ParcelWrapper<Reviews> {
    /**
     * Each top-level write starts its own key numbering, which createFromParcel mirrors with its
     * own fresh collection.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        write(reviews, out, flags, IdentityCollection())
    }

    override fun getParcel(): Reviews? {
        return reviews
    }

    /**
     * Returns 0 because no file descriptors are declared among the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`Reviews$$Parcelable`> = object: Parcelable.Creator<`Reviews$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Reviews$$Parcelable` {
                return `Reviews$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Reviews$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun write(reviews: Reviews?, parcel: Parcel, flags: Int, parcelableWrapperIdentityCollection: IdentityCollection): Unit {
            var key: Int
            var iterator: Iterator<*>
            // getKey gives -1 for an instance not yet registered; a known instance is written as
            // its key alone, with no fields, so repeats and cycles cost one int.
            key = parcelableWrapperIdentityCollection.getKey(reviews)
            if(key != -1) {
                parcel.writeInt(key)
            } else {
                // put registers the instance and returns its new key, which is written before the
                // fields so that read sees the number first.
                key = parcelableWrapperIdentityCollection.put(reviews)
                parcel.writeInt(key)
                // A null list is marked by size -1, while an empty list writes 0 and reads back as
                // an empty list rather than null; for two reviews, the stream after the key is 2
                // followed by both review records.
                if(InjectionUtil.getField(InjectionUtil.GenericType<java.util.ArrayList<Review>>(), Reviews::class.java, reviews, "reviews") == null) {
                    parcel.writeInt(-1)
                } else {
                    key = InjectionUtil.getField(InjectionUtil.GenericType<java.util.ArrayList<Review>>(), Reviews::class.java, reviews, "reviews").size
                    parcel.writeInt(key)
                    iterator = InjectionUtil.getField(InjectionUtil.GenericType<java.util.ArrayList<Review>>(), Reviews::class.java, reviews, "reviews").iterator()

                    // Elements share this collection, so a review already written earlier in the
                    // parcel becomes only a back-reference key.
                    while(iterator.hasNext()) {
                        val review: Review? = iterator.next() as Review?
                        `Review$$Parcelable`.write(review, parcel, flags, parcelableWrapperIdentityCollection)
                    }
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, parcelableWrapperIdentityCollection: IdentityCollection): Reviews {
            // The first int is the identity that write emitted, for either a full record or a
            // back-reference.
            val identity: Int = parcel.readInt()
            var reviews: Reviews?
            if(parcelableWrapperIdentityCollection.containsKey(identity)) {
                // A reserved identity belongs to an object still being built higher up the call
                // stack that cannot be returned yet, so reading stops with an exception.
                if(parcelableWrapperIdentityCollection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // A finished identity returns the earlier instance, so references that were
                    // shared before writing stay shared after reading.
                    reviews = parcelableWrapperIdentityCollection.get<Reviews>(identity)
                }
            } else {
                // The empty Reviews is registered under a reservation before its list is read, and
                // it is put under identity once the list is set, so later records naming that
                // identity resolve to this same object.
                val reservation: Int = parcelableWrapperIdentityCollection.reserve()
                reviews = Reviews()
                parcelableWrapperIdentityCollection.put(reservation, reviews)
                // A negative count means the writer saw a null list; otherwise count records
                // follow, each read recursively by Review$$Parcelable.
                val count: Int = parcel.readInt()
                var list: java.util.ArrayList<Review>?
                if(count < 0) {
                    list = null
                } else {
                    list = java.util.ArrayList<Review>(count)
                    var index = 0

                    while(index < count) {
                        list.add(`Review$$Parcelable`.read(parcel, parcelableWrapperIdentityCollection))
                        ++index
                    }
                }

                // The property is set by reflection under its Kotlin name, so renaming the field
                // also requires changing this string.
                InjectionUtil.setField(Reviews::class.java, reviews, "reviews", list)
                parcelableWrapperIdentityCollection.put(identity, reviews)
            }

            return reviews
        }
    }
}
