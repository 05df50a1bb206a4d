package fr.quanevia.analytics.channels

import fr.quanevia.analytics.Channel
import fr.quanevia.dao.DaoUser

import io.branch.referral.Branch

import java.util.HashMap

class ChannelBranch : Channel() {

    private val branch = Branch.getInstance()

    override fun identify(user: DaoUser, isNew: Boolean, emailJwt: String?, fbProps: Array<String>?) {
        // Branch only gets the user id; isNew, emailJwt and fbProps are not used by this channel.
        branch.setIdentity(user.uid)
    }

    override fun event(name: String, params: HashMap<String, Any>) {
        // Only the action name is sent; params are dropped for Branch.
        branch.userCompletedAction(name)
    }

    override fun user(user: DaoUser) {

    }

    override fun logOut() {
        Branch.getInstance().logout()
    }

    override fun flush() {
    }

    override fun setPersistentUserUserProperties(emailJwt: String?, fbProps: Array<String>?) {

    }
}
