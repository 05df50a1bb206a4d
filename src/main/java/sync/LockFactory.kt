package sync

/** Creates the monitor objects that classes synchronize on. */
object LockFactory {
    fun create(): Any = Any()
}
