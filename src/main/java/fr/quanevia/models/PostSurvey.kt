package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.design.molecules.post.model.SurveyUIModel
import fr.quanevia.utils.CurrentUser

/**
 * The survey a post carries (`post_survey`): its question and propositions with their votes and
 * whether the viewer chose each one. The post detail marks a vote before the backend answers, on a
 * copy of the chosen proposition.
 */
@Keep
data class PostSurvey(
    @SerializedName("uuid") @Expose val uuid: String? = null,
    @SerializedName("question") @Expose val question: String? = null,
    @SerializedName("author_id") @Expose val authorId: String? = null,
    @SerializedName("propositions") @Expose val propositions: List<PostSurveyProposition>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(question)
        out.writeString(authorId)
        out.writeInt(propositions?.size ?: -1)
        propositions?.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<PostSurvey> {
        override fun createFromParcel(parcel: Parcel): PostSurvey = PostSurvey(
            uuid = parcel.readString(),
            question = parcel.readString(),
            authorId = parcel.readString(),
            propositions = parcel.readInt().let { n ->
                if (n < 0) null else List(n) { PostSurveyProposition.createFromParcel(parcel) }
            },
        )

        override fun newArray(size: Int): Array<PostSurvey?> = arrayOfNulls(size)
    }
}

/** The survey as the post views show it; the author always sees the results. */
fun PostSurvey.convertToSurveyViewModel(): SurveyUIModel = SurveyUIModel(
    id = uuid,
    authorIsCurrentUser = authorId != null && authorId == CurrentUser.userId(),
    propositions = propositions?.map {
        SurveyUIModel.SurveyPropositionUIModel(id = it.id, proposition = it.proposition, hasSelected = it.hasSelected, votes = it.votes)
    },
    hasAnswered = propositions?.any { it.hasSelected } == true,
)
