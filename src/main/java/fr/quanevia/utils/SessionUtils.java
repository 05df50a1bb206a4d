/*
 * Keeps the signed-in session (token, uid, country code) in static fields, each mirrored in
 * AppPreferences so it outlives the process. Getters read the in-memory field and reload from the
 * preference when it is missing. The country code is resolved from the preference first, then from
 * the mobile network's country code, then from the device locale, and any freshly resolved value
 * goes through setCountryCode, which also queues a SyncCountryCodeJob. logOut tears the session
 * down across push, server, analytics, database, Firebase and Facebook, wipes the preferences and
 * reopens the launcher activity.
 */
package fr.quanevia.utils;

import android.content.Context;
import android.content.Intent;

import fr.quanevia.QuaneviaApplication;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;

import fr.quanevia.analytics.Analytics;
import fr.quanevia.business.auth.jobs.SyncCountryCodeJob;
import fr.quanevia.dao.DaoUtils;
import fr.quanevia.jobs.JobMgr;
import fr.quanevia.log.Logger;
import fr.quanevia.ws.backend.services.profile.ApiUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class SessionUtils {

    /**
     * Null or empty means not yet loaded or cleared by logOut, which makes getUserToken read
     * AppPreferences again.
     */
    private static String token;
    private static String uid;
    /**
     * Unlike token and uid, only null triggers a reload here, so an empty string stays cached.
     */
    private static String countryCode;

    public static void saveUserToken(String token) {
        SessionUtils.token = token;
        AppPreferences.INSTANCE.setToken(token);
    }

    public static String getUserToken() {
        // An empty cache reloads too: the current screens sign in through CurrentUser, into the same preference.
        if (TextUtils.isEmpty(token)) {
            token = AppPreferences.INSTANCE.getToken();
        }
        return token;
    }

    public static String getUid() {
        if (TextUtils.isEmpty(uid)) {
            uid = AppPreferences.INSTANCE.getUid();
        }
        return uid;
    }

    public static void setUid(String uid) {
        SessionUtils.uid = uid;
        AppPreferences.INSTANCE.setUid(uid);
    }

    /**
     * Only a non-empty token counts; the uid is not checked.
     */
    public static boolean isSignedIn() {
        return (!TextUtils.isEmpty(getUserToken()));
    }

    public static String getCountryCode() {
        // A cached value skips resolution; the only change made here is the US to MX swap, which
        // setCountryCode persists and syncs.
        if (countryCode != null) {
            // A US country code with a Spanish locale is treated as Mexico
            if (countryCode.equals("US")) {
                if (AppInfo.INSTANCE.getContext().getResources().getConfiguration().locale.getLanguage().equals(new Locale("es").getLanguage())) {
                    countryCode = "MX";
                    setCountryCode("MX");
                }
            }

            return countryCode;
        }
        // A stored non-empty value is returned as is, with no rewrite and no sync job; the US to
        // MX swap applies on the next call.
        countryCode = AppPreferences.INSTANCE.getCountryCode();
        if (TextUtils.isEmpty(countryCode)) {
            TelephonyManager tManager = (TelephonyManager) AppInfo.INSTANCE.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The network operator string starts with the three-digit mobile country code (then
            // the network code), so "20801" is looked up as 208.
            String ccoNum = tManager.getNetworkOperator();
            if (ccoNum != null && ccoNum.length() >= 3) {
                countryCode = CountryCodeUtils.isoCountryCode(Integer.parseInt(ccoNum.substring(0, 3)));
                if (countryCode != null) {
                    countryCode = countryCode.toUpperCase();
                }
            }
            // An empty result from the lookup also lands here, so the locale country is used.
            if (TextUtils.isEmpty(countryCode)) { // fallback to default country on system
                countryCode = AppInfo.INSTANCE.getContext().getResources().getConfiguration().locale.getCountry();
            }
            // Saved even when the locale country is empty, and a sync job is queued.
            setCountryCode(countryCode);
        }
        return countryCode;
    }

    /**
     * Every call, including the automatic swap to MX, queues a background SyncCountryCodeJob.
     */
    public static void setCountryCode(String countryCode) {
        SessionUtils.countryCode = countryCode;
        AppPreferences.INSTANCE.setCountryCode(countryCode);
        JobMgr.getMgr().addJobInBackground(new SyncCountryCodeJob());
    }

    public static void logOut(boolean callWs) {
        QuaneviaApplication.getInstance().getPushMgr().clearAll();
        Logger.INSTANCE.log(SessionUtils.class.getSimpleName(), "Log out", true);
        // The server logout is fire and forget: both success and error are ignored, and local
        // teardown goes on at once.
        if (callWs) {
            ApiUser.INSTANCE
                    .logOut()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> { }, throwable -> { });
        } else {
            // Without the server call, teardown is skipped entirely while the app is not at least
            // STARTED, leaving local data in place.
            if (!ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return;
            }
        }
        Analytics.Companion.getMgr().logOut();
        DaoUtils.logOut();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JobMgr.getMgr().clear();
            }
        };
        FirebaseAuth.getInstance().signOut();
        // Token and uid are cleared, but the cached country code stays and is still returned from
        // memory after the preferences are wiped.
        wipeOffCredentials();
        // Guarded so LoginManager is only used once the Facebook SDK is initialized.
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
        // Back to the start screen (the launcher activity), on a new task as SplashActivity.startOnTop did.
        Context context = AppInfo.INSTANCE.getContext();
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (start != null) {
            // CLEAR_TASK finishes the existing activities so back cannot return into the old
            // session, and NEW_TASK is required when starting from a non-activity context.
            start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(start);
        }
    }

    private static void wipeOffCredentials() {
        token = null;
        uid = null;
        removeCurrentUserInfoInPhone();
    }

    /**
     * Wipes only the stored preferences; the in-memory token and uid survive unless
     * wipeOffCredentials nulls them, so getUserToken keeps returning the old token.
     */
    public static void removeCurrentUserInfoInPhone() {
        AppPreferences.INSTANCE.wipeOff();
    }

    public static void saveBlacklistedInformation(boolean isBlacklisted, Long blackListedUntil) {
        AppPreferences.INSTANCE.setBlacklistedInfo(isBlacklisted, blackListedUntil);
    }

    public static void saveUnreadNotifications(int unreadDemands, int unreadNotifications, int unreadClubsPostsCount) {
        // The stored notification count includes demands: 2 demands and 3 notifications store 5
        // here and 2 as demands.
        AppPreferences.setUnreadNotifications(unreadDemands + unreadNotifications);
        AppPreferences.setUnreadDemands(unreadDemands);
        AppPreferences.setUnreadClubsPosts(unreadClubsPostsCount);
    }
}
