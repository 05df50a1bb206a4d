package fr.quanevia.post.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The answers a survey post offers. */
data class PostSurveyBody(
    @Expose @SerializedName("post_survey_propositions") val propositions: List<String>
)
