/*
 * Shows a full-screen dialog whose pager holds three child pages: session, history and reminder.
 * The tab selector drives the pager, and the adapter reaches live pages through the child fragment
 * manager. When the session page asks to share, an option sheet offers two actions. Either action
 * hides the controls, draws the dialog into a bitmap and hands it to BitmapFileViewModel along
 * with that action. The view model's state flow then returns the created file, which is either
 * sent through a share chooser or opened in post creation, and the view model is reset afterwards.
 */
package fr.quanevia.tools.telbedex.presentation.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding2.ImageSelectorPagerBinding
import extensions.collectWithLifecycle
import app.extensions.showDialog
import app.options.OptionSheet
import app.resources.ResourceIds
import app.resources.StringResourceIds
import fr.quanevia.analytics.trackers.OpenTelbeDexTracker
import fr.quanevia.analytics.trackers.ShareTelbeDexTracker
import fr.quanevia.design.molecules.SelectorTabView
import fr.quanevia.post.presentation.create.activity.CreatePostActivity
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel
import telbedex.ui.BitmapFileViewModel

class TelbeDexDialogFragment : DialogFragment(), TelbeDexSessionFragment.ShareRequestListener {

    private var _binding: ImageSelectorPagerBinding? = null
    private val binding get() = _binding!!
    private lateinit var viewPagerAdapter: ViewPagerAdapter
    private val viewModel: BitmapFileViewModel by viewModel()

