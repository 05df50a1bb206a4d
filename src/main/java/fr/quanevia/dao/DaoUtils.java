/*
 * Wipes local data on logout: logOut() calls DaoUser.clear() and then runs one ActiveAndroid
 * Delete per listed model, removing every row with no filter.
 */
package fr.quanevia.dao;

import com.activeandroid.query.Delete;

import fr.quanevia.models.AppVersion;
import fr.quanevia.models.DaoEmoji;
import fr.quanevia.models.DemandUser;
import fr.quanevia.models.Notification;
import fr.quanevia.models.Picture;
import fr.quanevia.models.Relative;
import fr.quanevia.models.StickerPack;

public class DaoUtils {

  /**
   * A model that holds per-user data needs its own Delete line here, or its rows survive logout.
   */
  public static void logOut() {
    DaoUser.clear();
    new Delete().from(DaoUser.class).execute();
    new Delete().from(Notification.class).execute();
    new Delete().from(Relative.class).execute();
    new Delete().from(DemandUser.class).execute();
    new Delete().from(AppVersion.class).execute();
    new Delete().from(StickerPack.class).execute();
    new Delete().from(DaoEmoji.class).execute();
    new Delete().from(Picture.class).execute();
    new Delete().from(Badge.class).execute();
    new Delete().from(OptIn.class).execute();
  }

}
