package res;

import fr.quanevia.R;

/** Styleable array and attribute index of the post text view, each the matching R field. */
public abstract class StyleableIds {
    public static int[] postText = R.styleable.postText;
    public static int postTextEllipsized = R.styleable.postText_ellipsized;
}
