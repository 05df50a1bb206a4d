package fr.quanevia.common.data.model;

import Zl.a_2;
import Zl.b_2;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The serialized names fix the lowercase JSON values, so renaming a constant keeps its wire value.
 */
@Keep
public enum MaternityStatus {
    @Expose
    @SerializedName("trying")
    TRYING,
    @Expose
    @SerializedName("pregnant")
    PREGNANT,
    @Expose
    @SerializedName("mother")
    MOTHER;

    public static a_2 getEntries() {
        return entries;
    }

    private static final a_2 entries = b_2.a(values());
}
