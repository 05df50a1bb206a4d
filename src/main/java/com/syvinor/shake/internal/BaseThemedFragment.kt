package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.syvinor.shake.ShakeResources
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

/**
 * Base fragment that handles background color and host communication.
 * @param layoutId Layout resource ID
 * @param themeLoader The shake theme loader for applying background color
 */
internal abstract class BaseThemedFragment(
    @LayoutRes layoutId: Int,
    val themeLoader: ShakeThemeLoader? = AppServices.getThemeLoader(),
) : Fragment(layoutId) {

    protected var host: ShakeFragmentHost? = null
        private set

    /**
     * Does nothing if the view is gone or the layout has no root with this id; without a theme
     * loader the color is 0.
     */
    private fun applyRootBackground() {
        view?.findViewById<View>(ShakeResources.Ids.shake_sdk_fragment_root)?.setBackgroundColor(themeLoader?.getBackgroundColor() ?: 0)
    }

    protected fun closeShakeAndDismiss() {
        host?.closeShakeAndDismiss()
    }

    protected fun navigateBack() {
        host?.navigateBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // host is set here, so it is null before the view exists and when the activity does not
        // implement ShakeFragmentHost; notify calls then do nothing.
        host = activity as? ShakeFragmentHost
        super.onViewCreated(view, savedInstanceState)
        applyRootBackground()
    }
}
