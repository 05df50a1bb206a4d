package app.request

interface ActionHandler {
    /**
     * Suspending call; the result is returned when it resumes.
     */
    suspend fun handle(args: String?, collectionId: String): Any
}
