package app.debug;

import async.Continuation;

public interface NewsletterRepository {

    /**
     * Continuation-based; the returned Object carries no static element type.
     */
    Object getNewsletters(Continuation continuation);
}
