package res;

import fr.quanevia.R;

/** Array resource ids the code reads, each the matching R field. */
public abstract class ResourceArrays {
    public static int weeks = R.array.weeks;
    public static int days = R.array.days;
}
