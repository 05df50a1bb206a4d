/*
 * Moves a Topic through an Android Parcel, sending its nested sub-topics recursively through the
 * same write and read. A top-level writeToParcel or CREATOR call opens a fresh IdentityCollection
 * that every nested call shares, so a topic reached twice is written once and read back as one
 * object. After the identity key, a new record holds the sub-topic count or -1 for null, then each
 * sub-topic record, then name, isSelected as 1 or 0, uuid, picture and isCurrentSelection as 1 or
 * 0. read consumes these in exactly that order.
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
class `Topic$$Parcelable`(private val topic: Topic?): Parcelable, ParcelWrapper<Topic> {
    /**
     * The whole topic tree is numbered within this one fresh collection.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        write(topic, out, flags, IdentityCollection())
    }

    override fun getParcel(): Topic? {
        return topic
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * The static creator that Android uses to rebuild the wrapper, reading with its own fresh
         * collection.
         */
        @JvmField val CREATOR: Parcelable.Creator<`Topic$$Parcelable`> = object: Parcelable.Creator<`Topic$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Topic$$Parcelable` {
                return `Topic$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Topic$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun write(topic: Topic?, parcel: Parcel, flags: Int, parcelableWrapperIdentityCollection: IdentityCollection): Unit {
            var key: Int
            var iterator: Iterator<*>
            // A key other than -1 means this topic is already in the parcel, so only that key is
            // written.
            key = parcelableWrapperIdentityCollection.getKey(topic)
            if(key != -1) {
                parcel.writeInt(key)
            } else {
                // The parent is registered before its sub-topics are written, so a sub-topic list
                // that leads back to it writes just the key.
                key = parcelableWrapperIdentityCollection.put(topic)
                parcel.writeInt(key)
                // Sub-topics go depth first, before the parent's own strings: a topic with one
                // leaf sub-topic writes its key, 1, the leaf's complete record, and then its own
                // name, flag, uuid, picture and flag.
                if(InjectionUtil.getField(InjectionUtil.GenericType<java.util.ArrayList<Topic>>(), Topic::class.java, topic, "topics") == null) {
                    parcel.writeInt(-1)
                } else {
                    key = InjectionUtil.getField(InjectionUtil.GenericType<java.util.ArrayList<Topic>>(), Topic::class.java, topic, "topics").size
                    parcel.writeInt(key)
                    iterator = InjectionUtil.getField(InjectionUtil.GenericType<java.util.ArrayList<Topic>>(), Topic::class.java, topic, "topics").iterator()

                    while(iterator.hasNext()) {
                        // Nested calls share the collection, which ends recursion on cycles and
                        // deduplicates repeated topics.
                        val subTopic: Topic? = iterator.next() as Topic?
                        `Topic$$Parcelable`.write(subTopic, parcel, flags, parcelableWrapperIdentityCollection)
                    }
                }

                parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, Topic::class.java, topic, "name") as String?)
                // Booleans travel as ints, 1 for true and 0 for false; read treats any value other
                // than 1 as false.
                parcel.writeInt(if(InjectionUtil.getField(java.lang.Boolean.TYPE, Topic::class.java, topic, "isSelected") as Boolean) 1 else 0)
                parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, Topic::class.java, topic, "uuid") as String?)
                parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, Topic::class.java, topic, "picture") as String?)
                parcel.writeInt(if(InjectionUtil.getField(java.lang.Boolean.TYPE, Topic::class.java, topic, "isCurrentSelection") as Boolean) 1 else 0)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, parcelableWrapperIdentityCollection: IdentityCollection): Topic {
            // This is either the identity of a fresh record or a back-reference to one read
            // earlier.
            val identity: Int = parcel.readInt()
            var topic: Topic?
            if(parcelableWrapperIdentityCollection.containsKey(identity)) {
                // A reserved identity has no finished object to hand back, so reading aborts.
                if(parcelableWrapperIdentityCollection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    topic = parcelableWrapperIdentityCollection.get<Topic>(identity)
                }
            } else {
                // The blank Topic is registered before its children are read, and under identity
                // once every field is set.
                val reservation: Int = parcelableWrapperIdentityCollection.reserve()
                topic = Topic()
                parcelableWrapperIdentityCollection.put(reservation, topic)
                // A negative count restores a null list; otherwise exactly count sub-topic records
                // are read recursively.
                val count: Int = parcel.readInt()
                var list: java.util.ArrayList<Topic>?
                if(count < 0) {
                    list = null
                } else {
                    list = java.util.ArrayList<Topic>(count)
                    var index = 0

                    while(index < count) {
                        list.add(`Topic$$Parcelable`.read(parcel, parcelableWrapperIdentityCollection))
                        ++index
                    }
                }

                InjectionUtil.setField(Topic::class.java, topic, "topics", list as Any?)
                var flag: Boolean
                // These fields must be read in the same order that write emitted them, or every
                // later value shifts.
                InjectionUtil.setField(Topic::class.java, topic, "name", parcel.readString() as Any?)
                if(parcel.readInt() == 1) {
                    flag = true
                } else {
                    flag = false
                }

                InjectionUtil.setField(Topic::class.java, topic, "isSelected", flag as Any?)
                InjectionUtil.setField(Topic::class.java, topic, "uuid", parcel.readString() as Any?)
                InjectionUtil.setField(Topic::class.java, topic, "picture", parcel.readString() as Any?)
                if(parcel.readInt() == 1) {
                    flag = true
                } else {
                    flag = false
                }

                InjectionUtil.setField(Topic::class.java, topic, "isCurrentSelection", flag as Any?)
                // Later back-references to this identity now return this topic.
                parcelableWrapperIdentityCollection.put(identity, topic)
            }

            return topic
        }
    }
}
