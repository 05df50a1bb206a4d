package designresources;

import fr.quanevia.R;

/** Color resource ids the code reads, each the matching R field. */
public abstract class ColorResources {
    public static int buttonRectanglePrimaryText = R.color.buttonRectanglePrimaryText;
    public static int buttonRectangleSecondaryText = R.color.buttonRectangleSecondaryText;
}
