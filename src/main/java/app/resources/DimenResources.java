package app.resources;

import fr.quanevia.R;

/** Dimen resource ids the code reads, each the matching R field. */
public abstract class DimenResources {
    public static int messageImageSize = R.dimen.messageImageSize;
}
