package designresources;

import fr.quanevia.R;

/** Font resource ids the code reads, each the matching R field. */
public abstract class FontResources {
    public static int buttonFont = R.font.button_font;
}
