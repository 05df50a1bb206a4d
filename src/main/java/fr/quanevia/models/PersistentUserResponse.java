/*
 * Gson envelope that reads the persistent_user JSON object into a PersistentUser, available
 * through the getter and replaceable through the setter. The field stays null when that key is
 * absent from the response.
 */
package fr.quanevia.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public final class PersistentUserResponse {
    public static final int $stable = 8;
    @SerializedName("persistent_user")
    @Expose
    private PersistentUser persistentUser;

    public final PersistentUser getPersistentUser() {
        return this.persistentUser;
    }

    public final void setPersistentUser(PersistentUser persistentUser2) {
        this.persistentUser = persistentUser2;
    }
}
