package resources;

import fr.quanevia.R;

/** String resource ids the code reads, each the matching R field. */
public abstract class StringResources {
    public static int followed = R.string.followed;
    public static int followers = R.string.followers;
    public static int network_error = R.string.network_error;
    public static int network_error2 = R.string.network_error2;
    public static int other_followed = R.string.other_followed;
    public static int other_followers = R.string.other_followers;
    public static int post_topic_limit_reached = R.string.post_topic_limit_reached;
}
