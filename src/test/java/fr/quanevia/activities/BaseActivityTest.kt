/*
 * Tests BaseActivity through PictureActivity, a small subclass that records what the base class
 * hands back to it. Each test starts a fresh activity with launch(). The picture tests call
 * takePicture and take the request the shadow recorded. They then send a result back with
 * receiveResult, so the base class's own result handling decides what happens next. The crop flag
 * chooses between the cropper and a direct pictureTaken call. The back-stack test depends on the
 * subclass's container id, and the keyboard test calls the static helper directly.
 */
package fr.quanevia.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    /**
     * getFragmentContainer returns the same id as the root FrameLayout, so fragment transactions
     * from the base class attach to a real view.
     */
    class PictureActivity : BaseActivity() {
        var crop = false
        /**
         * Stays null until the base class calls pictureTaken, so null means nothing was delivered.
         */
        var picture: String? = null
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
        override fun getFragmentContainer() = CONTAINER
        override fun doCrop() = crop
        override fun pictureTaken(path: String?) { picture = path }
    }

    /**
     * setup() takes the activity through create, start and resume, so the content view and
     * container exist before each test acts.
     */
    private fun launch() = Robolectric.buildActivity(PictureActivity::class.java).setup().get()

    @Test
    fun takePicture_opensTheChooser_andAPickedPictureReachesPictureTakenUncropped() {
        val activity = launch()
        activity.takePicture()
        // Each call removes the oldest recorded for-result start, so the next call returns the
        // following one.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BaseActivity.PICK_IMAGE_REQUEST_CODE, started.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)

        // receiveResult delivers the result under the request code of the matching started intent,
        // just as a real picker's result would arrive.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://pics/1")))
        assertEquals("content://pics/1", activity.picture)
    }

    @Test
    fun aPickedPicture_goesToTheCropperFirst_whenTheScreenCrops_andACancelledPickDoesNothing() {
        val activity = launch()
        activity.crop = true
        activity.takePicture()
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://pics/2")))
        assertNull(activity.picture)
        // The pick's result started the cropper instead of calling pictureTaken. The cropper never
        // answers here, so picture stays null.
        assertEquals("com.canhub.cropper.CropImageActivity", shadowOf(activity).nextStartedActivityForResult.intent.component?.className)

        activity.crop = false
        activity.takePicture()
        val again = shadowOf(activity).nextStartedActivityForResult
        // A cancelled result with no data must leave picture unchanged.
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_CANCELED, null)
        assertNull(activity.picture)
    }

    @Test
    fun addFragmentToBackStack_putsTheFragmentInTheScreensContainer_andBackRemovesIt() {
        val activity = launch()
        val fragment = Fragment()
        activity.addFragmentToBackStack(fragment, "edit_post")
        // The add is committed but not yet run; flushing it assigns fragment.id before the
        // assertions.
        activity.supportFragmentManager.executePendingTransactions()
        assertEquals(CONTAINER, fragment.id)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        activity.supportFragmentManager.popBackStackImmediate()
        assertNull(activity.supportFragmentManager.findFragmentByTag("edit_post"))
    }

    @Test
    fun keyboardIsUp_onlyWhenTheVisibleFrameShrinksByMoreThanAShare() {
        // With 2000 as the full frame, a shrink of 200 (10%) does not count and a shrink of 800
        // (40%) does, so the threshold lies between the two. Zero heights must give false.
        assertFalse(BaseActivity.isKeyboardUp(2000, 1800))
        assertTrue(BaseActivity.isKeyboardUp(2000, 1200))
        assertFalse(BaseActivity.isKeyboardUp(0, 0))
    }

    private companion object {
        /**
         * Used both as the root view's id and as getFragmentContainer's result, so the fragment
         * test can compare fragment.id with it.
         */
        const val CONTAINER = 0x7f0a7777
    }
}
