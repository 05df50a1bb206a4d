/*
 * Sends analytics to the Batch SDK. Events go to Batch event tracking, with their parameters as a
 * JSON object. user() rewrites the Batch profile's attributes, identifier and region from the app
 * user and the Relative data. Most of the Channel callbacks are left empty here.
 */
package fr.quanevia.analytics.channels

import com.batch.android.Batch
import com.batch.android.BatchUserDataEditor
import com.batch.android.json.JSONObject

import fr.quanevia.analytics.Channel
import fr.quanevia.common.data.model.response.User
import fr.quanevia.models.Relative

import java.util.HashMap

import kotlin.text.Regex

class ChannelBatch : Channel {

    /**
     * One editor is created with the channel and reused by every user() call, and its changes are
     * applied by save().
     */
    private val editor: BatchUserDataEditor = Batch.User.editor()

    override fun identify(user: User, id: String?, tags: Array<String>?, isNewUser: Boolean) {

    }

    override fun addUserProperty(property: String, value: String) {

    }

    override fun activate() {

    }

    override fun deactivate() {

    }

    override fun event(name: String, params: HashMap<String, Any>) {
        Regex(".").replace(name, "_")
        // The params map becomes the event's JSON data, and the event is sent with a null label.
        Batch.User.trackEvent(name, null, JSONObject(params))
    }

    override fun user(user: User) {
        // Clearing first stops attributes from an earlier call leaking into this profile, e.g. an
        // old is_trying when isTrying is now null.
        editor.clearAttributes()
        user.isTrying?.let { isTrying ->
            editor.setAttribute("is_trying",isTrying)
        }
        // childCount() of 1 or more gives true, and 0 gives false.
        editor.setAttribute("is_mom", Relative.childCount()>0)
        editor.setAttribute("is_pregnant", Relative.isPregnant())
        editor.setAttribute("os_type", "android")

        editor.setIdentifier(user.uid)
        editor.setRegion(user.countryCode)
        editor.save()
    }

    override fun logOut() {
        // A separate editor is used, so only the identifier is cleared and saved, and no attribute
        // is touched here.
        val editor = Batch.User.editor()
        editor.setIdentifier(null)
        editor.save()
    }

    override fun flush() {

    }

    override fun setPersistentUserUserProperties(property: String?, values: Array<String>?) {

    }
}
