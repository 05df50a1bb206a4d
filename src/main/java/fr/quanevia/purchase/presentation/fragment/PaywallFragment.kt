/*
 * Shows a web-based paywall in a WebView and turns the page's navigations into purchase, close and
 * tracking calls on a view model. The view model is built from the fragment arguments. Once the
 * view exists, the fragment checks whether billing is ready and then collects two flows: one
 * supplies the URL to load, the other supplies purchase states. Those states drive a loading
 * dialog, error popups and the host listener. A private WebViewClient catches marker URLs and
 * forwards them to an interactor object built in setupWebView.
 */
package fr.quanevia.purchase.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import crashreporting.CrashReporter
import app.binding2.WebLoaderBinding
import app.extensions.addJsBridge
import extensions.collector
import fr.quanevia.common.presentation.ConfirmBottomDialog
import fr.quanevia.utils.LoadingDialogHelper
import listener.PaywallListener
import paywall.PaywallSource
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.R
import paywall3.PaywallViewModel
import paywall3.PaywallViewModel.PaywallState
import app.ui.widget.ErrorPopupWindow
import java.net.URLDecoder

class PaywallFragment : Fragment() {

    private var binding: WebLoaderBinding? = null
    /**
     * The view model is built lazily from the argument bundle, so the fragment must be created
     * through newInstance. If PARAMS, FROM or PAYWALL_CONTEXT is absent, the first access to
     * viewModel throws.
     */
    private val viewModel: PaywallViewModel by viewModel<PaywallViewModel> {
        parametersOf(
            PaywallViewModel.PaywallParams(
                requireArguments().getSerializable(PARAMS) as PaywallSource,
                requireArguments().getString(FROM)!!,
                requireArguments().getString(PAYWALL_CONTEXT)!!
            )
        )
    }
    private var listener: PaywallListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked before the parent fragment, so it wins when both implement
        // PaywallListener. When neither does, the return leaves listener null, and every success
        // or cancellation callback becomes a no-op.
        listener = when {
            activity is PaywallListener -> activity as PaywallListener
            parentFragment is PaywallListener -> parentFragment as PaywallListener
            else -> null ?: return
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = WebLoaderBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from a billing screen, so the
        // subscription is re-checked each time the fragment comes back to the foreground.
        viewModel.checkSubscription()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When billing is not ready, no flows are collected and no page is loaded. With showError
        // set, the content is hidden and a non-cancelable dialog is shown, whose confirm and
        // dismiss both report cancellation. Without showError, the host is told right away.
        if (!viewModel.isBillingReady()) {
            if (arguments?.getBoolean(SHOW_ERROR) == true) {
                // Hide content and show error dialog
                binding!!.root.visibility = View.GONE
                ConfirmBottomDialog.newInstance(
                    fragmentManager = parentFragmentManager,
                    titleRes = R.string.paywall_unavailable,
                    descriptionRes = null,
                    confirmButtonRes = R.string.common_ok,
                    isCancelable = false,
                    callback = object : ConfirmBottomDialog.ConfirmCallback {
                        override fun onConfirm() = notifyDismissed()
                        override fun onDismiss() = notifyDismissed()
                    }
                )
            } else {
                notifyDismissed()
            }
        } else {
            // The container and spinner cover the WebView until onPageLoaded hides the container
            // after the first finished page.
            observeState()
            setupWebView()
            binding!!.container.visibility = View.VISIBLE
            binding!!.loader.startSpinning()
        }
    }

    private fun observeState() {
        // Only non-null URLs are loaded, and each new one replaces the page currently in the
        // WebView.
        viewModel.urlStateFlow.collector(
            this,
            Lifecycle.State.STARTED
        ) { state ->
            state.url?.let { url ->
                CrashReporter.log("Paywall", "paywall url = $url")
                binding!!.webView.loadUrl(url)
            }
        }
        viewModel.stateFlow.collector(
            this,
            Lifecycle.State.STARTED
        ) { state ->
            when (state) {

                is PaywallState.LoadError -> {
                    // The root becomes INVISIBLE rather than GONE, so it keeps its layout space.
                    // In this dialog only onDismiss reports cancellation, while confirm does
                    // nothing. The dialog's title and description depend on isOfferingError.
                    LoadingDialogHelper.dismissDialog(activity)
                    binding!!.root.visibility = View.INVISIBLE
                    if (arguments?.getBoolean(SHOW_ERROR) == true) {
                        ConfirmBottomDialog.newInstance(
                            fragmentManager = parentFragmentManager,
                            titleRes =
                                if (state.isOfferingError) R.string.paywall_offering_error
                                else R.string.common_enjoy,
                            descriptionRes =
                                if (state.isOfferingError) R.string.common_error_occurred_description
                                else R.string.common_error_occurred,
                            confirmButtonRes = R.string.common_ok,
                            isCancelable = false,
                            callback = object : ConfirmBottomDialog.ConfirmCallback {
                                override fun onConfirm() {}
                                override fun onDismiss() = notifyDismissed()
                            }
                        )
                    } else notifyDismissed()
                }

                is PaywallState.Loading -> return@collector

                is PaywallState.PurchaseCancelled -> {
                    LoadingDialogHelper.dismissDialog(activity)
                }

                is PaywallState.PurchaseFailed -> {
                    LoadingDialogHelper.dismissDialog(activity)
                    ErrorPopupWindow(binding!!.root, R.string.common_error_occurred, true)
                }

                is PaywallState.Purchasing -> activity?.let {
                    LoadingDialogHelper.showLoadingDialog(it) // dismissed on subscribed, cancelled or error state
                }

                is PaywallState.Subscribed -> {
                    LoadingDialogHelper.dismissDialog(activity)
                    listener?.onPaywallSuccess()
                }

                is PaywallState.Dismissed -> notifyDismissed()
            }
            // Runs after every handled state except Loading.
            viewModel.showLoading()
        }
    }

