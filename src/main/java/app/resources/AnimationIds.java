package app.resources;

import fr.quanevia.R;

/** Anim resource ids the code reads, each the matching R field. */
public abstract class AnimationIds {
    public static int default_enter = R.anim.default_enter;
    public static int default_exit = R.anim.default_exit;
    public static int next_enter = R.anim.next_enter;
    public static int next_exit = R.anim.next_exit;
    public static int next_pop_enter = R.anim.next_pop_enter;
    public static int next_pop_exit = R.anim.next_pop_exit;
}
