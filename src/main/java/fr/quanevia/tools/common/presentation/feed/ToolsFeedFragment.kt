package fr.quanevia.tools.common.presentation.feed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import cu.ToolsFeedBinding
import fr.quanevia.R
import fr.quanevia.content.presentation.fragment.ContentFragment
import fr.quanevia.design.molecules.HeaderTitle
import fr.quanevia.inbox.presentation.activity.InboxActivity
import fr.quanevia.views.EndlessVideoRecyclerView
import app.notification.badge2.NotificationBadgeViewModel
import app.view.applySystemBarColors
import app.view.isDarkTheme
import extensions.collectWithLifecycle
import ui.loadProfilePic
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import visibility.VisibilityListener
import t20.ToolsFragmentListener
import t20.ToolsViewModel

class ToolsFeedFragment : ContentFragment(), VisibilityListener {

  companion object {

    /** Creates a new [ToolsFeedFragment]. */
    fun createInstance(): ToolsFeedFragment {
      return ToolsFeedFragment().apply {
        // An empty bundle is set so arguments is never null for this fragment.
        arguments = Bundle()
      }
    }
  }

  override val viewModel by viewModel<ToolsViewModel>()
  override val swipeRefreshLayout: Nothing?
    get() = null

  /** Activity-scoped ViewModel exposing the header badge count. */
  private val feedViewModel by activityViewModel<NotificationBadgeViewModel>()

  private var listener: ToolsFragmentListener? = null

  private var binding: ToolsFeedBinding? = null
  private fun requireBinding(): ToolsFeedBinding {
    return binding!!
  }

  private val headerTitle: HeaderTitle
    get() = requireBinding().headerTools

  override val recyclerView: EndlessVideoRecyclerView
    get() = requireBinding().toolsRecyclerView

  override fun onAttach(context: Context) {
    super.onAttach(context)
    listener = when {
      activity is ToolsFragmentListener -> activity as ToolsFragmentListener
      parentFragment is ToolsFragmentListener -> parentFragment as ToolsFragmentListener
      else -> null
    }
  }

  override fun onDetach() {
    listener = null
    super.onDetach()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = ToolsFeedBinding.inflate(inflater, container, false)
    return requireBinding().root
  }

  override fun onDestroy() {
    binding = null
    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupHeader()
    observeViewModel()
  }

  override fun visibilityChangedTo(visible: Boolean) {
    // Visibility can change before onCreateView or after onDestroy; without the view there is
    // nothing to show or style.
    if (binding == null) return
    // A hidden feed stops its playing video.
    if (!visible) recyclerView.pauseVideo()
    if (visible) {
      // Reapply the tab's window colors when it becomes visible.
      applyWindowStyle()
    }
  }

  /**
   * Pushes the current user avatar into the header start icon, and wires the start / end icon
   * click listeners.
   */
  private fun setupHeader() {
    bindUser()
    headerTitle.iconStart.setOnClickListener { onStartIconClick() }
    headerTitle.iconEnd.setOnClickListener { onEndIconClick() }
  }

  /**
   * Projects [FeedViewModel.badgeCount] onto the header's unread badge while the view is started.
   */
  private fun observeViewModel() {
    // Collection only runs while at least STARTED, so badge updates stop in the background and
    // resume with the latest count.
    feedViewModel.getConversationBadgeFlow().collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { count ->
      updateBadge(count = count)
    }
  }

  private fun bindUser() {
    // With no current user the header avatar keeps its default image.
    val user = viewModel.currentUser() ?: return
    headerTitle.iconStart.let {
      it.loadProfilePic(user.picture, user.uid)
    }
  }

  private fun applyWindowStyle() {
    // Does nothing if the fragment is not attached to an activity.
    val window = activity?.window ?: return
    val context = context
    window.applySystemBarColors(
      statusBarColor = R.color.color_core_background,
      navigationBarColor = R.color.quanevia_white,
      isLight = context != null && !context.isDarkTheme()
    )
  }

  private fun updateBadge(count: Int) {
    // A badge emission can arrive after binding is cleared, and headerTitle would throw without
    // this check.
    if (binding == null) return
    headerTitle.iconEndBadge.text = count.toString()
    // A count of zero or below hides the badge, though its text is still updated.
    headerTitle.iconEndBadge.isVisible = count > 0
  }

  private fun onStartIconClick() {
    this.listener?.onStartIconClicked()
  }

  /** Opens the messages inbox. */
  private fun onEndIconClick() {
    // Clicks after detach are ignored because no activity is available.
    activity?.let { InboxActivity.launch(it) }
  }
}