    private fun setupWebView() {
        // JavaScript is enabled and the bridge is added before the client is set. All of this
        // happens during onViewCreated, before the STARTED collectors can deliver a URL.
        binding!!.webView.settings.javaScriptEnabled = true
        binding!!.webView.addJsBridge()
        binding!!.webView.webViewClient = PaywallWebViewClient(
            object : PaywallWebViewClient.PaywallInteractor {
                // This flag lives in the interactor created once per setupWebView call, so
                // trackPaywallLoaded fires at most once for this WebView.
                private var trackedOffer = false
                override fun onClose(packageName: String?) = viewModel.dismiss()
                override fun onOfferDisplayed() = viewModel.trackTapDisplayOffer()

                override fun onPageLoaded(urlLoaded: String) {
                    // The isAdded guard stops the view from being touched once the fragment has
                    // left its host.
                    if (isAdded) binding!!.container.visibility = View.GONE
                    if (trackedOffer) return
                    val offerTemplate = viewModel.urlStateFlow.value
                    // Both URLs are decoded before comparing, so an encoded and a plain form
                    // match, for example "a%20b" and "a b". Pages that finish loading but differ
                    // from the view model's URL, such as redirect steps, leave the flag unset.
                    val baseUrl1 = URLDecoder.decode(offerTemplate.url, "UTF-8")
                    val baseUrl2 = URLDecoder.decode(urlLoaded, "UTF-8")
                    if (baseUrl1 == baseUrl2) {
                        trackedOffer = true
                        viewModel.trackPaywallLoaded()
                    }
                }

                override fun onPay(packageName: String?) {
                    // A pay link without a package query parameter shows the generic error popup
                    // and starts no purchase.
                    if (packageName == null) {
                        ErrorPopupWindow(binding!!.root, R.string.common_error_occurred, true)
                        return
                    }
                    // A purchase needs the host activity; when the fragment is detached, the tap
                    // is ignored.
                    activity?.let {
                        viewModel.purchase(it, packageName)
                    }
                }

                override fun onRestore() {
                    // not implemented
                }
            }
        )
    }

    fun retry() {
        viewModel.dismiss()
    }

    private fun notifyDismissed() {
        listener?.onPaywallCancelled()
    }

    private class PaywallWebViewClient(private val interactor: PaywallInteractor) : WebViewClient() {

        /**
         * Matching is done by substring on the whole URL, in a fixed order: pay, close, restore,
         * then tap_display_offer. A URL containing several markers takes the first match. For
         * example, "…/paywall_pay?package=monthly" leads to onPay("monthly"). Each match returns
         * true so the WebView does not navigate, because let { true } replaces the Unit result. A
         * null request turns into the string "null", which matches nothing and falls through to
         * super.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            when {
                request?.url.toString().contains("paywall_pay") -> {
                    return interactor.onPay(request?.url?.getQueryParameter(QUERY_PARAM_PACKAGE)).let { true }
                }
                request?.url.toString().contains("paywall_close") -> {
                    return interactor.onClose(request?.url?.getQueryParameter(QUERY_PARAM_PACKAGE)).let { true }
                }
                request?.url.toString().contains("paywall_restore") -> {
                    return interactor.onRestore().let { true }
                }
                request?.url.toString().contains("tap_display_offer") -> {
                    return interactor.onOfferDisplayed().let { true }
                }
                else -> return super.shouldOverrideUrlLoading(view, request)
            }
        }

        /**
         * This fires for every page that finishes, redirects included, which is why onPageLoaded
         * filters by URL.
         */
        override fun onPageFinished(view: WebView?, url: String) {
            super.onPageFinished(view, url)
            interactor.onPageLoaded(url)
        }

        /**
         * Lets the client report page events without referring to the fragment. The fragment
         * supplies the implementation in setupWebView.
         */
        interface PaywallInteractor {
            fun onPageLoaded(urlLoaded: String)
            fun onPay(packageName: String?)
            fun onClose(packageName: String?)
            fun onRestore()
            fun onOfferDisplayed()
        }

        companion object {
            private const val QUERY_PARAM_PACKAGE = "package"
        }
    }

    companion object {
        private const val FROM = "from"

        private const val PARAMS = "params"
        private const val PAYWALL_CONTEXT = "paywallContext"
        private const val SHOW_ERROR = "showError"

        /**
         * Writes all four keys that the view model factory and onViewCreated read back. showError
         * decides whether failures show a dialog first or report cancellation at once.
         */
        fun newInstance(
            from: String,
            paywallContext: String,
            params: PaywallSource,
            showError: Boolean
        ): PaywallFragment {
            val fragment = PaywallFragment()
            val bundle = Bundle()
            bundle.putString(FROM, from)
            bundle.putString(PAYWALL_CONTEXT, paywallContext)
            bundle.putSerializable(PARAMS, params)
            bundle.putBoolean(SHOW_ERROR, showError)
            fragment.arguments = bundle
            return fragment
        }
    }
}
