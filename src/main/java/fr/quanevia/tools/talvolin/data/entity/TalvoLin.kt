/*
 * Holds one food's pregnancy risk record with French and US text, read by Gson through the
 * serialized names and passed between components as a Parcelable. toEntity turns the raw codes
 * into a domain TalvoLinEntity, resolving string resources by built names and picking the text for
 * the current default locale. writeToParcel and CREATOR must keep the same field order and types.
 */
package fr.quanevia.tools.talvolin.data.entity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.extensions.getStringByName
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.model.isFrench
import fr.quanevia.tools.talvolin.domain.entity.TalvoLinEntity
import java.util.Locale

/**
 * Keep retains the class and its field names, so reflection-based Gson mapping still finds them
 * after shrinking.
 */
@Keep
data class TalvoLin(
    @SerializedName("risk")
    val risk: Int,
    @SerializedName("riskInfo")
    val riskInfo: Int,
    @SerializedName("advice")
    val advice: Int,
    @SerializedName("categoryFr")
    val categoryFr: String,
    @SerializedName("categoryUs")
    val categoryUs: String,
    @SerializedName("categoryId")
    val categoryId: Int,
    @SerializedName("subCategoryFr")
    val subCategoryFr: String,
    @SerializedName("subCategoryUs")
    val subCategoryUs: String,
    @SerializedName("foodId")
    val foodId: Int,
    @SerializedName("nameFr")
    val nameFr: String,
    @SerializedName("nameUs")
    val nameUs: String
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Strings are written as non-null values, which the !! reads in createFromParcel rely on.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(risk)
        out.writeInt(riskInfo)
        out.writeInt(advice)
        out.writeString(categoryFr)
        out.writeString(categoryUs)
        out.writeInt(categoryId)
        out.writeString(subCategoryFr)
        out.writeString(subCategoryUs)
        out.writeInt(foodId)
        out.writeString(nameFr)
        out.writeString(nameUs)
    }

    fun toEntity(context: Context): TalvoLinEntity {
        // Only codes 1 to 3 have a level, so 0, 4 or any other value maps to UNKNOWN.
        val riskLevel = when (risk) {
            1 -> TalvoLinEntity.RiskLevel.OK
            2 -> TalvoLinEntity.RiskLevel.OK_BUT
            3 -> TalvoLinEntity.RiskLevel.NOT_OK
            else -> TalvoLinEntity.RiskLevel.UNKNOWN
        }
        // With riskInfo 7 this looks up pregnancy_food_risk_7 in the app's own package; any
        // exception from the lookup yields null instead of failing the conversion.
        val riskInfoStr = runCatching {
            val keyInfoRisk = "pregnancy_food_risk_$riskInfo"
            context.resources.getStringByName(context.packageName, keyInfoRisk)
        }.getOrNull()
        // Same lookup for the advice text with the pregnancy_food_info_ prefix, and it is also
        // null when the lookup fails.
        val adviceStr = runCatching {
            val keyAdvice = "pregnancy_food_info_$advice"
            context.resources.getStringByName(context.packageName, keyAdvice)
        }.getOrNull()
        // Each field reads the default locale separately, and a non-French locale falls back to
        // the Us text.
        val category = if (Locale.getDefault().isFrench) categoryFr else categoryUs
        val subCategory = if (Locale.getDefault().isFrench) subCategoryFr else subCategoryUs
        val name = if (Locale.getDefault().isFrench) nameFr else nameUs
        // The raw riskInfo code is kept alongside its resolved text, which may be null.
        return TalvoLinEntity(
            riskLevel,
            riskInfo,
            riskInfoStr,
            adviceStr,
            category,
            categoryId,
            subCategory,
            foodId,
            name
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TalvoLin> = object : Parcelable.Creator<TalvoLin> {
            override fun createFromParcel(source: Parcel): TalvoLin = TalvoLin(
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                source.readString()!!
            )

            override fun newArray(size: Int): Array<TalvoLin?> = arrayOfNulls(size)
        }
    }
}
