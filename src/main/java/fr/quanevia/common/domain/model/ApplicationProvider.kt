/*
 * Gives access to the Android Application instance, fetched lazily from Koin when first read.
 */
package fr.quanevia.common.domain.model

import android.app.Application
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ApplicationProvider : KoinComponent {
    val value: Application by inject()
}
