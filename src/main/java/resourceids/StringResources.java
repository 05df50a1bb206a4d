package resourceids;

import fr.quanevia.R;

/** String resource ids the code reads, each the matching R field. */
public abstract class StringResources {
    public static int errorMessage = R.string.errorMessage;
}
