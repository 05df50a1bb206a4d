/*
 * Shows a story's share link in a WebView inside a bottom sheet that opens fully expanded. When
 * the page finishes loading, a javascript: URL calls a registered JS bridge, which injects a style
 * that blurs the page body. While the sheet is dragged, a slide callback darkens the backdrop and
 * status bar and narrows the sheet, and a fast enough pull downward dismisses it. The listener is
 * told about the dismissal at most once, through the dismissed flag, whether the sheet was dragged
 * away, the image was clicked or the dialog was dismissed some other way.
 */
package fr.quanevia.story.presentation.dialog

import android.annotation.SuppressLint
import android.animation.ArgbEvaluator
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.R
import app.binding2.WebPageBinding
import app.story.presentation.StoryLinkViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ExpiredStoryBottomDialog : BottomSheetDialogFragment() {

    companion object

    interface StoryExpiredListener {
        fun onStoryDismissed(storyId: String, view: View)
    }

    /**
     * The story id comes from the STORY_ID argument; requireArguments throws on first access if
     * the fragment has no arguments.
     */
    private val viewModel: StoryLinkViewModel by viewModel { parametersOf(requireArguments().getString("STORY_ID")) }

    private var _binding: WebPageBinding? = null
    /**
     * Valid only between onCreateView and the view's destruction.
     */
    private val binding get() = _binding!!
    private var listener: StoryExpiredListener? = null
    /**
     * Set on the first notifyStoryExpired call, so the drag path and onDismiss cannot both notify.
     */
    private var dismissed = false

    /**
     * Runs from the show listener; the root's measuredWidth is read once here and used as the base
     * width for every slide event.
     */
    private fun configureSheet(dialog: Dialog, di: DialogInterface) {

        (dialog as BottomSheetDialog).behavior?.run {
            this.state = BottomSheetBehavior.STATE_EXPANDED
            this.isHideable = true
            val measuredWidth = binding.root.measuredWidth

            addBottomSheetCallback(object : BottomSheetCallback() {
                // Starts at -1 so the first slide event has no lower earlier offset to compare
                // against.
                private var lastY = -1f;
                override fun onStateChanged(bottomSheet: View, newState: Int) {}
                override fun onSlide(bottomSheet: View, yPotential: Float) {
                    // darken the backdrop as the sheet is pulled up
                    val yMain = (yPotential + 0.3f)
                    val yTotal = 1.3f
                    val positive = yMain / yTotal
                    val color = ArgbEvaluator().evaluate(positive, 0, Color.BLACK) as Int
                    ((bottomSheet.parent) as View).setBackgroundColor(color)

                    (dialog as BottomSheetDialog).window?.statusBarColor = color
                    // narrow the sheet while it is dragged down
                    bottomSheet.layoutParams!!.let {
                        // 30dp is first converted to whole pixels and then scaled by (offset - 1).
                        // At density 2 that is 60px: an offset of 1 keeps measuredWidth, 0 removes
                        // 60px and -0.5 removes 90px.
                        it.width = measuredWidth +
                            ((yPotential - 1) * TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                30f,
                                Resources.getSystem().displayMetrics
                            ).toInt()).toInt()
                        bottomSheet.layoutParams = it
                    }
                    val parent = view?.parent as View

                    // Fires only while the offset is falling, at or below -0.3, and while the
                    // parent is still fully opaque; setting alpha to 0 stops later slide events
                    // from firing again.
                    if (yPotential < this.lastY && yPotential <= -0.3f && parent.alpha == 1.0f) {
                        this@ExpiredStoryBottomDialog.notifyStoryExpired()
                        parent.alpha = 0f
                        dialog.dismiss()
                    }
                    lastY = yPotential
                }
            })
        }
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    /**
     * The story id falls back to an empty string, and requireView throws if the fragment's view is
     * already gone.
     */
    private fun notifyStoryExpired() {
        if (dismissed) return
        dismissed = true
        listener?.let { listener ->
            val storyId = arguments?.getString("STORY_ID") ?: ""
            val view = this.requireView().parent as View
            listener.onStoryDismissed(storyId, view)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(true)

        // configureSheet runs on each show, so the slide callback is added again every time the
        // dialog is shown.
        dialog.setOnShowListener { di -> configureSheet(dialog, di) }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WebPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun runScript(script: String) {
        // Wraps the script in an immediately invoked function and runs it through a javascript:
        // URL, which must happen on the WebView's thread.
        this.binding.webView.loadUrl("javascript:(function() { $script })();")
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Notifies before the superclass dismisses the dialog; the dismissed flag makes this a
        // no-op after a drag dismissal.
        notifyStoryExpired()
        super.onDismiss(dialog)
    }

    /**
     * WebView calls JavascriptInterface methods on a background thread, so applyBlurEffect posts
     * its work to the WebView's thread before it touches the page.
     */
    private inner class JsBridge {
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        fun applyBlurEffect() {
            binding.webView.post {
                runScript(
                    "var style = document.createElement('style');\n" +
                            "style.innerHTML = 'body { filter: blur(10px); }';\n" +
                            "document.head.appendChild(style);"
                )
            }
        }

    }

    /**
     * Enables JavaScript and DOM storage, registers the bridge under the name AndroidInterface,
     * and then loads the story's share link with &autoplay=false appended.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.apply {
            // Habilita o armazenamento DOM
            settings.domStorageEnabled = true

            // Habilita o JavaScript
            settings.javaScriptEnabled = true

            // Cliente Chrome padrão
            webChromeClient = object : WebChromeClient() {}

            // Adiciona a interface JavaScript para permitir a comunicação
            addJavascriptInterface(JsBridge(), "AndroidInterface")

            // Configura o WebViewClient para aplicar o desfoque ao terminar o carregamento
            val webview = this
            // Each finished page load triggers the bridge, so the blur style is injected again
            // after every navigation.
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    // Chama a interface JS para aplicar o efeito de desfoque quando a página carregar
                    webview.loadUrl("javascript:AndroidInterface.applyBlurEffect();")

                }
            }

            // Carrega o conteúdo com base no viewModel
            loadUrl(viewModel.createShareLink(view.context) + "&autoplay=false")
        }

        // Clicking the image dismisses the sheet, which reaches the listener through onDismiss.
        binding.image.setOnClickListener(::dismissOnClick)
    }


}
