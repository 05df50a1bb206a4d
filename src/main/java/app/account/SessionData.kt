package app.account

/**
 * Data for session based interactions.
 *
 * @param accountMeta the account meta for the interaction.
 */
class SessionData(accountMeta: AccountMeta) : BaseData(accountMeta)
