package app.resources;

import fr.quanevia.R;

/** Drawable resource ids the code reads, each the matching R field. */
public abstract class DrawableResources {
    public static int calendar = R.drawable.calendar;
}
