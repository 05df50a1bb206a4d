// Stand-in for the Sourcepoint consent library (cmplibrary, not served): a plain consent view; the choice is kept on the device.
package com.sourcepoint.cmplibrary.model.exposed

data class GDPRPurposeGrants(val granted: Boolean = false, val purposeGrants: Map<String, Boolean> = emptyMap())

interface GDPRConsent {
    val grants: Map<String, GDPRPurposeGrants>
    val applies: Boolean
}

data class SPGDPR(val consent: GDPRConsent)

data class SPConsents(val gdpr: SPGDPR? = null)
