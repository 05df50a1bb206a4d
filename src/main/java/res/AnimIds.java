package res;

import fr.quanevia.R;

/** Anim resource ids the code reads, each the matching R field. */
public abstract class AnimIds {
    public static int videoErrorAppear = R.anim.video_error_appear;
}
