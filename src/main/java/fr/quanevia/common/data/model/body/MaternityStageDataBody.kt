/*
 * Request bodies for the three maternity stages, each holding a stage name, a period constant of
 * its own type and a free-form value. The stage names match the strings the response adapter
 * reads. Each body can also be passed between Android components as a Parcelable.
 */
package fr.quanevia.common.data.model.body

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.data.model.ChildPeriodData
import fr.quanevia.common.data.model.PregnancyPeriodData
import fr.quanevia.common.data.model.TryingPeriodData
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Keep
sealed class MaternityStageDataBody {
    @Keep
    @Parcelize
    data class MaternityStageChildDataBody(
        @Expose
        @SerializedName("maternity_stage_type")
        val type: String = "child",
        @Expose
        @SerializedName("period")
        val period: ChildPeriodData,
        @Expose
        @SerializedName("value")
        val value: @RawValue Any
    ) : MaternityStageDataBody(), Parcelable

    @Keep
    @Parcelize
    data class MaternityStagePregnancyDataBody(
        @Expose
        @SerializedName("maternity_stage_type")
        val type: String = "pregnancy",
        @Expose
        @SerializedName("period")
        val period: PregnancyPeriodData,
        @Expose
        @SerializedName("value")
        val value: @RawValue Any
    ) : MaternityStageDataBody(), Parcelable

    @Keep
    @Parcelize
    data class MaternityStageTryingDataBody(
        @Expose
        @SerializedName("maternity_stage_type")
        val type: String = "trying",
        @Expose
        @SerializedName("period")
        val period: TryingPeriodData,
        @Expose
        @SerializedName("value")
        val value: @RawValue Any
    ) : MaternityStageDataBody(), Parcelable
}
