package wo

/** The outcome of one selfie sent for the gender check. */
data class GenderVerificationEntity(val status: ResultStatus) {

    enum class ResultStatus {
        OK,
        RETRY,
        MAX_RETRY_LIMIT_REACHED,
    }
}
