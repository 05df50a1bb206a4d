/*
 * Three maternity states that Gson reads and writes as the strings "trying", "pregnant" and
 * "mother"; @Keep stops the shrinker from removing or renaming them.
 */
package fr.quanevia.common.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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

    public static EnumEntries<MaternityStatus> getEntries() {
        return entries;
    }

    /**
     * Built once from values(), so every getEntries call returns the same list in declaration
     * order.
     */
    private static final EnumEntries<MaternityStatus> entries = EnumEntriesKt.enumEntries(values());
}
