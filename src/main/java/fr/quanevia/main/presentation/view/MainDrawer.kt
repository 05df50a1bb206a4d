/*
 * Shows a side drawer with the current user's first name and handle, and turns taps on its entries
 * into calls on a single listener. The drawer inflates its layout and wires every click handler
 * once in init, then fills the user fields from the session. The host must call setListener for
 * taps to have any effect, and call refresh to pick up session changes.
 */
package fr.quanevia.main.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import databinding.MainDrawerBinding
import drawer.MainDrawerListener
import events.SpecialEventHelper
import app.extensions.prefixWithAt
import app.session.UserSession

/**
 * The JvmOverloads constructors let the view be inflated from XML, which passes context and attrs.
 */
class MainDrawer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: MainDrawerBinding
    private var listener: MainDrawerListener? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        // Attaches the layout to this FrameLayout, so the drawer's children live inside this view.
        binding = MainDrawerBinding.inflate(layoutInflater, this, true)

        binding.homeDrawerUser.setOnClickListener { onUserClick(it) }
        binding.homeDrawerHeader.setOnClickListener { onHeaderClick(it) }
        binding.homeDrawerSettings.setOnClickListener { onSettingsClick(it) }
        binding.homeDrawerSearch.setOnClickListener { onSearchClick(it) }
        binding.homeDrawerInvite.setOnClickListener { onInviteClick(it) }
        binding.homeDrawerHelp.setOnClickListener { onHelpClick(it) }

        SpecialEventHelper.bind(binding.homeDrawerSpecialEvent)
        updateUserInfo()

        // The debug info row is always hidden, whatever the layout sets.
        binding.homeDrawerDebugInfo.visibility = View.GONE
    }

    private fun updateUserInfo() {
        val user = UserSession.getUser()

        // A null session user clears both texts instead of leaving stale values.
        binding.homeDrawerFirstName.text = user?.firstName
        binding.homeDrawerUserName.text = user?.userName?.prefixWithAt()
    }

    fun scrollToTop() {
        binding.root.scrollTo(0, 0)
    }

    /**
     * Re-reads the session user and also asks the header to redraw itself.
     */
    fun refresh() {
        updateUserInfo()
        binding.homeDrawerHeader.refresh()
    }

    /**
     * Passing null detaches the host, and later taps then do nothing.
     */
    fun setListener(listener: MainDrawerListener?) {
        this.listener = listener
    }

    private fun onUserClick(view: View) = with(view) {
        listener?.onUserClicked()
    }

    /**
     * Tapping the header is treated the same as tapping the user row.
     */
    private fun onHeaderClick(view: View) = with(view) {
        listener?.onUserClicked()
    }

    private fun onSettingsClick(view: View) = with(view) {
        listener?.onSettingsClicked()
    }

    private fun onSearchClick(view: View) = with(view) {
        listener?.onSearchClicked()
    }

    private fun onInviteClick(view: View) = with(view) {
        listener?.onInviteClicked()
    }

    private fun onHelpClick(view: View) = with(view) {
        listener?.onHelpClicked()
    }
}
