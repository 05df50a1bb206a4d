/*
 * Forwards identity, action names and logout to the Branch SDK, using its shared instance. Event
 * parameters and the other Channel callbacks are ignored.
 */
package fr.quanevia.analytics.channels

import fr.quanevia.analytics.Channel
import fr.quanevia.common.data.model.response.User

import io.branch.referral.Branch

import java.util.HashMap

class ChannelBranch : Channel {

    private val branch = Branch.getInstance()

    override fun identify(user: User, id: String?, tags: Array<String>?, isNewUser: Boolean) {
        // Branch only gets the user id; the other arguments are not used by this channel.
        branch.setIdentity(user.uid)
    }

    override fun event(name: String, params: HashMap<String, Any>) {
        // Only the event name reaches Branch, and params are dropped.
        branch.userCompletedAction(name)
    }

    override fun user(user: User) {

    }

    override fun addUserProperty(property: String, value: String) {
    }

    override fun activate() {
    }

    override fun deactivate() {
    }

    override fun logOut() {
        // Logs out through a fresh Branch.getInstance() call instead of the branch field.
        Branch.getInstance().logout()
    }

    override fun flush() {
    }

    override fun setPersistentUserUserProperties(property: String?, values: Array<String>?) {

    }
}
