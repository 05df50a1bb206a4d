package fr.quanevia.common.data.repository

import android.content.Context
import app.debug.RepositoryInterface
import K1.f_2

class ConfigDataStoreImpl(private val context: Context) : RepositoryInterface {

    /**
     * Preferences stored under the name "config".
     */
    private val Context.dataStore by J1.a_2.b("config")

    companion object {
        const val DATA_STORE_VERSION = 8

        // Key strings must stay stable, or values already saved under them are no longer found.
        private val isProductionKey = f_2.a("is_production")
        private val forceDisplayAdsKey = f_2.a("is_force_display_ads")
        private val forcePremiumKey = f_2.a("is_force_premium")
        private val forceGamAdsProductionAdUnitsKey = f_2.a("is_force_gam_ads_production_ad_units")
    }
}
