/*
 * Holds layout resource IDs as public static, non-final ints. The thirty-eight numbered fields are
 * fixed literals, and the named fields copy R.layout constants at class initialization. Most names
 * mirror R in camelCase, but four fields drop a res_ prefix that their R entries carry.
 */
package app.res;

import fr.quanevia.R;

/**
 * The class is abstract and static-only, so no instance is made. Reading any field initializes all
 * of them together.
 */
public abstract class LayoutIds {
    /**
     * This literal has no resource name attached, and it stays the same if R is renumbered.
     */
    public static int layout1 = 2131558497;
    public static int layout2 = 2131558521;
    public static int layout3 = 2131558554;
    public static int layout4 = 2131558568;
    public static int layout5 = 2131558574;
    public static int layout6 = 2131558734;
    public static int layout7 = 2131558989;
    public static int layout8 = 2131559005;
    public static int layout9 = 2131559010;
    public static int layout10 = 2131559011;
    public static int layout11 = 2131559012;
    public static int layout12 = 2131559013;
    public static int layout13 = 2131559014;
    public static int layout14 = 2131559016;
    public static int layout15 = 2131559020;
    public static int layout16 = 2131559023;
    public static int layout17 = 2131559025;
    public static int layout18 = 2131559032;
    public static int layout19 = 2131559033;
    public static int layout20 = 2131559036;
    public static int layout21 = 2131559037;
    public static int layout22 = 2131559038;
    public static int layout23 = 2131559042;
    public static int layout24 = 2131559046;
    public static int layout25 = 2131559048;
    public static int layout26 = 2131559051;
    public static int layout27 = 2131559052;
    public static int layout28 = 2131559053;
    public static int layout29 = 2131559056;
    public static int layout30 = 2131559058;
    public static int layout31 = 2131559060;
    public static int layout32 = 2131559061;
    public static int layout33 = 2131559064;
    public static int layout34 = 2131559065;
    public static int layout35 = 2131559067;
    public static int layout36 = 2131559068;
    public static int layout37 = 2131559069;
    /**
     * layout38 ends the literal run.
     */
    public static int layout38 = 2131559076;

    // Fields the code reads, each the matching R resource.
    public static int buttonPair = R.layout.button_pair;
    public static int card = R.layout.card;
    public static int cardOverlay = R.layout.card_overlay;
    public static int datePicker = R.layout.date_picker;
    public static int fourEditTexts = R.layout.four_edit_texts;
    public static int iconLabel = R.layout.icon_label;
    public static int imageAndText = R.layout.image_and_text;
    /**
     * The field drops the res_ prefix of R.layout.res_image_pair, so searching R requires the
     * prefixed name.
     */
    public static int imagePair = R.layout.res_image_pair;
    public static int labelWithIcon = R.layout.label_with_icon;
    /**
     * Also maps to a res_-prefixed R name, res_media_item.
     */
    public static int mediaItem = R.layout.res_media_item;
    public static int multiView = R.layout.multi_view;
    public static int numberPickers = R.layout.number_pickers;
    public static int photo = R.layout.photo;
    public static int postFooter = R.layout.post_footer;
    /**
     * Also maps to a res_-prefixed R name, res_post_item.
     */
    public static int postItem = R.layout.res_post_item;
    public static int recycler = R.layout.recycler;
    public static int searchBar = R.layout.search_bar;
    /**
     * searchField reads R.layout.res_search_field, which is a separate layout from searchBar and
     * searchView.
     */
    public static int searchField = R.layout.res_search_field;
    public static int searchView = R.layout.search_view;
    public static int selectorView = R.layout.selector_view;
    public static int singleImage = R.layout.single_image;
    public static int switchRow = R.layout.switch_row;
    public static int tab = R.layout.tab;
    public static int tagFlow = R.layout.tag_flow;
    public static int textField = R.layout.text_field;
    public static int textPair = R.layout.text_pair;
    public static int textRow = R.layout.text_row;
    public static int title = R.layout.title;
    /**
     * twoTexts and textPair read different R entries, two_texts and text_pair, despite their
     * similar names.
     */
    public static int twoTexts = R.layout.two_texts;
}
