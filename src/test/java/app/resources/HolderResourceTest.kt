/*
 * Checks that the holder objects ResourceIds, ViewIds and MainResourceIds carry the same ids as
 * the app's R fields. It compares the raw ids, and also the entry names and strings that Android
 * resolves from them.
 */
package app.resources

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HolderResourceTest {
    private val resources = RuntimeEnvironment.getApplication().resources

    @Test
    fun holderFieldsOpenTheResourceOfTheirRField() {
        // A number pinned by public.xml and a field written as its R field.
        assertEquals(2131953747, ResourceIds.resId2131953747)
        // The same string comes back through both ids, so the holder's number opens the R field's
        // resource.
        assertEquals(resources.getString(fr.quanevia.R.string.resId2131953747), resources.getString(ResourceIds.resId2131953747))
        assertEquals("resId2131953747", resources.getResourceEntryName(ResourceIds.resId2131953747))
        assertEquals("contentPostAction", resources.getResourceEntryName(ViewIds.contentPostAction))
        // The layout holder matches R exactly, and its entry name is the layout's file name.
        assertEquals(fr.quanevia.R.layout.post_item, MainResourceIds.postItem)
        assertEquals("post_item", resources.getResourceEntryName(MainResourceIds.postItem))
    }
}
