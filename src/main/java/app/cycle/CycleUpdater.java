package app.cycle;

import fr.quanevia.menstruationcycle.domain.entity.MenstruationCycle;
import kotlin.coroutines.Continuation;

public interface CycleUpdater{
	 abstract class CycleUpdaterDefaults {
		// Replaces every argument whose bit is set in the mask with null before delegating.
		public static Object updateMenstruationCycle$default(CycleUpdater cycleUpdater, Long l, Integer num, Integer num2, Integer num3, Continuation<? super MenstruationCycle> continuation, int i, Object obj) {

			// A non-null marker argument makes the call fail before any argument is touched.
			if (obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateMenstruationCycle");
			}
			// Bit 1 of the mask clears the first argument, bit 2 the second, bit 4 the third and
			// bit 8 the fourth; for example mask 5 nulls l and num2.
			if ((i & 1) != 0) {
				l = null;
			}
			if ((i & 2) != 0) {
				num = null;
			}
			if ((i & 4) != 0) {
			num2 = null;
			}
			if ((i & 8) != 0) {
			num3 = null;
			}
			return cycleUpdater.updateMenstruationCycle(l, num, num2, num3, continuation);
		}
	 }

	Object updateMenstruationCycle(Long l, Integer num, Integer num2, Integer num3, Continuation<? super MenstruationCycle> continuation);
}
