/*
 * Declares one Retrofit call that fetches the gamification levels.
 */
package fr.quanevia.ws.backend.services.gamification;

import fr.quanevia.models.GamificationLevels;

import retrofit2.Call;
import retrofit2.http.GET;

interface WSGamificationService {
    @GET("gamification/levels")
    Call<GamificationLevels> levels();
}
