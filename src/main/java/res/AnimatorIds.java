package res;

import fr.quanevia.R;

/** Animator resource ids the code reads, each the matching R field. */
public abstract class AnimatorIds {
    public static int buttonStateAnimator = R.animator.button_state_animator;
}
