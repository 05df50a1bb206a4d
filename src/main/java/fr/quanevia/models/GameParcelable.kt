/*
 * Carries a Game through an Android Parcel using the Parceler runtime. writeToParcel and CREATOR
 * each start a fresh IdentityCollection and hand off to the static write and read. Those pass the
 * same collection down to DaoUser$$Parcelable, so an instance met twice is written in full once
 * and afterwards only as its handle. Fields are reached by property name through InjectionUtil, so
 * read must consume values in exactly the order write emits them: winners, closingMessage,
 * startsAt, pricePictures, gameDescription, priceName, priceDescription, uuid, endsAt, brand,
 * ruleUrl.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable
import fr.quanevia.dao.DaoUser
import fr.quanevia.dao.`DaoUser$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Game$$Parcelable` (private val game: Game): Parcelable, ParcelWrapper<Game> {

	/**
	 * Returns the same Game instance the wrapper was built with.
	 */
	override fun getParcel(): Game {
		return game
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		val identity = IdentityCollection()
		write(game, dest, flags, identity)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<`Game$$Parcelable`> = object : Parcelable.Creator<`Game$$Parcelable`> {
			override fun createFromParcel(source: Parcel): `Game$$Parcelable` {
				// The !! throws if read yields null, so the wrapper never holds a null Game.
				return `Game$$Parcelable`(`Game$$Parcelable`.read(source, IdentityCollection())!!)
			}

			override fun newArray(size: Int): Array<`Game$$Parcelable`?> {
				return arrayOfNulls<`Game$$Parcelable`>(size)
			}
		}

		@JvmStatic
		fun write(`object`: Game?, dest: Parcel, flags: Int, identity: IdentityCollection): Unit {
			// getKey gives -1 for an instance not yet written with this collection. A known
			// instance is written only as its handle, so repeated references restore as one
			// object.
			val mHandle: Int = identity.getKey(`object`)
			if (mHandle != -1) {
				dest.writeInt(mHandle)
			} else {
				// put registers the instance and returns its new handle, which read uses to tell a
				// fresh object from a back reference.
				dest.writeInt(identity.put(`object`))
				// A count or flag of -1 marks a null value
				if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DaoUser>>(), Game::class.java, `object`, "winners") == null) {
					dest.writeInt(-1)
				} else {
					// The size goes first so read can presize the list and loop. Each winner
					// shares the identity collection, so a user who is both a winner and the brand
					// is written in full once and then as a handle.
					dest.writeInt((InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DaoUser>>(), Game::class.java, `object`, "winners")).size)
					for (winners in (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<DaoUser>>(), Game::class.java, `object`, "winners"))) {
						`DaoUser$$Parcelable`.write(winners, dest, flags, identity)
					}
				}
				dest.writeString(InjectionUtil.getField(String::class.java, Game::class.java, `object`, "closingMessage"))
				if (InjectionUtil.getField(Double::class.javaObjectType, Game::class.java, `object`, "startsAt") == null) {
					dest.writeInt(-1)
				} else {
					// A flag of 1 precedes the double. read only tests for a negative flag, so any
					// non-negative flag means a value follows.
					dest.writeInt(1)
					dest.writeDouble((InjectionUtil.getField(Double::class.javaObjectType, Game::class.java, `object`, "startsAt")).toDouble())
				}
				if (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<String>>(), Game::class.java, `object`, "pricePictures") == null) {
					dest.writeInt(-1)
				} else {
					dest.writeInt((InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<String>>(), Game::class.java, `object`, "pricePictures")).size)
					for (pricePictures in (InjectionUtil.getField(InjectionUtil.GenericType<ArrayList<String>>(), Game::class.java, `object`, "pricePictures"))) {
						// Parcel.writeString accepts null, so null entries inside the list survive
						// the round trip.
						dest.writeString(pricePictures)
					}
				}
				dest.writeString(InjectionUtil.getField(String::class.java, Game::class.java, `object`, "gameDescription"))
				dest.writeString(InjectionUtil.getField(String::class.java, Game::class.java, `object`, "priceName"))
				dest.writeString(InjectionUtil.getField(String::class.java, Game::class.java, `object`, "priceDescription"))
				dest.writeString(InjectionUtil.getField(String::class.java, Game::class.java, `object`, "uuid"))
				if (InjectionUtil.getField(Double::class.javaObjectType, Game::class.java, `object`, "endsAt") == null) {
					dest.writeInt(-1)
				} else {
					dest.writeInt(1)
					dest.writeDouble((InjectionUtil.getField(Double::class.javaObjectType, Game::class.java, `object`, "endsAt")).toDouble())
				}
				// brand is written after endsAt and before ruleUrl, matching the point where read
				// pulls it back.
				`DaoUser$$Parcelable`.write(InjectionUtil.getField(DaoUser::class.java, Game::class.java, `object`, "brand"), dest, flags, identity)
				dest.writeString(InjectionUtil.getField(String::class.java, Game::class.java, `object`, "ruleUrl"))
			}
		}

		@JvmStatic
		fun read(dest: Parcel, identity: IdentityCollection): Game? {
			// This first int is either a handle already seen in this parcel or the handle of a new
			// object whose fields follow.
			val handle: Int = dest.readInt()
			if (identity.containsKey(handle)) {
				// A reserved handle names a Game still being built, so the reference cannot be
				// resolved and reading stops.
				if (identity.isReserved(handle)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				} else {
					return identity.get(handle) as Game?
				}
			} else {
				val mObject: Game = Game()
				// Reserving a slot for mObject before reading the nested DaoUser values marks it
				// as in progress. The final put binds it to the real handle.
				identity.put(identity.reserve(), mObject)
				val winnerCount: Int = dest.readInt()
				var winners: ArrayList<DaoUser>?
				if (winnerCount < 0) {
					winners = null
				} else {
					winners = ArrayList<DaoUser>(winnerCount)
					// For a count of 2 this reads indices 0 and 1. For 0 the range is empty and
					// nothing is read.
					for (i in 0..winnerCount - 1) {
						winners.add(i, `DaoUser$$Parcelable`.read(dest, identity))
					}
				}
				InjectionUtil.setField(Game::class.java, mObject, "winners", winners)
				InjectionUtil.setField(Game::class.java, mObject, "closingMessage", dest.readString())
				val startsAt: Double?
				if (dest.readInt() < 0) {
					startsAt = null
				} else {
					startsAt = dest.readDouble()
				}
				InjectionUtil.setField(Game::class.java, mObject, "startsAt", startsAt)
				val pricePictureCount: Int = dest.readInt()
				var pricePictures: ArrayList<String>?
				if (pricePictureCount < 0) {
					pricePictures = null
				} else {
					pricePictures = ArrayList<String>(pricePictureCount)
					for (j in 0..pricePictureCount - 1) {
						pricePictures.add(j, dest.readString())
					}
				}
				InjectionUtil.setField(Game::class.java, mObject, "pricePictures", pricePictures)
				InjectionUtil.setField(Game::class.java, mObject, "gameDescription", dest.readString())
				InjectionUtil.setField(Game::class.java, mObject, "priceName", dest.readString())
				InjectionUtil.setField(Game::class.java, mObject, "priceDescription", dest.readString())
				InjectionUtil.setField(Game::class.java, mObject, "uuid", dest.readString())
				val endsAt: Double?
				if (dest.readInt() < 0) {
					endsAt = null
				} else {
					endsAt = dest.readDouble()
				}
				InjectionUtil.setField(Game::class.java, mObject, "endsAt", endsAt)
				InjectionUtil.setField(Game::class.java, mObject, "brand", `DaoUser$$Parcelable`.read(dest, identity))
				InjectionUtil.setField(Game::class.java, mObject, "ruleUrl", dest.readString())
				// Binding mObject to the handle read at the start lets later references to that
				// handle in the same parcel return this instance.
				identity.put(handle, mObject)
				return mObject
			}
		}
	}
}
