package zalvevo

import koin.Koin
import koincomponent.KoinComponent
import globalcontext.GlobalKoinContext
import android.content.ComponentCallbacks

/**
 * Get current ComponentCallbacks implementation Koin instance
 * @return a [Koin] instance
 */
fun ComponentCallbacks.getKoin2(): Koin {
    // Non-KoinComponent callers fall back to the global Koin context.
    return if (this is KoinComponent) this.getKoin() else GlobalKoinContext.get()
}
