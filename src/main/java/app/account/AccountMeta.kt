package app.account

/**
 * Represents the account related meta for an interaction.
 *
 * @property appId the app Id for which the interaction is done.
 */
class AccountMeta(val appId: String) {
    /**
     * Only appId is printed, in single quotes, e.g. AccountMeta(appId='abc').
     */
    override fun toString(): String {
        return "AccountMeta(appId='$appId')"
    }
}
