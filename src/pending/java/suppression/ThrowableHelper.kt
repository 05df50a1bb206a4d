/*
 * Provides overridable reporter creation and a reflective call to Throwable.addSuppressed. The
 * method lookup runs once, when the nested object is first accessed. addSuppressed does nothing
 * when no matching method was found.
 */
package suppression

import arrays.onlyElementOrNull
import reporting.DefaultReporter
import reporting.Reporter
import java.lang.reflect.Method

abstract class ThrowableHelper {
    open fun createReporter(): Reporter = DefaultReporter()

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    private object SuppressedMethods {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            // Both lookups scan Throwable's public methods. The addSuppressed lookup requires that
            // name and that onlyElementOrNull of the parameter types equals Throwable;
            // getSuppressed matches by name alone.
            val methods = Throwable::class.java.methods

            // Find addSuppressed. Might not exist.
            addSuppressedMethod = methods.firstOrNull { method: Method ->
                method.name == "addSuppressed" && method.parameterTypes.onlyElementOrNull() == Throwable::class.java
            }

            // Find getSuppressed. Might not exist.
            getSuppressedMethod = methods.firstOrNull { method: Method ->
                method.name == "getSuppressed"
            }
        }
    }
}
