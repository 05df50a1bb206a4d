/*
 * Tag model filled by Gson from uuid, label, picture and posts_count. It is parceled through
 * Tag$$Parcelable and is also Serializable. equals and hashCode use the same four fields, so two
 * tags match only when id, label, picture URL and count all agree.
 */
package fr.quanevia.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.parceler.Parcel;

@Keep
@Parcel
public class Tag implements Serializable {

    @SerializedName("uuid")
    @Expose
    public String id;

    @SerializedName("label")
    @Expose
    public String label;

    @SerializedName("picture")
    @Expose
    public String pictureUrl;

    @SerializedName("posts_count")
    @Expose
    public int count;

    /**
     * Empty constructor, needed where a Tag is built before its fields are set, as
     * Tag$$Parcelable.read does.
     */
    public Tag() {

    }

    public Tag(String label) {
        this.label = label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Tag tag = (Tag) o;

        // Count takes part in equality, so the same tag with a different posts count does not
        // match.
        if (count != tag.count) return false;
        if (!Objects.equals(id, tag.id)) return false;
        if (!Objects.equals(label, tag.label)) return false;
        return Objects.equals(pictureUrl, tag.pictureUrl);
    }

    @Override
    public int hashCode() {
        // Combines the four fields that equals compares, with a null field counting as 0, so equal
        // tags hash alike. For example, a tag whose only set field is count 3 gives 0, then 0,
        // then 3, then 31*3 = 93.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + count;
        result = 31 * result + (pictureUrl != null ? pictureUrl.hashCode() : 0);
        return result;
    }
}
