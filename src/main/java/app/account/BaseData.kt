package app.account

/**
 * Base class for various data interactions.
 *
 * @property accountMeta the account meta for the interaction.
 */
abstract class BaseData(val accountMeta: AccountMeta) {
    /**
     * Subclasses without their own override, such as SessionData, print as BaseData(...).
     */
    override fun toString(): String {
        return "BaseData(accountMeta=$accountMeta)"
    }
}
