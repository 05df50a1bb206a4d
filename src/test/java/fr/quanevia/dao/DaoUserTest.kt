package fr.quanevia.dao

import com.activeandroid.query.Select
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DaoUserTest {

    @After
    fun tearDown() {
        DaoUser.clear()
    }

    /**
     * The signed-in user is the Users row of the session uid; saving a user again under the same uuid replaces the
     * row (unique uuid, REPLACE), and the completion rate counts the filled profile criteria.
     */
    @Test
    fun theSignedInUserIsTheSessionsRowOfTheUsersTable() {
        AppPreferences.init(RuntimeEnvironment.getApplication())
        DaoUser().apply { uid = "u-1"; firstName = "Ana" }.save()
        DaoUser.updateCurrentUser(DaoUser().apply { uid = "u-2"; firstName = "Bea" })
        CurrentUser.saveUid("u-2")
        DaoUser.clear()

        DaoUser.updateCurrentUser(DaoUser().apply { uid = "u-2"; firstName = "Beatrice"; userName = "bea"; city = "Lyon" })
        DaoUser.clear()

        val me = DaoUser.getMe()
        assertEquals("Beatrice", me.firstName)
        assertTrue(me.isCurrentUser)
        assertEquals(2, Select().from(DaoUser::class.java).execute<DaoUser>().size)
        assertEquals(50, DaoUser.getCompletionRate())
    }
}
