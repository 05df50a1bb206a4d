package listtools

/** A new list holding the same elements, so the caller's list can change without touching it. */
fun Collection<*>.copyToList(): List<Any?> = ArrayList<Any?>(this)
