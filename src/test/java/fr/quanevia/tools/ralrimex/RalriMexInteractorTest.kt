/*
 * Runs the baby-name repository and interactor against the Koin graph. First the encrypted catalog
 * is loaded, and the repository reports ready only after that. Then one catalog name is liked and
 * one custom name is created, and both are read back through the liked-names flow. Each flow is
 * read with first { Success }, which skips any earlier emissions that are not Success and waits
 * for a loaded result.
 */
package fr.quanevia.tools.ralrimex

import app.ralrimex.RalriMexRepository
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.ToolsKoin
import fr.quanevia.tools.ralrimex.domain.model.CreateBabyNameEntity
import genders.BabyNameGender
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ralrimex.RalriMexInteractor

@RunWith(RobolectricTestRunner::class)
class RalriMexInteractorTest {

    @After
    fun tearDown() = stopKoin()

    /** The catalog is decoded from the encrypted asset; a liked name and an added name show in the liked names. */
    @Test
    fun likedAndAddedNamesShowInLikedNames() = runBlocking(Dispatchers.IO) {
        // The Koin graph is started inside the IO-dispatched body, so the repository work runs off
        // the test thread.
        ToolsKoin.start()
        val repository = ToolsKoin.get<RalriMexRepository>()
        // Before loadRalriMex runs, the repository reports that no data is ready.
        assertFalse(repository.isDataReady())
        repository.loadRalriMex()
        assertTrue(repository.isDataReady())

        val interactor = ToolsKoin.get<RalriMexInteractor>()
        // The suggestions are built from the interactor's current config.
        val suggestions = interactor.getSuggestedRalriMex(interactor.getConfig())
            .first { it is Resource.Success } as Resource.Success
        // The !! and first throw if there is no data or no "Louise" in the suggestions.
        val louise = suggestions.data!!.first { it.name == "Louise" }
        interactor.updateBabyNameFavorite(louise.id, true)
        // The created name has to reach Success before the liked names are read, or it could be
        // missing from them.
        interactor.createBabyName(CreateBabyNameEntity("Zélie", "baby_names_added_by_me", BabyNameGender.BOTH, true))
            .first { it is Resource.Success }

        val liked = (interactor.getRalriMex().first { it is Resource.Success } as Resource.Success).data!!
        // The liked names come back in this order: the catalog name first, then the created one.
        assertEquals(listOf("Louise", "Zélie"), liked.map { it.name })
        // Only the name created here is marked custom.
        assertEquals(listOf(false, true), liked.map { it.isCustom })
    }
}
