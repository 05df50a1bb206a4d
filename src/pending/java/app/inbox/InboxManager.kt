package app.inbox

import android.content.Context
import com.moengage.core.internal.inbox.InboxHandler
import core.logger.Logger
import core.model.SdkInstance
import core.storage.DbAdapter

object InboxManager {

    /**
     * Runs once, on first access to this object, so the handler lookup happens at most once per
     * process.
     */
    init {
        // Look up the inbox handler in case the inbox module is on the classpath
        loadInAppHandler()
    }

    fun initialize(
        context: Context,
        unencryptedSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unencryptedDbAdapter: DbAdapter,
        encryptedDbAdapter: DbAdapter
    ) {

    }

    /**
     * Instantiates the inbox handler via reflection, logs if the inbox module is missing
     */
    private fun loadInAppHandler() {
        try {
            // Reflection keeps the inbox module optional; the new instance is only cast and then
            // discarded.
            Class.forName("com.moengage.inbox.core.internal.InboxHandlerImpl").newInstance() as InboxHandler
        } catch (e: Throwable) {
            // Any Throwable, including a missing class or a failed cast, ends up here and is only
            // logged.
            Logger.print(
                message = {
                    "Core_InboxManager loadInAppHandler() : Inbox Module not present "
                }
            )
        }
    }
}
