/*
 * Retrofit calls that record one opt-in by type and fetch the current opt-ins as an OptIns model.
 */
package fr.quanevia.ws.backend.services.rgpd;

import fr.quanevia.models.OptIns;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface WSRgpdService {

    @POST("rgpd/optin")
    Call<Void> optIn(@Query("optin_type") String optinType);

    @GET("rgpd/optins")
    Call<OptIns> get();
}
