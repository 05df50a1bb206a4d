package fn

import Ul.s_2
import kotlin.reflect.KClass

/**
 * Values keep their insertion order, and b depends on that order.
 */
open class a_2(private val _values: MutableList<Any?> = mutableListOf()) {

    fun a(value: Any): a_2 {
        _values.add(value)
        return this
    }

    /**
     * Get parameter by its class type, or null if none matches
     */
    open fun <T : Any> b(clazz: KClass<T>): T? {
        // Only the first match is returned, so a later value of the same type is never reachable.
        return _values.firstOrNull {
            clazz.isInstance(it)
        } as T?
    }

    override fun toString(): String {
        return "DefinitionParameters${s_2.W0(_values)}"
    }

    companion object
}