    companion object {
        fun newInstance(
            fragmentManager: FragmentManager,
            from: String,
            weekOfAmenorrhea: Int?
        ) = TelbeDexDialogFragment().also {
            OpenTelbeDexTracker(
                from,
                weekOfAmenorrhea
            )
            // The class name serves as the fragment tag.
            it.showDialog(fragmentManager, TelbeDexDialogFragment::class.java.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StringResourceIds.dialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ImageSelectorPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeActions()
        setupViews()
    }

    private fun observeActions() {
        // Collection runs only while the fragment is at least STARTED. Only a CreateFileSuccess
        // carrying EXTERNAL or CREATE_POST leads to any action; every other state is ignored.
        viewModel.stateFlow.collectWithLifecycle(this, Lifecycle.State.STARTED) {
            when (it) {
                is BitmapFileViewModel.FileCreationState.CreateFileSuccess -> when (it.action) {
                    BitmapFileViewModel.FileAction.EXTERNAL -> shareImage(it.file)
                    BitmapFileViewModel.FileAction.CREATE_POST -> launchCreatePost(it.file)
                    else -> Unit
                }

                else -> Unit
            }
        }
    }

    private fun launchCreatePost(file: File) {
        activity?.let {
            CreatePostActivity.startFromImage(
                it,
                file.path,
                "kick counter",
                "session"
            )
        }
        viewModel.reset()
    }

    private fun prepareCapture(action: BitmapFileViewModel.FileAction) {
        //reset session fragment UI before generating the bitmap
        viewPagerAdapter.resetSessionPage()
        binding.selector.visibility = View.GONE
        binding.closeIcon.visibility = View.GONE
        // Capture waits 300 ms so the views just set to GONE can be laid out and redrawn first.
        // Without the wait, the tab bar and close icon could still show in the bitmap.
        binding.root.postDelayed({
            // The bitmap takes the root's size at capture time. Bitmap.createBitmap throws if
            // either side is 0, so the root must already be laid out.
            val b = Bitmap.createBitmap(
                binding.root.width,
                binding.root.height,
                Bitmap.Config.ARGB_8888
            )
            val c = Canvas(b)
            binding.root.draw(c)
            binding.selector.visibility = View.VISIBLE
            binding.closeIcon.visibility = View.VISIBLE
            viewPagerAdapter.startSessionPage()
            // The controls come back before the file is requested. The result reaches
            // observeActions asynchronously through stateFlow.
            viewModel.createFile(b, action)
        }, 300)
    }

    private fun shareImage(fileUri: File) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/*"

        // The authority is the package name plus ".fileprovider". It must match a FileProvider
        // declared for the app, or getUriForFile throws IllegalArgumentException.
        share.putExtra(
            Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                binding.root.context, binding.root.context.packageName + ".fileprovider",
                fileUri
            )
        )
        share.putExtra(
            Intent.EXTRA_TEXT,
            binding.root.context.getString(
                ResourceIds.share_kick_counter_quote,
                "https://link.example/app"
            )
        )
        binding.root.context.startActivity(
            Intent.createChooser(
                share,
                binding.root.context.getString(ResourceIds.share_kick_counter_title)
            )
        )
        viewModel.reset()
    }

    /**
     * This is called by the session page through ShareRequestListener. Each option records its own
     * tracker event, then starts the same capture with a different FileAction, which decides how
     * observeActions routes the file.
     */
    override fun onShareRequested() {
        OptionSheet.show(
            requireActivity(), listOf(
                OptionSheet.OptionItem(
                    icon = "❤️",
                    name = ResourceIds.share_kick_counter_emphasis,
                    onClick = {
                        ShareTelbeDexTracker(
                            "create post",
                            "session"
                        )
                        prepareCapture(BitmapFileViewModel.FileAction.CREATE_POST)
                    }
                ),
                OptionSheet.OptionItem(
                    icon = "\uD83D\uDD17",
                    name = ResourceIds.share_kick_counter_link,
                    onClick = {
                        ShareTelbeDexTracker(
                            "external",
                            "session"
                        )
                        prepareCapture(BitmapFileViewModel.FileAction.EXTERNAL)
                    }
                )
            )
        )
    }

    private fun setupViews() {
        viewPagerAdapter = ViewPagerAdapter(this)

        binding.closeIcon.setOnClickListener {
            dismiss()
        }

        // Every selection scrolls the pager with animation. Only index 1, the history tab, also
        // asks that page to refresh.
        binding.selector.setOnValueChangedListener { selectedItem ->
            binding.pager.setCurrentItem(selectedItem, true)
            if (selectedItem == 1) {
                viewPagerAdapter.updateHistoryVisibility(true)
            }
        }
        binding.selector.setTabs(
            listOf(
                SelectorTabView.SelectorTab(
                    name = this.getString(ResourceIds.kick_counter_tab_session),
                ),
                SelectorTabView.SelectorTab(
                    name = this.getString(ResourceIds.kick_counter_tab_history),
                ),
                SelectorTabView.SelectorTab(
                    name = this.getString(ResourceIds.kick_counter_tab_reminder),
                )
            )
        )

        binding.pager.adapter = viewPagerAdapter
        // Swiping is disabled, so pages change only through the selector and stay matched to its
        // tabs.
        binding.pager.isUserInputEnabled = false
        // The limit equals the page count (3), so every page stays created. That keeps the session
        // and history fragments findable by the adapter's lookups even when another tab is
        // showing.
        binding.pager.offscreenPageLimit = viewPagerAdapter.itemCount
        binding.root.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Pages are created as children of this dialog. The helpers below find them by type in
     * childFragmentManager instead of holding references, so they still work after fragments are
     * recreated.
     */
    private inner class ViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * Order must match the tabs in setupViews: 0 session, 1 history, 2 reminder. One factory
         * per page; the calls below reach the pages the pager holds, restored ones included.
         */
        private val pages = listOf<() -> Fragment>(
            { TelbeDexSessionFragment.newInstance() },
            { TelbeDexHistoryFragment.createInstance() },
            { TelbeDexReminderFragment.newInstance() }
        )
        private val fragments get() = childFragmentManager.fragments

        /**
         * If no session page is attached yet, the call does nothing and capture goes ahead with
         * the controls in whatever state they are in.
         */
        fun resetSessionPage() {
            fragments.firstOrNull { it is TelbeDexSessionFragment }
                ?.let { it as TelbeDexSessionFragment }
                ?.hideControls()
        }

        fun startSessionPage() {
            fragments.firstOrNull { it is TelbeDexSessionFragment }
                ?.let { it as TelbeDexSessionFragment }
                ?.showControls()
        }

        /**
         * The flag goes straight to refreshIfVisible. If no history page exists, nothing happens.
         */
        fun updateHistoryVisibility(visible: Boolean) {
            fragments.firstOrNull { it is TelbeDexHistoryFragment }
                ?.let { it as TelbeDexHistoryFragment }
                ?.refreshIfVisible(visible)
        }

        override fun getItemCount(): Int = pages.size
        override fun createFragment(position: Int): Fragment = pages[position]()
    }

}
