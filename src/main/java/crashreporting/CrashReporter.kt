/*
 * Reports diagnostics to Firebase Crashlytics and tags each report with user profile data.
 * Initializing the object runs setUpCrashlytics, which checks consent first. When consent is
 * missing, the crashlytics field stays null and every remote call does nothing. When consent is
 * granted, the user, country and relatives data are read through the small Koin holder classes and
 * written as custom keys. Message helpers derive a tag from the calling stack frame, pass it to
 * the local log method and forward the header and message to Crashlytics.
 */
package crashreporting

import account.UserRelativesUseCase
import app.consent.ConsentChecker
import app.extensions.DateFormatter
import app.userdata.UserRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.domain.usecase.PremiumStatusUseCase
import fr.quanevia.models.Relative
import fr.quanevia.utils.DateUtils
import org.json.JSONArray
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.regex.Pattern

object CrashReporter {

    private var crashlytics: FirebaseCrashlytics? = null

    /**
     * Matches one or more trailing groups of a dollar sign followed by digits, which is how
     * anonymous and lambda classes are suffixed.
     */
    private val classSuffixPattern = Pattern.compile("(\\$\\d+)+$")

    init {
        setUpCrashlytics()
    }

    /**
     * Worked example: "com.app.MainActivity$onCreate$1$2" becomes "MainActivity$onCreate$1$2"
     * after the last dot, then loses its trailing "$1$2" to give "MainActivity$onCreate".
     */
    private fun formatClassName(element: StackTraceElement): String {

        var className = element.className
            .substringAfterLast('.')

        val matcher = classSuffixPattern.matcher(className)
        if (matcher.find()) {
            className = matcher.replaceAll("")
        }

        return className
    }

    // Simple class name of the first stack frame that does not belong to this object
    private fun resolveCallerTag(): String {
        // A fresh Throwable captures the current call stack, with this object's own frames at the
        // top.
        val stack = Throwable().stackTrace
        // A frame is skipped when its class name is a substring of this object's qualified name.
        // Nested classes such as CrashReporter$UserKoinHolder are therefore not skipped. If every
        // frame were skipped, first would throw NoSuchElementException.
        val element = stack.first { CrashReporter::class.java.name.contains(it.className) == false }
        return formatClassName(element)
    }

    @JvmStatic
    fun log(tag: String, message: String, vararg args: Any) {
        // No-op
    }

    /**
     * Logs a debug message based on the passed in message [String]
     */
    @JvmStatic
    fun debug(message: String, vararg args: Any?) = log(
        resolveCallerTag(),
        message,
        args
    )


    /**
     * Gives you the ability to log an exception called by the application
     */
    @JvmStatic
    fun recordException(throwable: Throwable) {
        // Does nothing when consent was not granted at setup, because the field is then null.
        crashlytics?.recordException(throwable)
    }

    /**
     * Logs an informational message based on the passed in message [String] object
     */
    @JvmStatic
    fun logMessage(message: String) {
        logWithHeader(resolveCallerTag(), message)
    }

    /**
     * Writes to Crashlytics in the form "header > message", for example "MainActivity > opened".
     */
    @JvmStatic
    fun logWithHeader(header: String, message: String) {

        log(header, message)

        // Send info to remote logging system
        crashlytics?.log("$header > $message")
    }

