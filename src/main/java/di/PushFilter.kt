package di

import android.os.Bundle
import fr.quanevia.push.Push

/**
 * Tells which incoming pushes the app shows itself: those whose notif_type PushMgr files under an
 * aggregate. Any other push (another SDK's, or a type this version does not know) is dropped.
 */
class PushFilter {

    fun accepts(data: Map<String, String>): Boolean {
        val bundle = Bundle()
        data.forEach { (key, value) -> bundle.putString(key, value) }
        return Push.doAggregate(bundle)
    }

    companion object {
        val instance = PushFilter()
    }
}
