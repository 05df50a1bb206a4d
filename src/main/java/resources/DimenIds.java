package resources;

import fr.quanevia.R;

/** Dimen resource ids the code reads, each the matching R field. */
public abstract class DimenIds {
    public static int cornerRadius = R.dimen.cornerRadius;
}
