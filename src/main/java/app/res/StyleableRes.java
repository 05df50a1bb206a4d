/*
 * Groups of public static fields, one group per custom view: first the int[] of that view's
 * declared attributes, then one index per attribute, named after the array. A view passes the
 * array to obtainStyledAttributes and then reads each value from the returned TypedArray at the
 * index field. An index only points into its own group's array. The fields are not final, so each
 * takes its value from R when this class is first initialized.
 */
package app.res;

import fr.quanevia.R;

/** Styleable arrays and attribute indexes the design views read, each the matching R field. */
public abstract class StyleableRes {
    /**
     * A view reading this group gets three values from one TypedArray: the background color list,
     * the background shape and the text color.
     */
    public static int[] ButtonWithCustomColor = R.styleable.ButtonWithCustomColor;
    public static int ButtonWithCustomColor_bg_color_list = R.styleable.ButtonWithCustomColor_bg_color_list;
    public static int ButtonWithCustomColor_bg_shape = R.styleable.ButtonWithCustomColor_bg_shape;
    public static int ButtonWithCustomColor_text_color = R.styleable.ButtonWithCustomColor_text_color;
    /**
     * FilterButton and FooterButtonFade each declare a single attribute, so each of their arrays
     * has one index field beside it.
     */
    public static int[] FilterButton = R.styleable.FilterButton;
    public static int FilterButton_dsf_text = R.styleable.FilterButton_dsf_text;
    public static int[] FooterButtonFade = R.styleable.FooterButtonFade;
    public static int FooterButtonFade_dfbf_is_rectangle = R.styleable.FooterButtonFade_dfbf_is_rectangle;
    /**
     * HeaderPrimary has the largest group with eight indexes. A header that reads all of them gets
     * back icon, right icons, title drawable, background color, both visibility flags and the
     * title from the same TypedArray.
     */
    public static int[] HeaderPrimary = R.styleable.HeaderPrimary;
    public static int HeaderPrimary_backIcon = R.styleable.HeaderPrimary_backIcon;
    public static int HeaderPrimary_iconRight = R.styleable.HeaderPrimary_iconRight;
    public static int HeaderPrimary_iconRightSecondary = R.styleable.HeaderPrimary_iconRightSecondary;
    public static int HeaderPrimary_titleDrawable = R.styleable.HeaderPrimary_titleDrawable;
    public static int HeaderPrimary_backgroundColor = R.styleable.HeaderPrimary_backgroundColor;
    public static int HeaderPrimary_showBack = R.styleable.HeaderPrimary_showBack;
    public static int HeaderPrimary_showSeparator = R.styleable.HeaderPrimary_showSeparator;
    public static int HeaderPrimary_title = R.styleable.HeaderPrimary_title;
    public static int[] HeaderTitle = R.styleable.HeaderTitle;
    public static int HeaderTitle_iconEnd = R.styleable.HeaderTitle_iconEnd;
    public static int[] PremiumTagView = R.styleable.PremiumTagView;
    public static int PremiumTagView_text = R.styleable.PremiumTagView_text;
    public static int PremiumTagView_textColor = R.styleable.PremiumTagView_textColor;
    public static int[] SearchBar = R.styleable.SearchBar;
    public static int SearchBar_hint = R.styleable.SearchBar_hint;
    public static int[] SectionTitle = R.styleable.SectionTitle;
    public static int SectionTitle_text = R.styleable.SectionTitle_text;
    public static int[] SpacerView = R.styleable.SpacerView;
    public static int SpacerView_size = R.styleable.SpacerView_size;
    public static int[] SwitchWithLabel = R.styleable.SwitchWithLabel;
    public static int SwitchWithLabel_checked = R.styleable.SwitchWithLabel_checked;
    public static int SwitchWithLabel_label = R.styleable.SwitchWithLabel_label;
    /**
     * TextFieldWithInfo has ten index fields. They are not in alphabetical order, but that does
     * not matter because each field holds its own R value and not a position counted in this file.
     */
    public static int[] TextFieldWithInfo = R.styleable.TextFieldWithInfo;
    public static int TextFieldWithInfo_autofillHints = R.styleable.TextFieldWithInfo_autofillHints;
    public static int TextFieldWithInfo_hint = R.styleable.TextFieldWithInfo_hint;
    public static int TextFieldWithInfo_info = R.styleable.TextFieldWithInfo_info;
    public static int TextFieldWithInfo_inputKindValue = R.styleable.TextFieldWithInfo_inputKindValue;
    public static int TextFieldWithInfo_drawableLeft = R.styleable.TextFieldWithInfo_drawableLeft;
    public static int TextFieldWithInfo_drawableRight = R.styleable.TextFieldWithInfo_drawableRight;
    public static int TextFieldWithInfo_imeOptions = R.styleable.TextFieldWithInfo_imeOptions;
    public static int TextFieldWithInfo_inputKind = R.styleable.TextFieldWithInfo_inputKind;
    public static int TextFieldWithInfo_maxLength = R.styleable.TextFieldWithInfo_maxLength;
    public static int TextFieldWithInfo_infoIsError = R.styleable.TextFieldWithInfo_infoIsError;
    /**
     * This group breaks the naming pattern. The index fields drop the underscore that their R
     * names contain, so buttonPrimaryLargeText holds R.styleable.buttonPrimary_largeText.
     */
    public static int[] buttonPrimary = R.styleable.buttonPrimary;
    public static int buttonPrimaryLargeText = R.styleable.buttonPrimary_largeText;
    public static int buttonPrimaryRectangle = R.styleable.buttonPrimary_rectangle;
}
