package listtools

/** List helpers the Java-style callers use (OnboardingPart2Activity). Written from its callers. */
object CollectionUtils {
    /** A new empty list (a fresh list each call, so callers may not share one). */
    @JvmStatic
    fun <T> emptyList(): List<T> = ArrayList()
}
