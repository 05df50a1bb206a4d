/*
 * A LinearLayoutManager that stacks items from the bottom of the list and turns off predictive
 * item animations.
 */
package fr.quanevia.messaging.presentation.conversation

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class LinearLayoutManagerWrapper(context: Context) : LinearLayoutManager(context) {
    init {
        stackFromEnd = true
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
