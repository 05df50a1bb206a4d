package app.resources;

import fr.quanevia.R;

/** String resource ids the code reads, each the matching R field. */
public abstract class StringResources {
    public static int add_topic_tab_recommended = R.string.add_topic_tab_recommended;
    public static int add_topic_tab_search = R.string.add_topic_tab_search;
    public static int newFeatureDescription = R.string.newFeatureDescription;
    public static int newFeatureTitle = R.string.newFeatureTitle;
}
