package resources;

import fr.quanevia.R;

/** Anim resource ids the code reads, each the matching R field. */
public abstract class AnimationResources {
    public static int ENTER_ANIM = R.anim.enter_anim;
    public static int EXIT_ANIM = R.anim.exit_anim;
    public static int resEnter = R.anim.res_enter;
    public static int resExit = R.anim.res_exit;
}
