/*
 * Holds one interstitial operation; the presenter compares startsAt and endsAt with the current
 * time in epoch seconds.
 */
package fr.quanevia.business.interstitial

import org.parceler.Parcel

import java.io.Serializable

@Parcel
class Interstitial : Serializable {
    var operationId: String? = null
    var pictureUrl: String? = null
    var startsAt: Long = 0
    var endsAt: Long = 0
    var redirectionUrl: String? = null
}
