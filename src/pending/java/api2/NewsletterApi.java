package api2;

import Jn.o_2;

import Tl.N_2;

import Xl.d_2;

/**
 * The opt-in type and its version are fixed in the path string.
 */
public interface NewsletterApi {

    @o_2("rgpd/optin?optin_type=newsletter_v1.0")
    Object optInNewsletter(d_2<? super N_2> continuation);
}
