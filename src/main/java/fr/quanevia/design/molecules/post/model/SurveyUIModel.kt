/*
 * Holds a survey attached to a post, with its answer options, in a form that can be passed through
 * an Android Parcel. Each class writes its fields in a fixed order, and its nested Creator reads
 * them back in exactly that order, handing each proposition to the inner class. The hasAnswered,
 * hasSelected and votes fields are mutable, so they can change after construction.
 */
package fr.quanevia.design.molecules.post.model

import android.os.Parcel
import android.os.Parcelable

data class SurveyUIModel(
        val id: String?,
        val authorIsCurrentUser: Boolean,
        val propositions: List<SurveyPropositionUIModel>?,
        var hasAnswered: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(if (authorIsCurrentUser) 1 else 0)
        // A 0/1 presence flag comes before the list so that null and empty stay distinct. Null
        // writes just 0, while two propositions write 1, then 2, then each proposition's four
        // fields.
        if (propositions == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(propositions.size)
            propositions.forEach { it.writeToParcel(out, flags) }
        }
        out.writeInt(if (hasAnswered) 1 else 0)
    }

    /**
     * Results are shown once the user has voted, or when the user wrote the survey.
     */
    fun showResults(): Boolean = hasAnswered || authorIsCurrentUser

    data class SurveyPropositionUIModel(
            val id: String?,
            val proposition: String?,
            var hasSelected: Boolean,
            var votes: Int
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(proposition)
            out.writeInt(if (hasSelected) 1 else 0)
            out.writeInt(votes)
        }

        class SurveyPropositionCreator : Parcelable.Creator<SurveyPropositionUIModel> {

            override fun createFromParcel(parcel: Parcel) =
                    SurveyPropositionUIModel(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readInt() != 0,
                            parcel.readInt()
                    )

            override fun newArray(size: Int) = arrayOfNulls<SurveyPropositionUIModel>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SurveyPropositionUIModel> = SurveyPropositionCreator()
        }
    }

    class SurveyUICreator : Parcelable.Creator<SurveyUIModel> {

        override fun createFromParcel(parcel: Parcel) =
                SurveyUIModel(
                        parcel.readString(),
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { SurveyPropositionUIModel.CREATOR.createFromParcel(parcel) },
                        parcel.readInt() != 0
                )

        override fun newArray(size: Int) = arrayOfNulls<SurveyUIModel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyUIModel> = SurveyUICreator()
    }
}
