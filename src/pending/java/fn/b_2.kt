/*
 * Builds a_2 instances, either empty or holding the given values in order.
 */
@file:JvmName("b_2")

package fn

fun a(): a_2 = a_2()

fun b(vararg parameters: Any?): a_2 = a_2(parameters.toMutableList())
