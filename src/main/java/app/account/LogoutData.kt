package app.account

/**
 * Data for logout interactions.
 *
 * @param accountMeta the account meta for the interaction.
 */
class LogoutData(accountMeta: AccountMeta) : BaseData(accountMeta) {
    /**
     * This override makes logs show LogoutData instead of BaseData.
     */
    override fun toString(): String {
        return "LogoutData(accountMeta=$accountMeta)"
    }
}