    /**
     * Runs once from the object's init block. It can also be called again to re-read consent,
     * which resets the field and rewrites the keys.
     */
    fun setUpCrashlytics() {
        val isConsentSent = ConsentChecker.isConsentGranted("5e68f9f669e7a93e0b25906d")
        // Clearing the field turns recordException and logWithHeader into no-ops until this method
        // runs again with consent.
        if (isConsentSent.not()) {
            crashlytics = null
            return
        } else {
            crashlytics = FirebaseCrashlytics.getInstance()
        }

        val instance = FirebaseCrashlytics.getInstance()
        // With no signed-in user, consent still enables reporting, but none of the custom keys
        // below are set.
        val user = UserKoinHolder().getUser().getUser() ?: return
        val userId = user.uid
        instance.setUserId(userId)

        val premiumStatus = CountryKoinHolder().getCountryUseCase()
        instance.setCustomKey("country_code", premiumStatus.getCountryCode())
        instance.setCustomKey("is us group", premiumStatus.isCountryLocked())
        instance.setCustomKey(
            "is quanevia employee",
            user.email?.contains("@examplecorp") ?: false
        )
        val algoRegex = user.algoVersion
        instance.setCustomKey("algo_version", algoRegex ?: "")
        ////////////////////// created_at            ////////////////////////
        val createdAt = user.createdAt
        if (createdAt != null) {
            // Multiplying by a Long literal makes each product a Long, which is then passed to the
            // DateFormatter calls as milliseconds.
            instance.setCustomKey("created_at", DateFormatter.formatDate(createdAt * 1_000L))
            instance.setCustomKey("created_at_month", DateFormatter.formatMonth(createdAt * 1_000L))
            instance.setCustomKey("created_at_week", DateFormatter.formatWeek(createdAt * 1_000L))

            val days = DateUtils.daysSince(DateUtils.toDate(createdAt))
            instance.setCustomKey("days since created", days.toString())
        }

        ////////////////////// Trying to have a baby ////////////////////////
        val isTrying = user.isTrying
        if (isTrying != null) {
            // Stored as "1" or "0". The key is left unset when the flag is null.
            instance.setCustomKey("is_trying_to_have_a_baby", if (isTrying) "1" else "0")
        }


        // The user value is not used inside this block; the relatives come from the injected use
        // case.
        val userRelatives = user.let {
            return@let RelativesKoinHolder().getRelatives().getRelatives()
        }
        val childrenCount =
            userRelatives?.relatives?.count {
                it.kind == Relative.KIND_CHILD
            } ?: 0
        // Defaults to "0" when relatives or their list are null. The later write inside the
        // non-null branch overwrites it with the same count.
        instance.setCustomKey("children_count", childrenCount.toString())

        if (userRelatives != null) {
            ////////////////////// pregnancy weeks       ////////////////////////
            val stages =
                userRelatives.relatives?.firstOrNull { it.kind == Relative.KIND_UNBORN }?.stages
                    ?.let { MaternityStageDataResponse.toEntity(it) }

            val weeks =
                stages?.let {
                    val period =
                        MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS
                    // Among the stages of the first unborn relative, finds the pregnancy stage
                    // whose period is COMPLETED_WEEKS. Its value is cast to Int?, so any non-Int
                    // value would throw ClassCastException. A missing stage is reported as a
                    // non-fatal exception and leaves the key unset.
                    return@let it.firstOrNull { it is MaternityStageEntity.MaternityStagePregnancyEntity && it.period == period }
                        ?.value
                        .also {
                            if (it == null) {
                                recordException(
                                    Exception("maternity stage period not found : ${period.name}")
                                )
                            }
                        } as Int?
                }


            if (weeks != null) {
                instance.setCustomKey("pregnancy weeks", weeks.toString())
            }


            ////////////////////// pregnancy weeks       ////////////////////////
            val pregnancyWeeks =
                userRelatives.relatives?.firstOrNull { it.kind == Relative.KIND_UNBORN }?.stages
                    ?.let { MaternityStageDataResponse.toEntity(it) }

            val pregnancyWeeksString =
                pregnancyWeeks?.let {
                    val period =
                        MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS
                    // Repeats the lookup above and writes the same "pregnancy weeks" key, so the
                    // value set here is the one that remains.
                    return@let it.firstOrNull { it is MaternityStageEntity.MaternityStagePregnancyEntity && it.period == period }
                        ?.value
                        .also {
                            if (it == null) {
                                recordException(
                                    Exception("maternity stage period not found : ${period.name}")
                                )
                            }
                        } as Int?
                }


            if (pregnancyWeeksString != null) {
                instance.setCustomKey("pregnancy weeks", pregnancyWeeksString.toString())
            }
            val childrenCounter =
                userRelatives.relatives?.count {
                    it.kind == Relative.KIND_CHILD
                } ?: 0

            ////////////////////// maternity stage       ////////////////////////
            val maternityStage =
                when {
                    // Order decides the label. A user with an unborn relative and two children is
                    // "pregnant". One who is trying and has a child is "trying". One with only
                    // children is "mom".
                    userRelatives.relatives?.firstOrNull { it.kind == Relative.KIND_UNBORN } != null -> {
                        "pregnant"
                    }
                    user.isTrying == true -> {
                        "trying"
                    }
                    childrenCounter > 0 -> {
                        "mom"
                    }
                    else -> {
                        "unknown"
                    }
                }
            instance.setCustomKey("maternity_stage", maternityStage)


            ////////////////////// children_count        ////////////////////////
            instance.setCustomKey("children_count", childrenCounter.toString())

            // Keys for ages are written only when at least one relative of kind child exists.
            if (childrenCounter > 0) {
                ////////////////////// children_ages ////////////////////////
                val childrenAgesInDays = JSONArray()
                val childrenAgesInWeeks = JSONArray()
                val childrenAgesInMonths = JSONArray()
                val childrenAgesInYears = JSONArray()
                // Children without a birthdate are skipped, so the arrays can hold fewer entries
                // than children_count.
                userRelatives.relatives?.filter { it.kind == Relative.KIND_CHILD }?.forEach {
                    it.birthdate?.let {
                        childrenAgesInDays.put(DateUtils.daysSince(DateUtils.toDate(it)))
                        childrenAgesInWeeks.put(DateUtils.weeksSince(DateUtils.toDate(it)))
                        childrenAgesInMonths.put(DateUtils.monthsSince(DateUtils.toDate(it)))
                        childrenAgesInYears.put(DateUtils.yearsSince(DateUtils.toDate(it)))
                    }
                }
                // Each age list is stored as a JSON array string, for example "[400,12]", with one
                // entry per dated child in relatives order.
                instance.setCustomKey(
                    "children_ages_days",
                    childrenAgesInDays.toString()
                )
                instance.setCustomKey(
                    "children_ages_weeks",
                    childrenAgesInWeeks.toString()
                )
                instance.setCustomKey(
                    "children_ages_months",
                    childrenAgesInMonths.toString()
                )
                instance.setCustomKey(
                    "children_ages_years",
                    childrenAgesInYears.toString()
                )
            }
        }
    }

    /**
     * Each holder resolves its dependency lazily from Koin on first value access. A new holder is
     * built on each use here, so Koin must already hold the definition when setUpCrashlytics runs.
     */
    class UserKoinHolder : KoinComponent {
        private val userLazy = inject<UserRepository>()
        fun getUser() = userLazy.value
    }

    /**
     * The country code and lock flag both come from this premium-status use case.
     */
    class CountryKoinHolder : KoinComponent {
        private val countryLazy = inject<PremiumStatusUseCase>()
        fun getCountryUseCase() = countryLazy.value
    }


    /**
     * Supplies the relatives list that drives the pregnancy, maternity stage and children keys.
     */
    class RelativesKoinHolder : KoinComponent {
        private val relativesUserCase = inject<UserRelativesUseCase>()
        fun getRelatives() = relativesUserCase.value
    }
}
