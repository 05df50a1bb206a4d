/*
 * Static int fields holding layout ids, each set from the R class when LayoutIds is first loaded.
 */
package resources;

import fr.quanevia.R;

/** Layout resource ids the code reads, each the matching R field. */
public abstract class LayoutIds {
    public static int footer_lottie = R.layout.footer_lottie;
    /**
     * This field and frame_text drop the resources_ prefix of their layout names, so searching by
     * field name won't find the layout file.
     */
    public static int fragment_container = R.layout.resources_fragment_container;
    public static int frame_text = R.layout.resources_frame_text;
    public static int header_button = R.layout.header_button;
    public static int image_text_pair = R.layout.image_text_pair;
    public static int lottie_label = R.layout.lottie_label;
    public static int lottie_text = R.layout.lottie_text;
    public static int outline_text = R.layout.outline_text;
    public static int video_footer = R.layout.video_footer;
    public static int weight_picker = R.layout.weight_picker;
}
