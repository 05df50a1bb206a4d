/*
 * Hosts a PaywallFragment and reports its outcome back to whoever opened the screen. Callers build
 * the same Intent through start, which opens it with no result, or launch, which delivers the
 * result to an ActivityResultLauncher. onCreate reads the extras back into the fragment. The
 * fragment then calls onPaywallSuccess or onPaywallCancelled through PaywallListener. The extra
 * keys written in newIntent must match those read in onCreate and onPaywallSuccess.
 */
package fr.quanevia.purchase.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding2.FragmentContainerAltBinding
import fr.quanevia.purchase.presentation.fragment.PaywallFragment
import listener.PaywallListener
import paywall.PaywallSource
import app.resources.ColorResources
import androidx.activity.result.ActivityResultLauncher
import app.view.applySystemBarColor
import app.view.isDarkTheme

class PaywallActivity : AppCompatActivity(), PaywallListener {

    companion object FACTORY {

        fun start(context: Context, from: String, paywallContext: String,
                  fromTap: String? = null, params: PaywallSource, tag: String? = null,
                  showError: Boolean = true) {
            context.startActivity(
                newIntent(context, from, paywallContext, fromTap, params, tag, showError)
            )
        }

        fun launch(context: Context, launcher: ActivityResultLauncher<Intent>, from: String,
                   paywallContext: String, fromTap: String? = null,
                   params: PaywallSource, tag: String? = null, showError: Boolean = true) {
            launcher.launch(
                newIntent(context, from, paywallContext, fromTap, params, tag, showError)
            )
        }

        /**
         * fromTap and tag may be null. params is later read with getSerializableExtra, so it must
         * arrive as a Serializable extra.
         */
        private fun newIntent(context: Context, from: String,
                              paywallContext: String, fromTap: String? = null,
                              params: PaywallSource, tag: String? = null, showError: Boolean = true): Intent {
            return Intent(context, PaywallActivity::class.java).apply {
                putExtra("from", from)
                putExtra("paywallContext", paywallContext)
                putExtra("fromTap", fromTap)
                putExtra("params", params)
                putExtra("tag", tag)
                putExtra("showError", showError)
            }
        }
    }

    private lateinit var binding: FragmentContainerAltBinding

    override fun onPaywallSuccess() {
        // Copies tag and fromTap back from the launching Intent so the caller can tell which
        // request succeeded. Each is null if it was not supplied.
        setResult(Activity.RESULT_OK, Intent()
                .putExtra("tag", intent.getStringExtra("tag"))
                .putExtra("fromTap", intent.getStringExtra("fromTap")))
        finish()
    }

    override fun onPaywallCancelled() {
        // Attaches no data, so the caller sees only the code.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onBackPressed() {
        // Let the displayed paywall fragment react before the activity closes
        val paywallFragment = supportFragmentManager.fragments.firstOrNull { it is PaywallFragment } as? PaywallFragment
        // The activity finishes whether or not a PaywallFragment was found. Unless setResult ran
        // earlier, the caller receives RESULT_CANCELED.
        paywallFragment?.retry()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FragmentContainerAltBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.applySystemBarColor(ColorResources.systemBar, !isDarkTheme())

        // Both string extras are force-unwrapped, so opening this activity without start or launch
        // throws here. When showError is absent it falls back to true, matching the factory
        // default.
        supportFragmentManager.beginTransaction().replace(binding.root.id,
                PaywallFragment.newInstance(
                        intent.getStringExtra("from")!!,
                        intent.getStringExtra("paywallContext")!!,
                        intent.getSerializableExtra("params") as PaywallSource,
                        intent.getBooleanExtra("showError", true)
                )
        ).commit()
    }
}
