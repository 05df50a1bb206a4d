/*
 * Turns the server's gender-verification reply, read by Gson from the "status" and
 * "gender_verified_at" fields, into a GenderVerificationEntity that carries only the result
 * status; genderVerifiedAt is parsed but not passed on.
 */
package fr.quanevia.genderchecker.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import wo.GenderVerificationEntity

@Keep
data class GenderVerificationResponse(
	@Expose
	@SerializedName("status")
	val status: Status?,
	@Expose
	@SerializedName("gender_verified_at")
	val genderVerifiedAt: Long? = null,
) {

	fun toEntity(): GenderVerificationEntity = GenderVerificationEntity(Status.toResultStatus(status))

	@Keep
	enum class Status {
		@Expose
		@SerializedName("OK")
		OK,
		@Expose
		@SerializedName("RETRY")
		RETRY,
		@Expose
		@SerializedName("MAX_RETRY_LIMIT_REACHED")
		MAX_RETRY_LIMIT_REACHED,
		;
		
		companion object {

			/**
			 * The else branch covers both RETRY and a null status, so a reply with no status is
			 * treated as a retry rather than as a failure.
			 */
			fun toResultStatus(status: Status?): GenderVerificationEntity.ResultStatus = when (status) {
				OK -> GenderVerificationEntity.ResultStatus.OK
				MAX_RETRY_LIMIT_REACHED -> GenderVerificationEntity.ResultStatus.MAX_RETRY_LIMIT_REACHED
				else -> GenderVerificationEntity.ResultStatus.RETRY
			}
		}
	}
}
