package app.res;

import fr.quanevia.R;

/**
 * Not final, so these values can be overwritten at runtime and are not constant expressions.
 */
public abstract class MipmapIds {
    public static int mipmap1 = 2130837504;
    public static int mipmap2 = 2130837505;

    // Fields the code reads, each the matching R resource.
    public static int buttonPressAnimator = R.animator.button_press_animator;
    public static int buttonWhiteStateAnimator = R.animator.button_white_state_animator;
}
