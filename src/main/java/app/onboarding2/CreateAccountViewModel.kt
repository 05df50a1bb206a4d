/*
 * Holds the account-creation form as one immutable State inside a MutableStateFlow, and each
 * setter replaces it with a copy that changes only its own fields. getState returns the current
 * snapshot. Several setters also construct analytics trackers, and some send an analytics event.
 * The maternity status should be selected before the relative or pregnancy date is set, because
 * both of those setters build their tracker label from the status already stored. setRelativeInfo
 * and setPregnancyDate exclude each other, since each one clears the other's field.
 */
package app.onboarding2

import app.email.MaternityStatus
import app.view.BaseViewModel
import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.trackers.CreateAccountChooseMaternityStatusTracker
import fr.quanevia.analytics.trackers.CreateAccountSetFirstnameTracker
import fr.quanevia.analytics.trackers.CreateAccountSetMaternityInformationTracker
import fr.quanevia.models.Relative
import app.extensions.DateFormatter
import java.util.Calendar
import java.util.HashMap
import kotlinx.coroutines.flow.MutableStateFlow

class CreateAccountViewModel(
    private val analytics: Analytics,
) : BaseViewModel() {
    private val formState = MutableStateFlow(State())

    fun getState() = formState.value

    /**
     * Each status maps to a pair: the first value is the label passed to trackers, and the second
     * is the event name sent through analytics.event. The when covers all four statuses with no
     * else branch.
     */
    private fun toTrackingPair(maternityStatusOption: MaternityStatus) : Pair<String, String> = when (maternityStatusOption) {
        MaternityStatus.IS_TRYING -> "is trying" to "declare is trying"
        MaternityStatus.PREGNANT -> "pregnant" to "declare is pregnant"
        MaternityStatus.MOM -> "mom" to "declare is mom"
        MaternityStatus.NONE -> "none" to "declare is none"
    }

    fun setFirstname(firstname: String) {
        CreateAccountSetFirstnameTracker()
        formState.value = formState.value.copy(firstname = firstname)
    }

    fun selectMaternityStatus(ms: MaternityStatus) {
        formState.value = formState.value.copy(maternityStatusOption = ms)

        val pair = toTrackingPair(ms)
        CreateAccountChooseMaternityStatusTracker(pair.first)
        analytics.event(pair.second, HashMap())
    }

    fun setRelativeInfo(relative: Relative, pregnancyWeek: Int?, pregnancyRemainingDays: Int?) {
        // tryingDate is cleared so the state keeps either relative-based information or a date,
        // never both.
        formState.value = formState.value.copy(relative = relative, pregnancyWeek = pregnancyWeek, pregnancyRemainingDays = pregnancyRemainingDays, tryingDate = null)

        // The label comes from the status already in state, so if no status was selected it
        // defaults to NONE and gives "none".
        CreateAccountSetMaternityInformationTracker(toTrackingPair(formState.value.maternityStatusOption).first)
    }

    fun setPregnancyDate(pregnancyDate: Long) {
        val cal = Calendar.getInstance();
        // The argument is read as seconds and converted to milliseconds, so 1,700 becomes
        // 1,700,000.
        cal.timeInMillis = pregnancyDate * 1000
        // relative is cleared to keep this setter exclusive with setRelativeInfo, while
        // pregnancyWeek and pregnancyRemainingDays keep their previous values.
        formState.value = formState.value.copy(relative = null, tryingDate = DateFormatter.formatDate(cal.timeInMillis))

        CreateAccountSetMaternityInformationTracker(toTrackingPair(formState.value.maternityStatusOption).first)
    }

    fun setNewsletterAccepted(newsletterAccepted: Boolean) {
        formState.value = formState.value.copy(newsletterAccepted = newsletterAccepted)
    }

    /**
     * A fresh form starts with status NONE, newsletter accepted, and every other field null.
     */
    data class State(
        val maternityStatusOption: MaternityStatus = MaternityStatus.NONE,
        val firstname: String? = null,
        val relative: Relative? = null,
        val pregnancyWeek: Int? = null,
        val pregnancyRemainingDays: Int? = null,
        val tryingDate: String? = null,
        val newsletterAccepted: Boolean = true,
    )
}
