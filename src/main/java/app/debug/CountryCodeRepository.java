/*
 * Holds a settable country code with two flags, and fetches a region for a code through a
 * Continuation.
 */
package app.debug;

import kotlin.coroutines.Continuation;

public interface CountryCodeRepository {

    Object fetchRegion(String countryCode, Continuation continuation);

    public String getCountryCode();

    public void setCountryCode(String countryCode);

    public boolean isSupported();
    public boolean isLocalized();
}
