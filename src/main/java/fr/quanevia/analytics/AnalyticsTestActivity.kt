/*
 * Displays the text passed by start() and closes when its button is tapped.
 */
package fr.quanevia.analytics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding2.ButtonTextBinding

class AnalyticsTestActivity : Activity() {

    private lateinit var binding: ButtonTextBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ButtonTextBinding.inflate(this.layoutInflater)
        this.setContentView(this.binding.root)

        this.binding.button.setOnClickListener { this.finish() }

        // If the extra is missing this is null, and the caption shows no text.
        val text: String? = this.intent.getStringExtra(TEXT)
        this.binding.caption.text = text
    }

    companion object {

        private const val TEXT = "TEXT"

        fun start(context: Context, text: String) {
            val intent = Intent(context, AnalyticsTestActivity::class.java)
                .apply { putExtra(TEXT, text) }

            // Required because AnalyticsForTest passes the Application context, which is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(intent)
        }
    }
}
