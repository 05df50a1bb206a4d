/*
 * Lets an Event travel through an Android Parcel by wrapping it in a Parcelable that is also a
 * Parceler ParcelWrapper. write flattens the Event's own fields and then the inherited MapObject
 * fields in one fixed order, reaching each field by name through InjectionUtil. read builds a
 * fresh Event by taking values back in exactly that order, so any change to one method must be
 * mirrored in the other. Both methods share an IdentityCollection, which records instances already
 * handled so that a repeated Event is sent as a bare key.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the possibly null Event; writeToParcel sends it through write and CREATOR rebuilds it
 * through read.
 */
class `Event$$Parcelable`(private val event: Event?) : Parcelable, ParcelWrapper<Event> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write starts a new IdentityCollection, so instance keys are shared only
        // within this one call.
        write(event, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): Event? = event

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Event$$Parcelable`> = object : Parcelable.Creator<`Event$$Parcelable`> {
            // Uses a new IdentityCollection as well, matching the one writeToParcel started, so
            // the keys read back line up with the keys written.
            override fun createFromParcel(parcel: Parcel): `Event$$Parcelable` =
                `Event$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int): Array<`Event$$Parcelable`?> = arrayOfNulls(size)
        }

        // Nullable values are preceded by a marker: -1 for null, otherwise 1 (or the list size).
        @JvmStatic
        fun write(event: Event?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for an Event not yet in the collection. An Event already seen is
            // written as its key alone, with no fields, and read then returns the stored instance.
            val key = identityMap.getKey(event)
            if (key != -1) {
                parcel.writeInt(key)
                return
            }
            // A new Event gets a key from put, which is written before its fields so that read can
            // tell a first occurrence from a repeat.
            parcel.writeInt(identityMap.put(event))
            // Nullable numbers are fetched as boxed types. For unreads = 5 this writes 1 and then
            // 5; for null it writes only -1.
            if (InjectionUtil.getField(Int::class.javaObjectType, Event::class.java, event, "unreads") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, Event::class.java, event, "unreads"))
            }
            if (InjectionUtil.getField(Int::class.javaObjectType, Event::class.java, event, "participantsCount") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, Event::class.java, event, "participantsCount"))
            }
            // Strings go through writeString with no marker, because the Parcel records a null
            // string itself and readString returns it as null.
            parcel.writeString(InjectionUtil.getField(String::class.java, Event::class.java, event, "level"))
            parcel.writeString(InjectionUtil.getField(String::class.java, Event::class.java, event, "deeplink"))
            parcel.writeString(InjectionUtil.getField(String::class.java, Event::class.java, event, "creatorId"))
            parcel.writeString(InjectionUtil.getField(String::class.java, Event::class.java, event, "creatorName"))
            parcel.writeString(InjectionUtil.getField(String::class.java, Event::class.java, event, "description"))
            parcel.writeString(InjectionUtil.getField(String::class.java, Event::class.java, event, "type"))
            parcel.writeString(InjectionUtil.getField(String::class.java, Event::class.java, event, "inscriptionUrl"))
            parcel.writeString(InjectionUtil.getField(String::class.java, Event::class.java, event, "picture"))
            // The list uses its size as the marker. Two URLs write 2 followed by both strings; an
            // empty list writes 0 and nothing more, and it comes back empty rather than null.
            if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<String>>(), Event::class.java, event, "participantsPicture") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<String>>(), Event::class.java, event, "participantsPicture").size)
                val iterator = InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<String>>(), Event::class.java, event, "participantsPicture").iterator()
                while (iterator.hasNext()) {
                    parcel.writeString(iterator.next())
                }
            }
            if (InjectionUtil.getField(Int::class.javaObjectType, Event::class.java, event, "postsCount") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, Event::class.java, event, "postsCount"))
            }
            parcel.writeString(InjectionUtil.getField(String::class.java, Event::class.java, event, "name"))
            if (InjectionUtil.getField(Int::class.javaObjectType, Event::class.java, event, "limit") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, Event::class.java, event, "limit"))
            }
            if (InjectionUtil.getField(Long::class.javaObjectType, Event::class.java, event, "happensAt") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, Event::class.java, event, "happensAt"))
            }
            // After the marker, the Boolean is stored as an int: 1 for true and 0 for false.
            if (InjectionUtil.getField(Boolean::class.javaObjectType, Event::class.java, event, "isBrand") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, Event::class.java, event, "isBrand")) 1 else 0)
            }
            // Superclass fields are looked up against MapObject rather than Event, and these name
            // strings must match MapObject's fields in both write and read.
            parcel.writeString(InjectionUtil.getField(String::class.java, MapObject::class.java, event, "address"))
            parcel.writeString(InjectionUtil.getField(String::class.java, MapObject::class.java, event, "city"))
            // Coordinates use the same marker scheme, with the value written as a double.
            if (InjectionUtil.getField(Double::class.javaObjectType, MapObject::class.java, event, "latitude") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(InjectionUtil.getField(Double::class.javaObjectType, MapObject::class.java, event, "latitude"))
            }
            parcel.writeString(InjectionUtil.getField(String::class.java, MapObject::class.java, event, "uuid"))
            if (InjectionUtil.getField(Double::class.javaObjectType, MapObject::class.java, event, "longitude") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(InjectionUtil.getField(Double::class.javaObjectType, MapObject::class.java, event, "longitude"))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Event? {
            // The first int is always the identity key from write, whether the Event is new or a
            // repeat.
            val identity = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                // A reserved key means that instance is still being built further up the call
                // stack, so reaching it again is a loop, and read stops with an exception.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // A completed key returns the instance built earlier, so a repeated Event comes
                // back as the same object.
                return identityMap.get(identity) as Event?
            }
            // The empty Event is registered under a reservation before any field is read, which is
            // what lets the check above detect a loop.
            val reservation = identityMap.reserve()
            val event = Event()
            identityMap.put(reservation, event)
            // The marker is read first, and the value is read only when the marker is not
            // negative. The ints -1 give null and use up one int, while the ints 1, 7 give 7 and
            // use up two.
            val unreads = if (parcel.readInt() < 0) null else parcel.readInt()
            InjectionUtil.setField(Event::class.java, event, "unreads", unreads)
            val participantsCount = if (parcel.readInt() < 0) null else parcel.readInt()
            InjectionUtil.setField(Event::class.java, event, "participantsCount", participantsCount)
            InjectionUtil.setField(Event::class.java, event, "level", parcel.readString())
            InjectionUtil.setField(Event::class.java, event, "deeplink", parcel.readString())
            InjectionUtil.setField(Event::class.java, event, "creatorId", parcel.readString())
            InjectionUtil.setField(Event::class.java, event, "creatorName", parcel.readString())
            InjectionUtil.setField(Event::class.java, event, "description", parcel.readString())
            InjectionUtil.setField(Event::class.java, event, "type", parcel.readString())
            InjectionUtil.setField(Event::class.java, event, "inscriptionUrl", parcel.readString())
            InjectionUtil.setField(Event::class.java, event, "picture", parcel.readString())
            // A size of -1 gives a null list; a size of 0 or more reads that many strings into a
            // new list.
            val picturesSize = parcel.readInt()
            val participantsPicture: ArrayList<String?>?
            if (picturesSize < 0) {
                participantsPicture = null
            } else {
                participantsPicture = ArrayList(picturesSize)
                for (i in 0 until picturesSize) {
                    participantsPicture.add(parcel.readString())
                }
            }
            InjectionUtil.setField(Event::class.java, event, "participantsPicture", participantsPicture)
            val postsCount = if (parcel.readInt() < 0) null else parcel.readInt()
            InjectionUtil.setField(Event::class.java, event, "postsCount", postsCount)
            InjectionUtil.setField(Event::class.java, event, "name", parcel.readString())
            val limit = if (parcel.readInt() < 0) null else parcel.readInt()
            InjectionUtil.setField(Event::class.java, event, "limit", limit)
            val happensAt = if (parcel.readInt() < 0) null else parcel.readLong()
            InjectionUtil.setField(Event::class.java, event, "happensAt", happensAt)
            // Any stored int other than 1 reads back as false.
            val isBrand = if (parcel.readInt() < 0) null else parcel.readInt() == 1
            InjectionUtil.setField(Event::class.java, event, "isBrand", isBrand)
            InjectionUtil.setField(MapObject::class.java, event, "address", parcel.readString())
            InjectionUtil.setField(MapObject::class.java, event, "city", parcel.readString())
            val latitude = if (parcel.readInt() < 0) null else parcel.readDouble()
            InjectionUtil.setField(MapObject::class.java, event, "latitude", latitude)
            InjectionUtil.setField(MapObject::class.java, event, "uuid", parcel.readString())
            val longitude = if (parcel.readInt() < 0) null else parcel.readDouble()
            InjectionUtil.setField(MapObject::class.java, event, "longitude", longitude)
            // The finished Event is stored under the key read from the parcel, so later references
            // to that key return it.
            identityMap.put(identity, event)
            return event
        }
    }
}
