/*
 * Retrofit interface whose one endpoint sends a MenstruationCycleBody as the JSON body of a PUT
 * request and delivers a MenstruationCycleResponse.
 */
package api3;

import retrofit2.http.Body;
import retrofit2.http.PUT;


import kotlin.coroutines.Continuation;

import fr.quanevia.menstruationcycle.data.model.MenstruationCycleBody;
import fr.quanevia.menstruationcycle.data.model.MenstruationCycleResponse;

public interface MenstruationCycleApi {

  /**
   * Written in Kotlin suspend form: the Continuation receives the parsed response.
   */
  @PUT("me/ongoing_menstruation_cycle")
  Object postOngoingMenstruationCycle(@Body MenstruationCycleBody body, Continuation<? super MenstruationCycleResponse> continuation);
}
