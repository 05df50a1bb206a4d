/*
 * Loads entries by position or by key through Kotlin Continuation-based calls returning Object.
 */
package data.paging;

import kotlin.coroutines.Continuation;

public interface NotificationRepository {

    Object loadAt(long position, Continuation continuation);

    Object loadByKey(String key, Continuation continuation);
}
