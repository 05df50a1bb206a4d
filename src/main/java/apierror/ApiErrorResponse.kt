/*
 * Holds a decoded API error body and derives boolean flags by searching its message for fixed
 * substrings. The message is the string form of error if present, otherwise of data, otherwise
 * null. Every flag is false when both fields are null. Equality, hashing and toString all use the
 * same three fields.
 */
package apierror

import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiErrorResponse : ApiErrorBase() {

    @KeepName
    @Expose
    private var error: Any? = null
    @Expose
    @SerializedName("banned_until")
    var bannedUntil: Long? = null
        private set
    @KeepName
    @Expose
    private var data: Any? = null

    /**
     * Matching is by case-sensitive substring, so a message such as "ERROR: BLACKLISTED_IP" also
     * sets this flag.
     */
    val isBlacklisted: Boolean
        get() = errorMessage?.contains("BLACKLISTED") ?: false

    /**
     * True when either of the two codes appears anywhere in the message.
     */
    val isGestationPeriodError: Boolean
        get() =
            errorMessage?.contains("EXCEEDED_GESTATION_PERIOD") ?: false || errorMessage?.contains(
                "FUTURE_CONCEPTION_DATE"
            ) ?: false


    val isPastBirthDate: Boolean
        get() = errorMessage?.contains("PAST_BIRTH_DATE") ?: false

    override val isFacebookAccountMissing: Boolean
        get() = errorMessage?.contains("FACEBOOK_ACCOUNT_DOES_NOT_EXIST") ?: false

    val isGoogleAccountMissing: Boolean
        get() = errorMessage?.contains("GOOGLE_ACCOUNT_DOES_NOT_EXIST") ?: false

    val isInvalidGoogleToken: Boolean
        get() = errorMessage?.contains("INVALID_GOOGLE_TOKEN") ?: false
                || errorMessage?.contains("GOOGLE_ID_MISMATCH") ?: false

    override val isExistingEmail: Boolean
        get() = errorMessage?.contains("EXISTING_EMAIL") ?: false

    override val isUsernameNotSet: Boolean
        get() = errorMessage?.contains("USERNAME_NOT_SET") ?: false

    override val isInvalidCredentials: Boolean
        get() = errorMessage?.contains("INVALID_CREDENTIALS") ?: false

    /**
     * This matches a readable phrase rather than a code, and case matters, so "user not found"
     * would not set the flag.
     */
    override val isUserNotFound: Boolean
        get() = errorMessage?.contains("User not found") ?: false

    /**
     * error takes precedence, and data is consulted only when error is null.
     */
    val errorMessage: String?
        get() {
            if (error != null) {
                return error!!.toString()
            }

            return if (data != null) {
                data!!.toString()
            } else null

        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiErrorResponse) return false

        if (error != other.error) return false
        if (bannedUntil != other.bannedUntil) return false
        if (data != other.data) return false

        return true
    }

    /**
     * Combines the same fields that equals compares, with 31 as the multiplier, so equal objects
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = error?.hashCode() ?: 0
        result = 31 * result + (bannedUntil?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "APIErrorString(error=$error, bannedUntil=$bannedUntil, data=$data)"
    }

    companion object
}
