package app.cycle;

import fr.quanevia.menstruationcycle.domain.entity.MenstruationCycle;
import kotlin.coroutines.Continuation;

public interface CycleUpdater{
	 abstract class CycleUpdaterDefaults {
		// Replaces every argument whose bit is set in the mask with null before delegating.
		public static Object updateMenstruationCycle$default(CycleUpdater cycleUpdater, Long timestamp, Integer periodDuration, Integer cycleDuration, Integer lutealDuration, Continuation<? super MenstruationCycle> continuation, int mask, Object marker) {

			// A non-null marker argument makes the call fail before any argument is touched.
			if (marker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateMenstruationCycle");
			}
			// Bit 1 of the mask clears the first argument, bit 2 the second, bit 4 the third and
			// bit 8 the fourth; for example mask 5 nulls timestamp and cycleDuration.
			if ((mask & 1) != 0) {
				timestamp = null;
			}
			if ((mask & 2) != 0) {
				periodDuration = null;
			}
			if ((mask & 4) != 0) {
			cycleDuration = null;
			}
			if ((mask & 8) != 0) {
			lutealDuration = null;
			}
			return cycleUpdater.updateMenstruationCycle(timestamp, periodDuration, cycleDuration, lutealDuration, continuation);
		}
	 }

	Object updateMenstruationCycle(Long timestamp, Integer periodDuration, Integer cycleDuration, Integer lutealDuration, Continuation<? super MenstruationCycle> continuation);
}
