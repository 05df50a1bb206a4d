/*
 * Shows a two-button screen for analytics testing. The first button sets AnalyticsForTest.activate
 * to true and closes the screen. The second button only closes it.
 */
package fr.quanevia.analytics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding2.TwoButtonBinding

class ActivateAnalyticsTestActivity : Activity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ActivateAnalyticsTestActivity::class.java)
            // Needed when context is not an Activity, such as an application context, because
            // starting an activity from outside an activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: TwoButtonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TwoButtonBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.firstButton.setOnClickListener {
            AnalyticsForTest.activate = true
            finish()
        }

        binding.secondButton.setOnClickListener {
            finish()
        }
    }

}
