package fr.quanevia.common.domain.model

import com.google.gson.GsonBuilder
import fr.quanevia.common.data.model.response.ItemResponse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A feed item as the backend sends it, read as the app's network layer reads it. */
@RunWith(RobolectricTestRunner::class)
class FeedItemTest {

    @Test
    fun aClubPostWhoseParticipantsIsAdminNamesTheReaderItsAdmin() {
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        val item = gson.fromJson("""{"uuid": "p1", "type": "club_post", "participants": "admin"}""", ItemResponse::class.java)

        assertTrue((item.toEntity() as FeedItem.Item).isClubAdmin)
    }
}
