package navigation

import android.content.Intent

/** Receives the intent of a screen that answers with a result, for the caller to launch (missing; written from its caller). */
fun interface ResultCallback {
    fun onResult(intent: Intent)
}
