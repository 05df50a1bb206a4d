package logging

import android.util.Log

/**
 * A debug line under [tag] (the ads managers log their loads with it). Declared nowhere in the first
 * commit; written from its callers.
 */
fun log(tag: String, message: String) {
    Log.d(tag, message)
}
