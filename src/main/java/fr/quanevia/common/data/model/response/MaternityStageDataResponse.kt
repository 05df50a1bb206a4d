/*
 * Models the maternity stage entries that Gson reads from JSON and converts them into domain
 * entities or writes them to and reads them from a Parcel. Each subclass pairs the shared string
 * `value` with a nullable period enum. `toEntity` maps that period and turns `value` into a typed
 * primitive through `mapStringValueToPrimitiveAny`. The companion's list conversion drops every
 * entry whose `toEntity` gives null. Each subclass has its own `CREATOR`, which must read fields
 * in the same order its `writeToParcel` writes them.
 */
package fr.quanevia.common.data.model.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import crashreporting.CrashReporter

import fr.quanevia.common.data.model.ChildPeriodData
import fr.quanevia.common.data.model.PregnancyPeriodData
import fr.quanevia.common.data.model.TryingPeriodData
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.model.BackEndError

@Keep
sealed class MaternityStageDataResponse(
    @Expose @SerializedName("value")
    open val value: String = ""
) : Parcelable {

    companion object {
        const val JSON_TYPE_KEY = "maternity_stage_type"

        /**
         * Keeps the input order but drops any entry that converts to null, so undefined or
         * unmappable stages disappear and the result can be shorter than the input.
         */
        fun toEntity(list: List<MaternityStageDataResponse>): List<MaternityStageEntity> =
            list.mapNotNull { it.toEntity() }

        /** The same, in the extension form that User and the widgets call. */
        @JvmName("listToEntity")
        fun List<MaternityStageDataResponse>.toEntity(): List<MaternityStageEntity> = toEntity(this)
    }

    // Tries int, long, double and boolean in turn, falling back to the raw string.
    fun mapStringValueToPrimitiveAny(): Any = value.toIntOrNull()
        ?: value.toLongOrNull()
        ?: value.toDoubleOrNull()
        ?: value.toBooleanStrictOrNull()
        ?: value

    /**
     * Returns null when no entity can be built; subclasses decide whether that case is also
     * recorded with CrashReporter.
     */
    abstract fun toEntity(): MaternityStageEntity?

    @Keep
    object UndefinedResponse : MaternityStageDataResponse() {

        // Writes a single marker int because the singleton has no fields; `createFromParcel` must
        // consume it to keep the parcel position aligned.
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)

        override fun describeContents(): Int = 0

        // Always null, so an undefined stage never reaches the domain layer through the list
        // conversion.
        override fun toEntity(): MaternityStageEntity? = null

        @JvmField
        val CREATOR: Parcelable.Creator<UndefinedResponse> = object : Parcelable.Creator<UndefinedResponse> {
            override fun createFromParcel(source: Parcel): UndefinedResponse = source.run {
                // Discards the marker written by `writeToParcel`, then hands back the one shared
                // instance rather than a new object.
                readInt()
                UndefinedResponse
            }

            override fun newArray(size: Int): Array<out UndefinedResponse?> = arrayOfNulls(size)
        }
    }

    @Keep
    data class MaternityStageTryingDataResponse(
        @Expose @SerializedName("period")
        val period: TryingPeriodData?
    ) : MaternityStageDataResponse() {

        /**
         * Has two failure paths, a missing period and a period with no entity mapping, and each is
         * reported to CrashReporter before returning null.
         */
        override fun toEntity(): MaternityStageEntity? {
            // The `return` inside `run` exits `toEntity` itself, so the mapping below only runs
            // with a non-null period.
            val period = period ?: run {
                CrashReporter.recordException(BackEndError("Period should not be null"))
                return null
            }
            // On success `value` is typed through `mapStringValueToPrimitiveAny`, for example "12"
            // becomes Int 12, "1.5" becomes Double 1.5 and "true" becomes Boolean true.
            return period.mapToEntity()?.let { tryingPeriodEntity ->
                MaternityStageEntity.MaternityStageTryingEntity(tryingPeriodEntity, mapStringValueToPrimitiveAny())
            } ?: run {
                CrashReporter.recordException(BackEndError("Unknown period.name ${period.name}"))
                null
            }
        }

        /**
         * Writes a presence int (0 for null, 1 for present) followed by the enum name, and
         * `createFromParcel` reads them back in that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (period == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(period.name)
            }
        }

        override fun describeContents(): Int = 0

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<MaternityStageTryingDataResponse> = object : Parcelable.Creator<MaternityStageTryingDataResponse> {
                override fun createFromParcel(source: Parcel): MaternityStageTryingDataResponse = source.run {
                    // `valueOf` rebuilds the enum from the name written by `writeToParcel`, so
                    // renaming an enum constant breaks parcels written with the old name.
                    MaternityStageTryingDataResponse(period = if (readInt() == 0) null else TryingPeriodData.valueOf(readString()))
                }

                override fun newArray(size: Int): Array<out MaternityStageTryingDataResponse?> = arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class MaternityStageChildDataResponse(
        @Expose @SerializedName("period")
        val period: ChildPeriodData?
    ) : MaternityStageDataResponse() {

        /**
         * Same two failure paths as the trying stage, each reported before returning null.
         */
        override fun toEntity(): MaternityStageEntity? {
            val period = period ?: run {
                CrashReporter.recordException(BackEndError("Period should not be null"))
                return null
            }
            return period.mapToEntity()?.let { childPeriodEntity ->
                MaternityStageEntity.MaternityStageChildEntity(childPeriodEntity, mapStringValueToPrimitiveAny())
            } ?: run {
                CrashReporter.recordException(BackEndError("Unknown period.name ${period.name}"))
                null
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (period == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(period.name)
            }
        }

        override fun describeContents(): Int = 0

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<MaternityStageChildDataResponse> = object : Parcelable.Creator<MaternityStageChildDataResponse> {
                override fun createFromParcel(source: Parcel): MaternityStageChildDataResponse = source.run {
                    MaternityStageChildDataResponse(period = if (readInt() == 0) null else ChildPeriodData.valueOf(readString()))
                }

                override fun newArray(size: Int): Array<out MaternityStageChildDataResponse?> = arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class MaternityStagePregnancyDataResponse(
        @Expose @SerializedName("period")
        val period: PregnancyPeriodData?
    ) : MaternityStageDataResponse() {

        /**
         * Unlike the trying and child stages, a null period gives null here without any report;
         * only an unmapped period is recorded.
         */
        override fun toEntity(): MaternityStageEntity? = period?.let {
            it.mapToEntity()?.let { pregnancyPeriodEntity ->
                MaternityStageEntity.MaternityStagePregnancyEntity(pregnancyPeriodEntity, mapStringValueToPrimitiveAny())
            } ?: run {
                CrashReporter.recordException(BackEndError("Unknown period.name ${it.name}"))
                null
            }
        }

        /**
         * Uses the same presence-flag-then-name layout as the other stage subclasses.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (period == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(period.name)
            }
        }

        override fun describeContents(): Int = 0

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<MaternityStagePregnancyDataResponse> = object : Parcelable.Creator<MaternityStagePregnancyDataResponse> {
                override fun createFromParcel(source: Parcel): MaternityStagePregnancyDataResponse = source.run {
                    // Reads the flag first and only reads a name when the flag is non-zero,
                    // mirroring `writeToParcel`.
                    MaternityStagePregnancyDataResponse(period = if (readInt() == 0) null else PregnancyPeriodData.valueOf(readString()))
                }

                override fun newArray(size: Int): Array<out MaternityStagePregnancyDataResponse?> = arrayOfNulls(size)
            }
        }
    }
}
