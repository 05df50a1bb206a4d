package resources;

import fr.quanevia.R;

/** Anim resource ids the code reads, each the matching R field. */
public abstract class AnimationIds {
    public static int enterAnim = R.anim.enter_anim;
    public static int exitAnim = R.anim.exit_anim;
}
