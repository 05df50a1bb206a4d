package extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects this flow in the owner's lifecycle scope, only while the lifecycle is at least [state]:
 * collection stops below it and starts again when it is reached, and ends with the owner. The
 * screens call it from onCreate (the suspending form is app.extensions.collectWithLifecycle).
 */
fun <T> Flow<T>.collectWithLifecycle(
    owner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit,
): Job = owner.lifecycleScope.launch {
    flowWithLifecycle(owner.lifecycle, state).collect { action(it) }
}
