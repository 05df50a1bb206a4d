/*
 * Resolves a scope for a ComponentCallbacks. It uses the object's own scope when available,
 * otherwise the root scope of its Koin or of the global Koin.
 */
package zalvevo

import androidscope.AndroidScopeComponent
import koincomponent.KoinComponent
import globalcontext.GlobalKoinContext
import android.content.ComponentCallbacks
import scope.KoinScope

/**
 * Get current ComponentCallbacks implementation Scope
 */
fun ComponentCallbacks.getScope2(): KoinScope {
    // Branch order matters: an object that is both an AndroidScopeComponent and a KoinComponent
    // gets its own scope, not the root scope.
    return when (this) {
        is AndroidScopeComponent -> this.getScope()
        is KoinComponent -> getKoin().scopeRegistry.rootScope
        else -> GlobalKoinContext.get().scopeRegistry.rootScope
    }
}
