/*
 * Survey model filled from JSON by Gson and also declared Parcelable. writeToParcel writes a
 * single int that createFromParcel reads before it returns a new Survey with default field values.
 * The companion object named CREATOR acts as the static creator that the framework looks up.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import fr.quanevia.common.data.model.response.User

@Keep
class Survey : Parcelable {
    @SerializedName("uuid")
    @Expose
    var uuid: String? = null

    @SerializedName("host_user")
    @Expose
    var host: User? = null

    @SerializedName("picture_url")
    @Expose
    var picture: String? = null

    /**
     * Start and end times arrive as JSON numbers read into Double and stay null when absent.
     */
    @SerializedName("starts_at")
    @Expose
    var startsAt: Double? = null

    @SerializedName("ends_at")
    @Expose
    var endsAt: Double? = null

    @SerializedName("question")
    @Expose
    var question: String? = null

    @SerializedName("propositions")
    @Expose
    var propositions: java.util.ArrayList<PostSurveyProposition>? = null

    /**
     * Gson runs the no-arg constructor, so this stays false when has_answered is missing.
     */
    @SerializedName("has_answered")
    @Expose
    var hasAnswered = false

    @SerializedName("brand_user")
    @Expose
    var brand: User? = null


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<Survey> {
        /**
         * This read must match the one int that writeToParcel writes.
         */
        override fun createFromParcel(parcel: Parcel): Survey {
            parcel.readInt()
            return Survey()
        }

        override fun newArray(size: Int): Array<Survey?> {
            return arrayOfNulls(size)
        }
    }
}
