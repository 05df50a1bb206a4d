/*
 * Lets the user mark up a screenshot attachment by drawing ink strokes and blurring areas, then
 * saves the result to the report. onViewCreated wires the views in a fixed order: buttons, canvas
 * views, palette, tool buttons, logo, animators, and then the initial tool. It then looks up the
 * attachment named by the "attachmentId" argument in a report view model held in a shared store.
 * That attachment goes to a fragment-scoped editor view model, whose LiveData feeds the attachment
 * and selected colour back into the views. Pressing the palette button fades the buttons bar out
 * and shows the palette; hiding the palette fades the bar back in.
 */
package com.syvinor.shake.internal

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.view.BlurImageView
import com.syvinor.shake.internal.view.InkView
import com.syvinor.shake.internal.view.PaletteView
import com.syvinor.shake.internal.view.ShakeLogoView
import kotlinx.coroutines.launch

internal class TicketMarkFragment : BaseThemedFragment(R.layout.shake_sdk_ticket_mark_fragment) {

    companion object

    private var inkView: InkView? = null
    private var blurView: BlurImageView? = null
    private var clearButton: ImageView? = null
    private var drawButton: ImageView? = null
    private var blurButton: ImageView? = null
    private var paletteButton: ImageView? = null
    private var buttonsBar: View? = null
    private var paletteView: PaletteView? = null
    private var fadeInAnimator: Animator? = null
    private var fadeOutAnimator: Animator? = null
    private var attachmentStore: ReportViewModel2? = null

    /**
     * Read once at construction; if it is null, attachmentStore stays null, no attachment is found
     * and submit skips buildScreen.
     */
    private val sessionSource: ViewModelStore? = AppServices.getViewModelStore()
    private var viewModel: AttachmentEditorViewModel? = null

    /**
     * Renders the whole screenshot container into a bitmap of its size, then crops it to the blur
     * view's rectangle relative to that container. For example, a 1080x1920 container and a blur
     * rect of (40,100)-(1040,1700) give a 1000x1600 crop.
     */
    private fun captureScreenshot(): Bitmap {
        val rootView = view?.findViewById<ViewGroup>(R.id.shake_sdk_screenshot_container)
        val bitmap = Bitmap.createBitmap(
            rootView?.width ?: 0,
            rootView?.height ?: 0,
            Bitmap.Config.ARGB_8888
        )
        rootView?.draw(Canvas(bitmap))
        val blurArea = ViewUtils.getRectRelativeTo(blurView, rootView)
        val screenshot = Bitmap.createBitmap(
            bitmap,
            blurArea.left,
            blurArea.top,
            blurArea.right - blurArea.left,
            blurArea.bottom - blurArea.top
        )
        // The full-size render is recycled here because only the crop is returned.
        bitmap.recycle()
        return screenshot
    }

    private fun createFadeInAnimator(): Animator {
        val animator = AnimatorInflater.loadAnimator(activity, R.animator.shake_sdk_fade_in)
        // Overrides whatever duration the inflated animator resource declares.
        animator.duration = 100L
        animator.setTarget(buttonsBar)
        return animator
    }

