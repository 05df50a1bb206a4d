package api3;

import Jn.Body;
import Jn.p_2;

import Xl.Continuation;

import fr.quanevia.menstruationcycle.data.model.MenstruationCycleBody;
import fr.quanevia.menstruationcycle.data.model.MenstruationCycleResponse;

public interface MenstruationCycleApi {

  /**
   * Suspend-style signature: the MenstruationCycleResponse comes back through the continuation
   * parameter.
   */
  @p_2("me/ongoing_menstruation_cycle")
  Object postOngoingMenstruationCycle(@Body MenstruationCycleBody body, Continuation<? super MenstruationCycleResponse> continuation);
}
