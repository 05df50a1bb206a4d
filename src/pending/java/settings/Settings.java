/*
 * Declares the stored state an app reads and writes: login session and token, user and profile,
 * device and install data, language and sort order, counters and sync times, notification switches
 * and blocked users. It also declares builders for JSON request bodies. Implementations decide
 * where the values live; the interface fixes only the types and the checked exceptions. Some
 * getters declare JSONException, so callers must handle parse failures even when they only read a
 * value.
 */
package settings;

import core.AttributeIdentity;
import core.Campaign;
import core.SdkInstance;
import core.UserRecord;
import core.AccountInfo;
import core.PrivacySnapshot;
import records.TimedRecord;
import app.inbox.model.DataPoint;
import app.inbox.model.InboxEntity;
import app.inbox.model.PayloadRecord;
import app.inbox.model.SessionState;
import app.report.BaseRequest;
import config.NotificationSettings;
import errors.SdkException;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public interface Settings {

    boolean isLoggedIn();

    AttributeIdentity getSession(String key);

    void setSession(AttributeIdentity session);

    void clearSession();

    void setAuthToken(String token);

    String getAuthToken();

    String getUserName();

    String getEmail();

    void setProfile(TimedRecord profile);

    TimedRecord getProfile();

    void setUser(UserRecord user);

    UserRecord getCurrentUser() throws JSONException;

    String getCountryCode();

    /**
     * Declares JSONException, so even this boolean check can fail with a parse error that callers
     * must handle.
     */
    boolean isPremium() throws JSONException;

    boolean isVerified();

    String getDeviceToken();

    void setDeviceId(String deviceId);

    String getDeviceName();

    long getInstallTime();

    void setInstallTime(long installTime);

    boolean isFirstLaunch();

    void setFirstLaunch(boolean isFirstLaunch);

    void setLanguage(String language);

    String getLanguage();

    SessionState getSortOrder(String key);

    void setSortOrder(SessionState sortOrder);

    void setSortMode(SessionState mode);

    List getFavorites(int limit);

    List getTopics(int limit);

    int getPageSize();

    void setPageSize(int size);

    void resetCounters();

    int getRetryCount();

    void setRetryCount(int count);

    int getCount(PayloadRecord type);

    int getMaxCount(PayloadRecord type);

    long getTotalCount(PayloadRecord type);

    long getLastSyncTime(InboxEntity type);

    long getTimestamp(DataPoint dataPoint);

    void setLastSyncTime(long timeMillis);

    long getLastUpdate();

    void setAutoSync(boolean enable);

    void setRegion(String region);

    boolean isOnline();

    void setOnline(boolean online);

    boolean isMuted();

    void setDarkMode(boolean enable);

    void putPreference(String key, String value);

    void clearCache();

    Set getBlockedUsers();

    void setBlockedUsers(Set users);

    boolean isNotificationsEnabled();

    void setNotificationsEnabled(boolean enabled);

    void setSoundEnabled(boolean enabled);

    void setVibrationEnabled(boolean enabled);

    void setFilters(List filters);

    /**
     * buildRequest and buildPayload both return a JSONObject and may throw JSONException while
     * building it.
     */
    JSONObject buildRequest(SdkInstance sdkInstance) throws JSONException;

    JSONObject buildPayload(Campaign campaign, PrivacySnapshot snapshot, SdkInstance sdkInstance) throws JSONException;

    PrivacySnapshot getPrivacy();

    NotificationSettings getNotificationSettings();

    Campaign getEnvironment();

    /**
     * The only method here that declares SdkException as well as JSONException.
     */
    BaseRequest getCredentials() throws SdkException, JSONException;

    AccountInfo getAccount() throws JSONException;

    void logout();
}
