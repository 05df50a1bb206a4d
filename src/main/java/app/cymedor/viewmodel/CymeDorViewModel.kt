/*
 * Exposes the HEARTBEAT feature to the UI by forwarding selection and enabled-state queries to
 * CymeDorManager; the view model holds no state of its own.
 */
package app.cymedor.viewmodel

import androidx.lifecycle.ViewModel
import app.cymedor.CymeDorManager
import fr.quanevia.cymedor.domain.model.CymeDorFeature

class CymeDorViewModel(
    private val cymeDorUseCase: CymeDorManager
) : ViewModel() {

    fun enableHeartbeat() {
        cymeDorUseCase.selectFeature(CymeDorFeature.FeatureType.HEARTBEAT)
    }

    fun isHeartbeatEnabled() : Boolean {
        return cymeDorUseCase.isFeatureEnabled(CymeDorFeature.FeatureType.HEARTBEAT)
    }
}
