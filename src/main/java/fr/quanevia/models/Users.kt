/*
 * Immutable Gson-mapped list of users that can also travel in a Parcel. writeToParcel writes the
 * count, then each User through its own writeToParcel. CREATOR reads the count back and rebuilds
 * that many users with User.CREATOR, so both sides must keep the same order.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.data.model.response.User
import java.io.Serializable

@Keep
data class Users(
    @Expose
    @SerializedName("users")
    val users: List<User>): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(users.size)
            users.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Users> {
            override fun createFromParcel(parcel: Parcel): Users {
                with(parcel) {
                    val size = readInt()
                    val users = mutableListOf<User>()
                    // Runs size times, so a count of 0 gives an empty list; e.g. 3 reads three
                    // User records back in the written order.
                    repeat(size) {
                        users.add(User.CREATOR.createFromParcel(parcel))
                    }

                    return Users(users)
                }
            }

            override fun newArray(size: Int): Array<Users?> {
                return arrayOfNulls(size)
            }
        }
    }
}
