/*
 * One suspending POST whose opt-in type is fixed in the URL query.
 */
package api2;

import retrofit2.http.POST;


import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface NewsletterApi {

    @POST("rgpd/optin?optin_type=newsletter_v1.0")
    Object optInNewsletter(Continuation<? super Unit> continuation);
}
