// Stand-in for the Sourcepoint consent library (cmplibrary, not served): a plain consent view; the choice is kept on the device.
package com.sourcepoint.cmplibrary

import android.content.Context
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SPGDPR

/**
 * Keeps the user's GDPR choice in the app's preferences. The plain message offers "accept all" or
 * "refuse all", so a stored choice answers for every vendor id.
 */
internal object ConsentStore {
    private const val PREFS = "sourcepoint_consent"
    private const val KEY = "gdpr_accept_all"

    fun hasChoice(context: Context) = prefs(context).contains(KEY)

    fun save(context: Context, acceptAll: Boolean) = prefs(context).edit().putBoolean(KEY, acceptAll).apply()

    fun clear(context: Context) = prefs(context).edit().clear().apply()

    fun consents(context: Context): SPConsents {
        val p = prefs(context)
        val grants: Map<String, GDPRPurposeGrants> =
            if (p.contains(KEY)) EveryVendor(GDPRPurposeGrants(p.getBoolean(KEY, false))) else emptyMap()
        return SPConsents(SPGDPR(object : GDPRConsent {
            override val grants = grants
            override val applies = true
        }))
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** A grant map that holds the same answer for any vendor id. */
    private class EveryVendor(private val grant: GDPRPurposeGrants) : AbstractMap<String, GDPRPurposeGrants>() {
        override val entries: Set<Map.Entry<String, GDPRPurposeGrants>> = emptySet()
        override fun containsKey(key: String) = true
        override fun get(key: String) = grant
    }
}
