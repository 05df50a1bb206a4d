/*
 * Gson model of a club category that is also Parcelable by hand, writing and reading its fields in
 * one fixed order.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ClubCategory(
	@SerializedName("name") @Expose var name: String? = null,
	@SerializedName("uuid") @Expose var id: String? = null,
	@SerializedName("clubs") @Expose var clubs: List<SimpleClub>? = null,
	@SerializedName("score") @Expose var score: Int? = 0
) : Serializable, Parcelable {
	override fun describeContents() = 0

	/**
	 * Order is name, id, clubs flag then size and each club, score flag then value;
	 * createFromParcel reads the same sequence. Example: clubs [a, b] and null score give name,
	 * id, 1, 2, a, b, 0.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(name)
		out.writeString(id)

		val clubsStub = clubs
		if (clubsStub == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(clubsStub.size)
			clubsStub.forEach { it.writeToParcel(out, flags) }
		}

		val scoreStub = score
		if (scoreStub == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(scoreStub)
		}
	}

	companion object CREATOR : Parcelable.Creator<ClubCategory> {
		override fun createFromParcel(parcel: Parcel): ClubCategory {
			val name: String? = parcel.readString()
			val id: String? = parcel.readString()

			// This first int is the presence flag, not the size; 0 means clubs was null, while an
			// empty list returns as an empty list (flag 1, size 0).
			val clubsCount = parcel.readInt()

			val clubs: MutableList<SimpleClub>? = if (clubsCount == 0) {
				null
			} else {
				val momCount = parcel.readInt()
				val momClubs = ArrayList<SimpleClub>(momCount)
				// Relies on SimpleClub's creator reading exactly what its writeToParcel wrote.
				repeat(momCount) { momClubs.add(SimpleClub.CREATOR.createFromParcel(parcel)) }
				momClubs
			}
			val score: Int? = if (parcel.readInt() != 0) parcel.readInt() else null

			return ClubCategory(name, id, clubs, score)
		}

		override fun newArray(size: Int): Array<ClubCategory?> {
			return arrayOfNulls(size)
		}
	}
}
