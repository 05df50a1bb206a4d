package resources;

import fr.quanevia.R;

/** Styleable arrays and attribute indexes, each the matching R field. */
public abstract class StyleableIds {
    public static int[] BabyNameGenderView = R.styleable.BabyNameGenderView;
    public static int BabyNameGenderView_gender = R.styleable.BabyNameGenderView_gender;
    public static int[] SurveyChoiceEditText = R.styleable.SurveyChoiceEditText;
    public static int SurveyChoiceEditText_hint = R.styleable.SurveyChoiceEditText_hint;
}
