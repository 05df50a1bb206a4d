package app.extensions

import android.content.res.Resources
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import crashreporting.CrashReporter
import fr.quanevia.common.model.Resource
import fr.quanevia.common.model.isFrench
import java.io.IOException
import java.util.Locale
import java.util.Random
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Launch a remote call in the given context, ignoring any failure
 */
fun launchRemoteCall(coroutineContext: CoroutineContext, remoteDataCall: suspend () -> Any?) {
    CoroutineScope(coroutineContext).launch {
        try {
            // Failures inside fetchWithRetry already come back as an error Resource, so this catch
            // only sees what escapes that call.
            fetchWithRetry(block = remoteDataCall)
        } catch (t: Throwable) {
        }
    }
}

/**
 * Fetch remote call with retry
 */
suspend fun fetchWithRetry(retries: Int = 3, tag: String? = null, block: suspend () -> Any?): Resource<Any> {
    // Only IllegalStateException is retried, so with retries = 3 the block runs at most 4 times;
    // other failures return an error at once.
    try {
        return Resource.fromResult(block(), tag)
    } catch (t: Throwable) {
        if (t is CancellationException) throw t
        // Every other failure is recorded, including the ones that are then retried.
        CrashReporter.recordException(t)
        if (t is IllegalStateException && retries > 0) {
            return fetchWithRetry(retries - 1, tag, block)
        }
        return Resource.error(t, tag = tag)
    }
}

/**
 * Launch a remote call in the given context and return its job
 */
fun asyncRemoteCall(coroutineContext: CoroutineContext, remoteDataCall: suspend () -> Any?): Job {
    // The returned Job lets the caller cancel or join; the Resource result itself is dropped.
    return CoroutineScope(coroutineContext).launch {
        fetchWithRetry(block = remoteDataCall)
    }
}

/**
 * Get drawable resource id by package and name
 */
fun Resources.getDrawableId(packageName: String, name: String): Int {
    return getIdentifier(name, "drawable", packageName)
}

/**
 * Kotlin fun to get raw resource id by lib and name
 */
fun Resources.getRawId(packageName: String, name: String): Int {
    return getIdentifier(name, "raw", packageName)
}

/**
 * Return string from library
 */
fun Resources.getStringByName(packageName: String, name: String): String {
    val resultId = getIdentifier(name, "string", packageName)
    // getIdentifier returns 0 when the name is not found, and getString(0) then throws
    // Resources.NotFoundException.
    return getString(resultId)
}

/**
 * Kotlin fun to get a random value within range
 */
fun IntRange.randomInRange(): Int {
    // Both ends are included: for 1..6, nextInt(6) gives 0..5, shifted to 1..6. An empty range
    // throws from nextInt.
    return Random().nextInt(endInclusive + 1 - start) + start
}

/**
 * Generic function to launch coroutine on given dispatcher
 */
fun launchOnDispatcher(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit) {
    // Each call gets its own SupervisorJob, so a failing block cancels nothing launched by other
    // calls.
    CoroutineScope(SupervisorJob() + dispatcher).launch {
        block()
    }
}

/**
 * Execute block only if fragment is added and not detached
 */
fun Fragment.runIfAttached(block: (Fragment) -> Unit) {
    if (!isDetached && isAdded) {
        block.invoke(this)
    }
}

/**
 * Plural string where a zero quantity uses the quantity 1 in the user app country
 */
fun Resources.getPluralString(pluralId: Int, quantity: Int): String {
    // The plural form is chosen with 1, but the text is still formatted with the real quantity, so
    // 0 is shown.
    val pluralQuantity = if (Locale.getDefault().isFrench && quantity == 0) 1 else quantity
    return getQuantityString(pluralId, pluralQuantity, quantity)
}

/**
 * Log error with context
 */
fun Throwable.logException(message: String) {
    FirebaseCrashlytics.getInstance().log("$message${getErrorMessage(this)}")
    // Wrapping keeps the original as the cause while the reported exception carries the context
    // message.
    FirebaseCrashlytics.getInstance().recordException(Throwable(message, this))
}

/**
 * Exponential delay retry mechanism, retrying on IOException
 */
suspend fun <T> retryWithBackoff(times: Int = 3, initialDelay: Long = 1000, factor: Double = 2.0, block: suspend () -> T): T {
    var currentDelay = initialDelay
    // With times = 3, two guarded attempts wait 1000 ms and then 2000 ms; exceptions from the last
    // call reach the caller. When times is 1 or less, the block runs once, unguarded.
    repeat(times - 1) {
        try {
            return block()
        } catch (e: IOException) {
            delay(currentDelay)
            currentDelay = (currentDelay * factor).toLong()
        }
    }
    return block()
}


private fun getErrorMessage(t: Throwable): String? {
    // Takes the first non-null message, going down two causes deep, then the top stack frame. It
    // is null when all of these are missing.
    return t.message
        ?: t.localizedMessage
        ?: t.cause?.message
        ?: t.cause?.localizedMessage
        ?: t.cause?.cause?.message
        ?: t.cause?.cause?.localizedMessage
        ?: t.stackTrace.firstOrNull()?.toString()
}

/**
 * Show DialogFragment with manager.
 */
fun <T> T.showDialog(manager: FragmentManager, tag: String?)
        where T : DialogFragment {
    val transaction = manager.beginTransaction()
    transaction.add(this, tag)
    // commit only schedules the transaction; the dialog is added later, when the manager runs it.
    transaction.commit()
}

/**
 * Format count, rounded down and capped at 1000
 */
fun formatCount(count: Int): String {
    val isFrench = Locale.getDefault().isFrench
    // Values under 20, negatives included, are shown exactly.
    return if (count < 20) count.toString()
    else if (count >= 1000) {
        if (isFrench) "+1000" else "1000+"
    } else {
        // Keeps the first digit and zeroes the rest: 347 becomes "300+", or "+300" in the user app
        // country.
        val digits = count.toString().toCharArray()
        val firstDigit = digits[0].uppercaseChar()
        val zeros = (1 until digits.size).joinToString("", transform = { "0" })
        val rounded = "$firstDigit$zeros"
        if (isFrench) "+${rounded}" else "$rounded+"
    }
}

/**
 * Remove every char other than letters, digits, hyphens, spaces and the listed accented letters
 */
fun String.sanitize(): String {
    val pattern = Regex("[^A-Za-z0-9-àÀâÂäÄéÉèÈêÊëËïÏôÔöÖùÙûÛüÜçÇœ ]+")
    return pattern.replace(this, "")
}
