package designresources;

import fr.quanevia.R;

/** Animator resource ids the code reads, each the matching R field. */
public abstract class AnimatorResources {
    public static int buttonPressAnimator = R.animator.button_press_animator;
}
