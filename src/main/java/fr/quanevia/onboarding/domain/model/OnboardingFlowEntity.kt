/*
 * Makes a list of onboarding steps Parcelable. writeToParcel writes the step count and then each
 * step as a nested Parcelable, and createFromParcel reads them back in that same order, so the two
 * methods must change together.
 */
package fr.quanevia.onboarding.domain.model

import android.os.Parcel
import android.os.Parcelable

data class OnboardingFlowEntity(val steps: List<OnboardingStepEntity>) : Parcelable {

    companion object CREATOR : Parcelable.Creator<OnboardingFlowEntity> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = OnboardingFlowEntity(
            parcel.readInt().let { size ->
                ArrayList<OnboardingStepEntity?>(size).apply {
                    repeat(size) {
                        add(parcel.readParcelable(OnboardingFlowEntity::class.java.classLoader))
                    }
                } as List<OnboardingStepEntity>
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<OnboardingFlowEntity>(size)

    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(steps.size)
        steps.forEach { step -> out.writeParcelable(step, flags) }
    }

}
