package designresources;

import fr.quanevia.R;

/** Drawable resource ids the code reads, each the matching R field. */
public abstract class DrawableResources {
    public static int buttonRectanglePrimaryBackground = R.drawable.button_rectangle_primary_background;
    public static int buttonRectangleSecondaryBackground = R.drawable.button_rectangle_secondary_background;
}
