/*
 * Stores app version info, a title and description that Gson reads from JSON and ActiveAndroid
 * saves in the AppVersion table. update replaces whatever rows are already stored.
 */
package fr.quanevia.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "AppVersion")
public class AppVersion extends Model {

    @Column(name = "title") @SerializedName("title") @Expose public String title;
    @Column(name = "description") @SerializedName("description") @Expose public String description;

    /**
     * Deletes every stored row first, so a null argument just empties the table, and a non-null
     * one is left as the only row.
     */
    public static void update(AppVersion appVersion) {
        new Delete().from(AppVersion.class).execute();
        if (appVersion != null) appVersion.save();
    }

}
