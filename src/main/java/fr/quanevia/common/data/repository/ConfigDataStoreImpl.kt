/*
 * Declares a preferences DataStore stored in a file named "config", reached through an extension
 * on Context, and holds the boolean preference keys for production mode and the forced ads,
 * premium and ad-unit flags.
 */
package fr.quanevia.common.data.repository

import android.content.Context
import app.debug.RepositoryInterface
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

class ConfigDataStoreImpl(private val context: Context) : RepositoryInterface {

    /**
     * The delegate builds the DataStore on first access and returns that same instance on later
     * reads of this property.
     */
    private val Context.dataStore by preferencesDataStore("config")

    companion object {
        const val DATA_STORE_VERSION = 8

        // Each key name is the string under which its flag is stored, so renaming one loses the
        // value saved under the old name.
        private val isProductionKey = booleanPreferencesKey("is_production")
        private val forceDisplayAdsKey = booleanPreferencesKey("is_force_display_ads")
        private val forcePremiumKey = booleanPreferencesKey("is_force_premium")
        private val forceGamAdsProductionAdUnitsKey = booleanPreferencesKey("is_force_gam_ads_production_ad_units")
    }
}
