package browse

import club.rendalia.BrowseGroupsUseCase
import stage.TrimesterStage
import stream.Flow2

class BrowseGroupsRoute(
    private val useCase: BrowseGroupsUseCase,
) : TrimesterStage() {

    /**
     * The title returned by getTitle is the value passed to the use case.
     */
    private val title: String = "browse groups"
    /**
     * initialize runs once, when this stage is constructed.
     */
    init {
        initialize()
    }

    override fun getTitle(): String = title

    override fun buildDestination(
        route: String,
    ): Flow2 = useCase.execute(getTitle())
}
