/*
 * Backs the registration repository with StorageProvider, scoping each read and write to the given
 * context and SDK instance.
 */
package app.registration2

import android.content.Context
import sdk.Registration
import sdk.SdkInstance
import storage.StorageProvider

internal class PreferenceRegistrationRepository(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : RegistrationRepository {

    override fun getRegistration(): Registration {
        return StorageProvider.getRegistration(context, sdkInstance)
    }

    override fun isEnabled(): Boolean {
        return StorageProvider.isEnabled(context, sdkInstance)
    }

    override fun getId(): String {
        // Builds the identifiers object on each call and returns only its ID.
        return StorageProvider.getIdentifiers(context, sdkInstance).getId()
    }

    override fun saveToken(token: String) {
        // Stores the token under the registration_id key, overwriting any earlier value.
        StorageProvider.putString(context, sdkInstance, "registration_id", token)
    }
}
