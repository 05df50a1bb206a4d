/*
 * Turns the fixed Params of a pregnancy into display values: a fruit image, a week description,
 * and pluralized week and day labels. Each property is recomputed from params, the week-info list
 * and the application resources on every read, with nothing cached.
 */
package app.onboarding2

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import app.email.MaternityStatus
import app.extensions.getPluralString
import app.maternity3.formatWeekNumber
import app.resources.DrawableIds
import app.resources.SecondaryResourceIds
import fr.quanevia.common.domain.usecase.PregnancyWeekInfoUseCase
import fr.quanevia.common.domain.usecase.PremiumStatusUseCase
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase

class PregnancyInfoViewModel(
    application: Application,
    private val pregnancyWeekInfoUseCase: PregnancyWeekInfoUseCase,
    private val remoteConfigUseCase: RemoteConfigUseCase,
    private val countryCodeUseCase: PremiumStatusUseCase,
    private val params: Params
) : AndroidViewModel(application) {

    val firstname: String?
        get() = params.firstname

    val maternityStatusOption: MaternityStatus
        get() = params.maternityStatusOption

    val fruitImageResId: Int?
        get() {
            val pregnancyWeekInfoList = pregnancyWeekInfoUseCase.getPregnancyWeekInfoList()

            // Weeks past 40 use the week 40 image
            val validWeek = params.pregnancyWeek?.let { if (it > 40) 40 else it }

            // Any week of 1 or less, including 0 or a negative week, uses the dedicated first-week
            // drawable instead of the list.
            if (validWeek != null && validWeek <= 1) {
                return DrawableIds.fruitFirstWeek
            }

            // The week is used directly as the list index, so week 12 reads
            // pregnancyWeekInfoList[12], and a week larger than the list size gives null.
            val fruitImageResId = validWeek?.takeIf { it <= pregnancyWeekInfoList.size }?.let {
                pregnancyWeekInfoList[it].fruitImageResId
            }

            return fruitImageResId
        }

    fun getWeekDescription(context: Context): String? {
        return formatWeekNumber(context = context, integer = params.pregnancyWeek)
    }

    val weekLabel: String
        get() {
            val resources = getApplication<Application>().resources
            var weekLabel = ""
            // A null or zero week gives an empty label. Otherwise, nonzero days select the
            // weeks-and-days plural, but the quantity passed is the week count in both cases, so
            // week 10 with 3 days uses pregnancyWeeksAndDays with 10.
            if((params.pregnancyWeek ?: 0) != 0){
                weekLabel = if(params.pregnancyDays == null ||  params.pregnancyDays == 0){
                    resources.getPluralString(SecondaryResourceIds.pregnancyWeeks, params.pregnancyWeek!!)
                }else{
                    resources.getPluralString(SecondaryResourceIds.pregnancyWeeksAndDays, params.pregnancyWeek!!)
                }
            }
            return weekLabel
        }
    val childName: String?
        get() = params.childName

    /**
     * This returns the same value as hasCountryCode, taken from isCountryLocked on the injected
     * use case.
     */
    fun isCountryCodeMatch(): Boolean {
        return countryCodeUseCase.isCountryLocked()
    }

    fun hasCountryCode(): Boolean {
        return countryCodeUseCase.isCountryLocked()
    }

     val pregnancyDaysLabel: String
        get() {
            val resources = getApplication<Application>().resources
            var pregnancyDaysLabel = ""
            // Null or zero days give an empty label, and 4 days uses the pregnancyDays plural with
            // quantity 4.
            if((params.pregnancyDays ?: 0) != 0){
                pregnancyDaysLabel = resources.getPluralString(SecondaryResourceIds.pregnancyDays, params.pregnancyDays!!)
            }
            return pregnancyDaysLabel
        }

    /**
     * These values are supplied at construction and never change, so every derived label reflects
     * them.
     */
    data class Params(
        val maternityStatusOption: MaternityStatus,
        val pregnancyWeek: Int?,
        val pregnancyDays: Int?,
        val firstname: String?,
        val childName: String?
    )

}
