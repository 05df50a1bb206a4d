package app.debug;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface NewsletterRepository {

    /**
     * Subscribes the signed-in user to the newsletter (a suspend function seen from Kotlin).
     */
    Object subscribe(Continuation<? super Unit> continuation);
}
