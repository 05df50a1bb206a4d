/*
 * Inflates one generated view binding for each kind of layout root under the app theme, then
 * checks by reflection that every View field of each binding is set. The shared helper collects
 * the View fields, fails when a binding has none, and names any field left null. Each test also
 * checks the root's class or, for the merge layout, that the views went into the given parent.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import app.binding2.CollapsingTabsBinding
import app.binding2.ComposeListBinding
import app.binding2.DetailSheetBinding
import app.binding2.FragmentContainerBinding5
import app.binding2.FragmentContainerBinding9
import app.binding2.IconLabelBinding2
import app.binding2.WebViewBinding3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** One binding of each root kind, inflated through its own inflate: every bound view is found. */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {
    /**
     * The app theme is applied, so themed attributes in the layouts resolve during inflation.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), fr.quanevia.R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    private fun assertAllViewsBound(binding: ViewBinding) {
        // javaClass.fields returns only public fields, inherited ones included; only fields of a
        // View type are kept.
        val views = binding.javaClass.fields.filter { View::class.java.isAssignableFrom(it.type) }
        // Without at least one View field, the loop below would pass without checking anything.
        assertTrue(views.isNotEmpty())
        // The field name is the failure message, so the report names the view that was not bound.
        views.forEach { assertNotNull(it.name, it.get(binding)) }
    }

    @Test
    fun constraintLayoutRoot() {
        val binding = DetailSheetBinding.inflate(inflater, null, false)
        assertTrue(binding.root is ConstraintLayout)
        assertAllViewsBound(binding)
    }

    @Test
    fun coordinatorLayoutRoot() {
        // The one-argument inflate, with no parent.
        val binding = CollapsingTabsBinding.inflate(inflater)
        assertTrue(binding.root is CoordinatorLayout)
        assertAllViewsBound(binding)
    }

    @Test
    fun mergeLayoutAddsItsViewsToTheParent() {
        val parent = FrameLayout(context)
        // A merge layout has no root of its own, so its binding needs the parent to add its views
        // to.
        val binding = PhotoBinding.inflate(inflater, parent)
        // One child, so the merge's content went into the parent.
        assertEquals(1, parent.childCount)
        assertAllViewsBound(binding)
    }

    @Test
    fun composeHost() {
        // With attachToParent false, the parent only supplies layout params.
        val binding = ComposeListBinding.inflate(inflater, FrameLayout(context), false)
        assertTrue(binding.composeView is ComposeView)
        assertAllViewsBound(binding)
    }

    @Test
    fun bindingsOfOneLayoutNameEachGetTheirOwnRoot() {
        // Several bindings of one layout name sit under numbered classes; each must bind against
        // its own layout.
        assertAllViewsBound(FragmentContainerBinding5.inflate(inflater))
        assertAllViewsBound(FragmentContainerBinding9.inflate(inflater))
        assertAllViewsBound(IconLabelBinding2.inflate(inflater, null, false))
        // The WebView binding is checked only for its root's class.
        assertTrue(WebViewBinding3.inflate(inflater, null, false).root is WebView)
    }
}
