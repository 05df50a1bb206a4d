package app.debug

/**
 * The debug settings store (a preferences DataStore named "config": production backend, forced ads,
 * forced premium, production ad units) that DebugFlagsImpl is built over. Nothing reads it yet:
 * DebugFlagsImpl answers with fixed values.
 */
interface RepositoryInterface
