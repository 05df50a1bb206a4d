/*
 * Holds three optional lists of onboarding steps from JSON and converts them into the domain
 * Onboarding through the step mapper. For Parcelable transfer, writeToParcel and createFromParcel
 * share one layout, repeated for each list in the order pregnancy, trying, mom: a presence flag,
 * then a size and the items. The read order must match the write order exactly, or later lists are
 * read from the wrong offsets.
 */
package fr.quanevia.common.data.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import fr.quanevia.common.domain.model.Onboarding
import com.google.gson.annotations.SerializedName
import mapper.OnboardingStepMapper

@Keep
data class OnboardingResponse(
    @SerializedName("pregnancy_steps") val pregnancySteps: List<OnboardingStepResponse>? = null,
    @SerializedName("trying_steps") val tryingSteps: List<OnboardingStepResponse>? = null,
    @SerializedName("mom_steps") val momSteps: List<OnboardingStepResponse>? = null,
) : Parcelable {
    /**
     * Passes each list, possibly null, straight to OnboardingStepMapper.toEntities in constructor
     * order.
     */
    fun toEntity() = Onboarding(
        OnboardingStepMapper.toEntities(pregnancySteps),
        OnboardingStepMapper.toEntities(tryingSteps),
        OnboardingStepMapper.toEntities(momSteps),
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 marks a null list and nothing else follows; flag 1 marks a present list, so an
        // empty list writes 1 then size 0 and stays distinct from null when read back.
        if (pregnancySteps == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pregnancySteps.size)
            for (i in pregnancySteps) {
                // writeParcelable records each step's class name so that readParcelable can
                // rebuild the right type.
                dest.writeParcelable(i, flags)
            }
        }
        if (tryingSteps == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tryingSteps.size)
            for (i in tryingSteps) {
                dest.writeParcelable(i, flags)
            }
        }
        if (momSteps == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(momSteps.size)
            for (i in momSteps) {
                dest.writeParcelable(i, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<OnboardingResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): OnboardingResponse {
            var pregnancySteps: ArrayList<OnboardingStepResponse?>? = null
            // Any nonzero flag counts as present; the size read next presizes the list and bounds
            // the loop.
            if (parcel.readInt() != 0) {
                val n = parcel.readInt()
                pregnancySteps = ArrayList(n)
                for (i in 0 until n) {
                    // Loading with this class's class loader lets the step class be found when the
                    // parcel is read.
                    pregnancySteps.add(
                        parcel.readParcelable(
                            OnboardingResponse::class.java.classLoader
                        )
                    )
                }
            }
            var tryingSteps: ArrayList<OnboardingStepResponse?>? = null
            if (parcel.readInt() != 0) {
                val n = parcel.readInt()
                tryingSteps = ArrayList(n)
                for (i in 0 until n) {
                    tryingSteps.add(
                        parcel.readParcelable(
                            OnboardingResponse::class.java.classLoader
                        )
                    )
                }
            }
            var momSteps: ArrayList<OnboardingStepResponse?>? = null
            if (parcel.readInt() != 0) {
                val n = parcel.readInt()
                momSteps = ArrayList(n)
                for (i in 0 until n) {
                    momSteps.add(
                        parcel.readParcelable(
                            OnboardingResponse::class.java.classLoader
                        )
                    )
                }
            }
            // The unchecked casts only relabel ArrayList<OnboardingStepResponse?> as the
            // constructor's list type, and no element is checked.
            return OnboardingResponse(
                pregnancySteps as List<OnboardingStepResponse>?,
                tryingSteps as List<OnboardingStepResponse>?,
                momSteps as List<OnboardingStepResponse>?
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<OnboardingResponse>(size)
    }
}
