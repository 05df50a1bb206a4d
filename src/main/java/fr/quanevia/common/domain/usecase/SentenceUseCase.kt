/*
 * Picks a random English sentence suited to the user's situation from a bundled JSON asset.
 * getSentence reaches the assets through the Application that ApplicationProvider takes from Koin,
 * and Gson parses the file into Sentences. It then tries three cases in order: trying to conceive,
 * the first unborn relative's current pregnancy month, and the first child relative's age in
 * months. The first case that matches chooses the list. If no case matches, or the device language
 * is not English, it returns an empty string.
 */
package fr.quanevia.common.domain.usecase

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import crashreporting.CrashReporter
import app.session.UserSession
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.domain.model.MaternityStageEntity
import java.io.InputStreamReader

/**
 * Reads the user and relatives from the session on every call, so results follow the current
 * session state.
 */
class SentenceUseCase(
  private val userSession: UserSession
) {

  fun getSentence(): String {
    // Only an English default locale gets sentences, so every other language returns an empty
    // string before the asset is opened.
    val currentLocale = java.util.Locale.getDefault().language
    val englishLocale = java.util.Locale("en").language
    if (currentLocale != englishLocale) return ""
    // The asset is read and parsed again on each call, since nothing is cached.
    val app = ApplicationProvider().app
    // The load_string_by_ms.json keys must match the SerializedName values in Sentences.
    return Gson().fromJson<Sentences>(
      InputStreamReader(app.assets.open("load_string_by_ms.json")),
      object : TypeToken<Sentences>() {}.type
    )
      .run {
        // run is inline, so each return inside this block returns from getSentence. Each list that
        // gets picked must be non-empty, because random() throws on an empty list.
        val mainUser = userSession.user
        // Trying to conceive takes priority over any pregnancy or child data.
        if (mainUser?.isTrying == true)
          return tryingToConceiveSentences.random()

        // Only the first unborn relative is considered, even if there are several.
        val pregnancy = userSession.relatives?.relatives?.firstOrNull { it.isUnborn() }
        val pregnancyStages = pregnancy?.stages?.let { MaternityStageDataResponse.toEntity(it) }
        // Finds the CURRENT_MONTHS stage value. A missing stage is reported to CrashReporter and
        // yields null, but null stages yield null with no report.
        val periodPregnancy =
          (if (pregnancyStages == null) null else MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.CURRENT_MONTHS
            .let { period ->
              pregnancyStages
                .filterIsInstance<MaternityStageEntity.MaternityStagePregnancyEntity>()
                .find { entity -> entity.period == period }
                ?.value as Int? ?: (null as Int?)
                  .also { CrashReporter.recordException(Exception("maternity stage period not found : ${period.name}")) }
            })
        // A month outside 1..9, such as 10, matches no branch, so the child check runs next.
        periodPregnancy?.let {
          when (it) {
            1 -> return month1Sentences.random()
            2 -> return month2Sentences.random()
            3 -> return month3Sentences.random()
            4 -> return month4Sentences.random()
            5 -> return month5Sentences.random()
            6 -> return month6Sentences.random()
            7 -> return month7Sentences.random()
            8 -> return month8Sentences.random()
            9 -> return month9Sentences.random()
            else -> {}
          }
        }

        val child = userSession.relatives?.relatives?.firstOrNull { it.isChild() }
        if (child != null) {
          // Same lookup as the pregnancy one, using the MONTHS period of the first child relative.
          val childStages = child.stages?.let { MaternityStageDataResponse.toEntity(it) }
          val childPeriod =
            (if (childStages == null) null else MaternityStageEntity.MaternityStageChildEntity.ChildPeriod.MONTHS
              .let { period ->
                childStages
                  .filterIsInstance<MaternityStageEntity.MaternityStageChildEntity>()
                  .find { entity -> entity.period == period }
                  ?.value as Int? ?: (null as Int?)
                    .also { CrashReporter.recordException(Exception("maternity stage period not found : ${period.name}")) }
              })
          // The ranges are checked top to bottom and the first match wins. For example, 4 months
          // picks threeToSixMonthsMomSentences. Zero and negative values fall into the new-mom
          // range, and 36 or more falls to the last branch.
          return when (childPeriod) {
            // A child with no usable month value still gets the encouraging sentences.
            null -> encouragingMomSentences.random()
            in Int.MIN_VALUE..2 -> newMomSentences.random()
            in 3..5 -> threeToSixMonthsMomSentences.random()
            in 6..8 -> sixToNineMonthsMomSentences.random()
            in 6..8 -> nineToTwelveMonthsMomSentences.random()
            in 9..11 -> nineToTwelveMonthsMomSentences.random()
            in 12..17 -> twelveToEighteenMonthsMomSentences.random()
            in 18..23 -> eighteenToTwentyFourMonthsMomSentences.random()
            in 24..35 -> twentyFourToThirtySixMonthsMomSentences.random()
            else -> overThirtySixMonthsMomSentences.random()
          }
        }
        ""
      }
  }

  /**
   * Keep preserves this class under shrinking so Gson can still map the JSON keys onto its fields.
   */
  @Keep
  data class Sentences(
    @SerializedName("month1_sentences")
    val month1Sentences: List<String>,
    @SerializedName("month2_sentences")
    val month2Sentences: List<String>,
    @SerializedName("month3_sentences")
    val month3Sentences: List<String>,
    @SerializedName("month4_sentences")
    val month4Sentences: List<String>,
    @SerializedName("month5_sentences")
    val month5Sentences: List<String>,
    @SerializedName("month6_sentences")
    val month6Sentences: List<String>,
    @SerializedName("month7_sentences")
    val month7Sentences: List<String>,
    @SerializedName("month8_sentences")
    val month8Sentences: List<String>,
    @SerializedName("month9_sentences")
    val month9Sentences: List<String>,
    @SerializedName("trying_to_conceive_sentences")
    val tryingToConceiveSentences: List<String>,
    @SerializedName("new_mom_sentences")
    val newMomSentences: List<String>,
    @SerializedName("3_to_6_months_mom_sentences")
    val threeToSixMonthsMomSentences: List<String>,
    @SerializedName("6_to_9_months_mom_sentences")
    val sixToNineMonthsMomSentences: List<String>,
    @SerializedName("9_to_12_months_mom_sentences")
    val nineToTwelveMonthsMomSentences: List<String>,
    @SerializedName("12_to_18_months_mom_sentences")
    val twelveToEighteenMonthsMomSentences: List<String>,
    @SerializedName("18_to_24_months_mom_sentences")
    val eighteenToTwentyFourMonthsMomSentences: List<String>,
    @SerializedName("24_to_36_months_mom_sentences")
    val twentyFourToThirtySixMonthsMomSentences: List<String>,
    @SerializedName("over_36_months_mom_sentences")
    val overThirtySixMonthsMomSentences: List<String>,
    @SerializedName("encouraging_mom_sentences")
    val encouragingMomSentences: List<String>
  )
}