    private fun createFadeOutAnimator(): Animator {
        val animator =
            AnimatorInflater.loadAnimator(activity, R.animator.shake_sdk_fade_out)
        animator.duration = 100L
        // The bar is made visible at the start so the fade can be seen. At the end it is removed
        // from layout and the palette is shown. The palette button, disabled by its click handler,
        // is re-enabled here so it cannot retrigger mid-fade.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                buttonsBar?.visibility = View.GONE
                paletteView?.show()
                paletteButton?.isEnabled = true
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                buttonsBar?.visibility = View.VISIBLE
            }
        })
        animator.setTarget(buttonsBar)
        return animator
    }

    private fun startFadeIn() {
        val animator = fadeInAnimator
        // Skipping a running animator avoids restarting a fade halfway through.
        if (animator != null && !animator.isRunning()) {
            animator.start()
        }
    }

    private fun startFadeOut() {
        val animator = fadeOutAnimator
        if (animator != null) {
            if (!animator.isRunning()) {
                animator.start()
            }
        }
    }

    /**
     * The drawings and blurs are read from the views and the crop is captured before anything is
     * stored. A missing view yields an empty list rather than null.
     */
    private fun submitReport() {
        val drawings = inkView?.drawings ?: arrayListOf()
        val blurs = blurView?.blurs ?: arrayListOf()
        val screenshot = captureScreenshot()
        viewModel?.setDrawingsAndBlurs(drawings, blurs)
        viewModel?.saveEditedImage(screenshot)
        attachmentStore?.buildScreen()
    }

    private fun initAnimators() {
        fadeInAnimator = this.createFadeInAnimator()
        fadeOutAnimator = this.createFadeOutAnimator()
    }

    private fun initCanvasViews() {
        blurView = view?.findViewById(R.id.shake_sdk_blur_view)
        blurView?.setBorderRadius(themeLoader?.getBorderRadius() ?: 0f)
        inkView = view?.findViewById(R.id.shake_sdk_ink_view)
        inkView?.setMinStrokeWidth(1.5f)
        inkView?.setMaxStrokeWidth(6f)
        inkView?.setBorderRadius(themeLoader?.getBorderRadius() ?: 0f)
        // Returns false so InkView still receives the touch for drawing; the listener only hides a
        // visible palette.
        inkView?.setOnTouchListener { _, _ ->
            if (paletteView != null && paletteView!!.getVisibility() == View.VISIBLE) {
                paletteView!!.hide()
            }
            false
        }
    }

    private fun initPalette() {
        // Null if the fragment has no activity; it is passed on to the palette as is.
        val paletteColors = activity?.resources?.getIntArray(R.array.shake_sdk_palette)
        paletteView = view?.findViewById(R.id.shake_sdk_palette_view)
        paletteView?.setPaletteListener(object : PaletteView.PaletteListener {
            // Clicking the draw button programmatically switches to drawing and re-tints it,
            // because selectTool reads the ink colour just set.
            override fun onSwatchSelected(swatchIndex: Int, color: Int) {
                inkView?.setColor(color)
                drawButton?.callOnClick()
                viewModel?.setSelectedColor(swatchIndex)
            }

            // Only the hide case reacts; the bar is made visible before fading in so the animation
            // has something to show.
            override fun onPaletteToggled(isHidden: Boolean) {
                if (isHidden) {
                    buttonsBar?.visibility = View.VISIBLE
                    startFadeIn()
                }
            }
        })
        paletteView?.setPaletteColors(paletteColors)
    }

    private fun initToolButtons() {
        buttonsBar = view?.findViewById(R.id.shake_sdk_buttons_bar)
        drawButton = view?.findViewById(R.id.shake_sdk_tools_draw)
        // Draw enables ink drawing; Blur below disables it, so touches no longer produce strokes.
        drawButton?.setOnSafeClickListener {
            ShakeLogger.logDebug("'Draw' pressed")
            inkView?.setDrawingEnabled(true)
            this.selectTool(drawButton)
        }
        blurButton = view?.findViewById(R.id.shake_sdk_tools_blur)
        blurButton?.setOnSafeClickListener {
            ShakeLogger.logDebug("'Blur' pressed")
            inkView?.setDrawingEnabled(false)
            this.selectTool(blurButton)
        }
        clearButton = view?.findViewById(R.id.shake_sdk_tools_clear)
        // Clears both layers, so strokes and blur regions go together.
        clearButton?.setOnSafeClickListener {
            ShakeLogger.logDebug("'Clear' pressed")
            inkView?.clear()
            blurView?.clear()
        }
        paletteButton = view?.findViewById(R.id.shake_sdk_tools_palette)
        paletteButton?.setOnSafeClickListener {
            ShakeLogger.logDebug("'Palette' pressed")
            paletteButton?.setEnabled(false)
            this.startFadeOut()
        }
    }

    /**
     * Submit saves before navigating back; close navigates back without saving the marks.
     */
    private fun bindSubmitAndCloseButtons() {
        view?.findViewById<ImageButton>(R.id.shake_sdk_submit_button)
            ?.setOnSafeClickListener {
                submitReport()
                navigateBack()
            }
        view?.findViewById<ImageButton>(R.id.shake_sdk_close_button)
            ?.setOnSafeClickListener { navigateBack() }
    }

    private fun updateLogoVisibility() {
        val shakeLogoView = view?.findViewById<ShakeLogoView>(R.id.shake_sdk_logoview)
        // The logo is hidden in landscape and shown otherwise; this runs at creation and on each
        // configuration change.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            shakeLogoView?.visibility = View.GONE
        } else {
            shakeLogoView?.visibility = View.VISIBLE
        }
    }

    // Highlights the selected tool with the ink color and tints the others
    private fun selectTool(selected: ImageView?) {
        // Only non-null buttons are considered, and the selected one is matched by identity.
        for (tool in listOf(drawButton, blurButton).filterNotNull()) {
            if (tool === selected) {
                // The selected tool takes the current ink colour, or 0 when there is no ink view.
                tool.setColorFilter(inkView?.color ?: 0)
            } else {
                tool.setColorFilter(
                    ColorUtils.withAlpha(themeLoader?.getSecondaryTextColor() ?: 0),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    private fun loadPaletteColor(index: Int?) {
        // A null index falls back to the first swatch.
        paletteView?.setSelectedIndex(index ?: 0)
    }

    private fun loadAttachment(attachment: Attachment?) {
        // Runs in the view lifecycle scope, so the work is cancelled if the view is destroyed. A
        // null attachment passes nulls through to both views.
        viewLifecycleOwner.lifecycleScope.launch {
            val attachmentFile = FileUtils.decodeBitmap(attachment?.originalFile)
            blurView?.setBitmapAndBlurs(attachmentFile, attachment?.blurs)
            inkView?.setDrawings(attachment?.drawings)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        this.updateLogoVisibility()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the keyboard as soon as the editor is created.
        KeyboardHelper.hideKeyboard(requireActivity())
    }

    override fun onDestroyView() {
        // Detaching the listener stops the palette calling back into views that are being torn
        // down.
        paletteView?.setPaletteListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.bindSubmitAndCloseButtons()
        this.initCanvasViews()
        this.initPalette()
        this.initToolButtons()
        this.updateLogoVisibility()
        this.initAnimators()
        // Runs after initCanvasViews and initToolButtons because it needs the ink colour and both
        // tool buttons.
        this.selectTool(drawButton)
        val attachmentId = arguments?.getString("attachmentId")
        // ViewModelProvider uses the factory only when the store has no ReportViewModel2 yet.
        // Otherwise the existing report view model, with its attachments, is reused.
        attachmentStore =
            sessionSource?.let {
                ViewModelProvider(
                    it,
                    ComponentFactory.createFormViewModel(ShakeReport())
                )[ReportViewModel2::class.java]
            }
        // Null when the argument is missing or no attachment id matches; the first match wins.
        val attachment =
            attachmentStore?.attachments?.firstOrNull { att -> att.id == attachmentId }

        // Scoped to this fragment, unlike the report view model.
        viewModel =
            ViewModelProvider(
                this,
                ComponentFactory.createLocalStore()
            )[AttachmentEditorViewModel::class.java]
        viewModel?.attachmentLiveData?.observe(viewLifecycleOwner) {
            this.loadAttachment(it)
        }
        viewModel?.colorLiveData?.observe(viewLifecycleOwner) {
            this.loadPaletteColor(it)
        }
        // Called after both observers are registered so the attachment it publishes reaches
        // loadAttachment.
        viewModel?.setAttachment(attachment)
    }
}
