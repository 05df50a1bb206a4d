package extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects while [owner] is at least [state]; collection restarts each time the state is reached again. */
fun <T> Flow<T>.collectOn(owner: LifecycleOwner, state: Lifecycle.State, block: suspend (T) -> Unit) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(state) { collect { block(it) } }
    }
}

/** [collectOn] over the fragment's view lifecycle. */
fun <T> Flow<T>.collector(fragment: Fragment, state: Lifecycle.State, block: suspend (T) -> Unit) =
    collectOn(fragment.viewLifecycleOwner, state, block)
