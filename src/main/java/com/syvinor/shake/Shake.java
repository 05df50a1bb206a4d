/*
 * Static entry point of the SDK: `start` builds and wires every internal service once, and the
 * other public methods reach those services through `AppServices` lookups. `start` checks its
 * arguments and marks `ApiConfig` as started. It then builds storage, repositories, use cases,
 * recorders, trackers and controllers in dependency order, registers them in `AppServices`, and
 * finally starts background syncing and observation. A method that needs a service fetches it from
 * `AppServices`; when the lookup is null, for example because `start` has not run, the method logs
 * a warning and returns without effect. Flag, listener and metadata methods talk to `ApiConfig` or
 * `MetadataStore` directly, so they also work before `start`.
 */
package com.syvinor.shake;

import kotlin.Unit;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.Keep;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.syvinor.shake.chat.ChatNotification;
import com.syvinor.shake.chat.UnreadChatMessagesListener;
import com.syvinor.shake.internal.CrashReportHandler;
import com.syvinor.shake.internal.EventBuffer;
import com.syvinor.shake.internal.PrivacyFilterManager;
import com.syvinor.shake.internal.InvocationData;
import com.syvinor.shake.internal.CacheDirectoryProvider;
import com.syvinor.shake.internal.NotificationEventRecorder;
import com.syvinor.shake.internal.ScreenRecordingManager;
import com.syvinor.shake.internal.AppForegroundMonitor;
import com.syvinor.shake.internal.ChatMessageMapper;
import com.syvinor.shake.internal.ErrorHandlerFactory;
import com.syvinor.shake.internal.OneShotAction;
import com.syvinor.shake.internal.FileUtils;
import com.syvinor.shake.internal.DeviceStateProvider;
import com.syvinor.shake.internal.InvokeManager;
import com.syvinor.shake.internal.ActivityHistoryLoader;
import com.syvinor.shake.internal.TouchTrackingInstaller;
import com.syvinor.shake.internal.DataCollector;
import com.syvinor.shake.internal.TicketRefreshTask;
import com.syvinor.shake.internal.ChatSyncScheduler;
import com.syvinor.shake.internal.TouchTracker;
import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.domain.models.NotificationEvent;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;
import com.syvinor.shake.internal.CrashReporter;
import com.syvinor.shake.internal.ChatMessageListener;
import com.syvinor.shake.internal.RegisterUserUseCase;
import com.syvinor.shake.internal.ConnectivityMonitor;
import com.syvinor.shake.internal.ShakePrefs;
import com.syvinor.shake.internal.UnregisterUserUseCase;
import com.syvinor.shake.internal.ChatNotificationTapHandler;
import com.syvinor.shake.internal.CustomLogRecorder;
import com.syvinor.shake.internal.LoadTicketsUseCase;
import com.syvinor.shake.internal.ReportBuilder;
import com.syvinor.shake.internal.UpdateUserIdUseCase;
import com.syvinor.shake.internal.ApiRequestFactory;
import com.syvinor.shake.internal.ChatWebSocketHandler;
import com.syvinor.shake.internal.TimeProvider;
import com.syvinor.shake.internal.ReportStateStore;
import com.syvinor.shake.internal.UpdateUserMetadataUseCase;
import com.syvinor.shake.internal.FetchTicketUseCase;
import com.syvinor.shake.internal.ScreenshotTaker;
import com.syvinor.shake.internal.ShakeReportManager;
import com.syvinor.shake.internal.helpers.BackgroundObserver;
import com.syvinor.shake.internal.MetadataStore;
import com.syvinor.shake.internal.ChatPresenceTracker;
import com.syvinor.shake.internal.ScreenshotTrigger;
import com.syvinor.shake.internal.ShakeSessionController;
import com.syvinor.shake.internal.GetUserFlowUseCase;
import com.syvinor.shake.internal.ShakeReportPopulator;
import com.syvinor.shake.internal.TicketItemMapper;
import com.syvinor.shake.internal.ApiKeyProvider;
import com.syvinor.shake.internal.TicketSyncController;
import com.syvinor.shake.internal.ApiClient;
import com.syvinor.shake.internal.ReportUploader;
import com.syvinor.shake.internal.ScreenshotActivityTracker;
import com.syvinor.shake.internal.AppVersionProvider;
import com.syvinor.shake.internal.ChatSocketClient;
import com.syvinor.shake.internal.TicketMapper;
import com.syvinor.shake.internal.PrivateViewMasker;
import com.syvinor.shake.internal.ModelMapper;
import com.syvinor.shake.internal.UserRepository;
import com.syvinor.shake.internal.ChatNotificationCanceller;
import com.syvinor.shake.internal.MediaDirectories;
import com.syvinor.shake.internal.CrashReportBuilder;
import com.syvinor.shake.internal.NetworkTypeNames;
import com.syvinor.shake.internal.ObservableFlag;
import com.syvinor.shake.internal.DismissChatNotificationsUseCase;
import com.syvinor.shake.internal.DbObservables;
import com.syvinor.shake.internal.UploadScheduler;
import com.syvinor.shake.internal.NetworkRequestRecorder;
import com.syvinor.shake.internal.ReportSerializer;
import com.syvinor.shake.internal.UserSyncCoordinator;
import com.syvinor.shake.internal.ChatMessageSender;
import com.syvinor.shake.internal.PushTokenProvider;
import com.syvinor.shake.internal.CacheCleanupTask;
import com.syvinor.shake.internal.NetworkBodyLimiter;
import com.syvinor.shake.internal.TicketUserSyncUseCase;
import com.syvinor.shake.internal.ShakePromptManager;
import com.syvinor.shake.internal.NetworkUtils;
import com.syvinor.shake.internal.ReportShareHandler;
import com.syvinor.shake.internal.ChatNotificationManager;
import com.syvinor.shake.internal.ChatRepository;
import com.syvinor.shake.internal.AppRepository;
import com.syvinor.shake.internal.AppStartupAction;
import com.syvinor.shake.internal.FileUtils2;
import com.syvinor.shake.internal.SyncUserSocket;
import com.syvinor.shake.internal.SensitiveDataRedactor;
import com.syvinor.shake.internal.ShakeReportSender;
import com.syvinor.shake.internal.AttachmentFactory;
import com.syvinor.shake.internal.TimeCalculator;
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;
import com.syvinor.shake.internal.ApiConfig;
import com.syvinor.shake.internal.ChatReadReceiptSender;
import com.syvinor.shake.internal.ScreenshotWatchController;
import com.syvinor.shake.internal.ShootWatchFactory;
import com.syvinor.shake.internal.ShakeDatabaseHelper;
import com.syvinor.shake.internal.TicketUnreadUseCase;
import com.syvinor.shake.internal.ActivityLifecycleAdapter;
import com.syvinor.shake.internal.AppServices;
import com.syvinor.shake.internal.SendChatMessageUseCase;
import com.syvinor.shake.internal.ChatSocketConnector;
import com.syvinor.shake.internal.FetchTicketsCallback;
import com.syvinor.shake.internal.FirebaseTokenUpdater;
import com.syvinor.shake.internal.StringUtils;
import com.syvinor.shake.internal.ActivityEventTracker;
import com.syvinor.shake.internal.ShakeApi;
import com.syvinor.shake.internal.ReportDataCollector;
import com.syvinor.shake.internal.BlackBoxRecorder;
import com.syvinor.shake.internal.ChatNotificationSync;
import com.syvinor.shake.internal.ActivityLifecycleRegistrar;
import com.syvinor.shake.internal.NetworkRequestObserver;
import com.syvinor.shake.internal.ActivityStateTracker;
import com.syvinor.shake.internal.ConsoleLogCapturer;
import com.syvinor.shake.internal.FeatureFlagProvider;
import com.syvinor.shake.internal.ShakeLifecycleController;
import com.syvinor.shake.internal.ChatUnreadNotifier;
import com.syvinor.shake.internal.ActivityHistoryLogWriter;
import com.syvinor.shake.internal.CrashHandler;
import com.syvinor.shake.internal.UnreadCountObserver;
import com.syvinor.shake.internal.PreferencesStore;
import com.syvinor.shake.internal.ActivityReference;
import com.syvinor.shake.internal.UserSyncUseCase;
import com.syvinor.shake.internal.ChatMessageMapper2;
import com.syvinor.shake.network.NetworkRequestBuilder;
import com.syvinor.shake.privacy.NetworkRequestsFilter;
import com.syvinor.shake.privacy.NotificationEventsFilter;
import com.syvinor.shake.report.ShakeReportData;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

@Keep
public final class Shake {

    /**
     * Log tag shared by every warning and info message this facade emits.
     */
    private static final String TAG = "Shake";

    private Shake() {
    }

    /**
     * Registers individual views with the visible-view filters, while the `Activity` overload
     * below uses the hidden-view filters. `clearPrivateViews` empties both sets, and
     * `removePrivateView(View...)` touches only this one.
     */
    public static void addPrivateView(View... views) {
        PrivacyFilterManager privacyFilterManager = AppServices.getPrivacyFilterManager();
        if (privacyFilterManager == null) {
            Log.w(TAG, "Can not add private view. Please start Shake SDK before usage.");
            return;
        }

        privacyFilterManager.getVisibleViewFilters().addViews(views);
    }

    /**
     * Marks whole activities private by registering each window's decor view, the root of its view
     * hierarchy, with the hidden-view filters instead of the visible-view filters used for single
     * views.
     */
    public static void addPrivateView(Activity... activities) {
        PrivacyFilterManager privacyFilterManager = AppServices.getPrivacyFilterManager();
        if (privacyFilterManager == null) {
            Log.w(TAG, "Can not add private view. Please start Shake SDK before usage.");
            return;
        }

        for (Activity activity : activities) {
            Window window = activity.getWindow();
            // An activity whose window is null has no decor view to register, so it is skipped and
            // the loop continues with the next activity.
            if (window == null) continue;

            privacyFilterManager.getHiddenViewFilters().addViews(window.getDecorView());
        }
    }

    /**
     * Empties both filter sets, so views added through either `addPrivateView` overload are no
     * longer registered as private.
     */
    public static void clearPrivateViews() {
        PrivacyFilterManager privacyFilterManager = AppServices.getPrivacyFilterManager();
        if (privacyFilterManager == null) {
            Log.w(TAG, "Can not clear private views. Please start Shake SDK before usage.");
            return;
        }

        privacyFilterManager.getVisibleViewFilters().clearViews();
        privacyFilterManager.getHiddenViewFilters().clearViews();
    }

    /**
     * Internal overload for an already built `NetworkRequest`. It passes false as the second
     * `record` argument, where the public builder overload passes true, and it uses the same
     * not-started guard.
     */
    private static void insertNetworkRequest(NetworkRequest networkRequest) {
        NetworkRequestRecorder networkRequestRecorder = AppServices.getNetworkRequestRecorder();
        if (networkRequestRecorder == null) {
            Log.w(TAG, "Can not insert network request. Please start Shake SDK before usage.");
            return;
        }

        networkRequestRecorder.record(networkRequest, false);
    }

    /**
     * `build` runs only after the start check, so nothing is built from the caller's builder while
     * the SDK is not started.
     */
    public static void insertNetworkRequest(NetworkRequestBuilder networkRequestBuilder) {
        NetworkRequestRecorder networkRequestRecorder = AppServices.getNetworkRequestRecorder();
        if (networkRequestRecorder == null) {
            Log.w(TAG, "Can not insert network request. Please start Shake SDK before usage.");
            return;
        }

        networkRequestRecorder.record(networkRequestBuilder.build(), true);
    }

    /**
     * Internal path that hands a ready `NotificationEvent` to `store`, whereas the public overload
     * below constructs the event itself and goes through `record`.
     */
    private static void insertNotificationEvent(NotificationEvent event) {
        NotificationEventRecorder notificationEventRecorder = AppServices.getNotificationEventRecorder();
        if (notificationEventRecorder == null) {
            Log.w(TAG, "Can not insert notification event. Please start Shake SDK before usage.");
            return;
        }

        notificationEventRecorder.store(event);
    }

    /**
     * Wraps the title and message into a new `NotificationEvent` with -1 as its first constructor
     * argument and passes it to `record` on the recorder `start` registered.
     */
    public static void insertNotificationEvent(String title, String message) {
        NotificationEventRecorder notificationEventRecorder = AppServices.getNotificationEventRecorder();
        if (notificationEventRecorder == null) {
            Log.w(TAG, "Can not insert notification event. Please start Shake SDK before usage.");
            return;
        }

        notificationEventRecorder.record(new NotificationEvent(-1, title, message));
    }

    /**
     * Mirror of `addPrivateView(View...)`: it removes views from the visible-view filters only, so
     * decor views registered through the `Activity` overloads are left in place.
     */
    public static void removePrivateView(View... views) {
        PrivacyFilterManager privacyFilterManager = AppServices.getPrivacyFilterManager();
        if (privacyFilterManager == null) {
            Log.w(TAG, "Can not remove private view. Please start Shake SDK before usage.");
            return;
        }

        privacyFilterManager.getVisibleViewFilters().removeViews(views);
    }

    /**
     * Removes each activity's decor view from the hidden-view filters and skips activities whose
     * window is null, just as the add overload does.
     */
    public static void removePrivateView(Activity... activities) {
        PrivacyFilterManager privacyFilterManager = AppServices.getPrivacyFilterManager();
        if (privacyFilterManager == null) {
            Log.w(TAG, "Can not remove private view. Please start Shake SDK before usage.");
            return;
        }

        for (Activity activity : activities) {
            Window window = activity.getWindow();
            if (window == null) continue;

            privacyFilterManager.getHiddenViewFilters().removeViews(window.getDecorView());
        }
    }

    /**
     * Convenience overload that opens the new-report screen.
     */
    public static void show() {
        show(ShakeScreen.NEW);
    }

    /**
     * Returns silently, with no log, when user feedback is disabled or `ApiConfig` reports busy or
     * locked. Only after those checks does it require a started SDK. Each listed `ShakeScreen`
     * case maps to a different `ShakeSessionController` call, and a value not listed in the switch
     * does nothing.
     */
    public static void show(ShakeScreen screen) {
        if (!isUserFeedbackEnabled() || ApiConfig.isBusy() || ApiConfig.isLocked()) {
            return;
        }

        ShakeSessionController shakeSessionController = AppServices.getShakeSessionController();
        if (shakeSessionController == null) {
            Log.w(TAG, "Can not show Shake screen. Please start Shake SDK before usage.");
            return;
        }

        switch (screen) {
            case HOME:
                // `HOME` only resets the session controller and prepares no report.
                shakeSessionController.reset();
                break;
            case NEW:
                // `NEW` prepares a report with true as the first and third arguments and the
                // screenshot flag from the global report configuration in the middle. Turning
                // screenshots off in that configuration therefore changes what this call prepares.
                shakeSessionController.prepareReport(true, getReportConfiguration().isScreenshotIncluded(), true);
                break;
            case CHAT:
                // `CHAT` goes straight into `startReportFlow` without the preparation step that
                // `NEW` uses.
                shakeSessionController.startReportFlow();
                break;
        }
    }

    /**
     * Resolves the `Application` from the activity and delegates. Only a null activity is rejected
     * here; every other check lives in the `Application` overload.
     */
    public static void start(Activity activity, String apiKey) {
        if (activity == null) {
            Log.w(TAG, "Shake not started. Activity is null.");
            return;
        }
        start(activity.getApplication(), apiKey);
    }

    /**
     * Builds the whole service graph after the null, empty-key and already-started checks pass.
     * Construction order matters because most components take earlier ones as constructor
     * arguments. The calls at the end that begin syncing run only after every service has been
     * registered in `AppServices`.
     */
    public static void start(Application application, String apiKey) {
        if (application == null) {
            Log.w(TAG, "Shake not started. Application is null.");
            return;
        }

        if (StringUtils.isNullOrEmpty(apiKey)) {
            Log.w(TAG, "Shake not started. Api key is empty.");
            return;
        }

        // Repeat calls, including those arriving through `start(Activity)` or `startFromWrapper`,
        // stop here while `ApiConfig.isStarted` is true, so the graph is not rebuilt on top of the
        // existing one.
        if (ApiConfig.isStarted()) {
            Log.i(TAG, "Shake already started. Skipping the start method.");
            return;
        }

        Log.i(TAG, "Shake started.");

        // If no ShakeInfo set, set default
        if (ApiConfig.getInfo() == null) {
            // The `ShakeInfo` held by `ApiConfig` is read back further down and handed to
            // `ReportBuilder`. Whichever `ShakeInfo` is present at this point, the caller's or
            // this default, is the one the builder receives.
            ShakeInfo shakeInfo = new ShakeInfo();
            shakeInfo.setPlatform("Android");
            shakeInfo.setVersionName("17.1.3");
            shakeInfo.setVersionCode("1701031679");

            setShakeInfo(shakeInfo);
        }

        FileUtils fileUtils = FileUtils.INSTANCE;

        // The cache directory from `CacheDirectoryProvider` is given to a `CacheCleanupTask`,
        // which is only registered here and not run during `start`.
        File cacheDir = CacheDirectoryProvider.getCacheDir(application);
        AppServices.setCacheCleanupTask(new CacheCleanupTask(cacheDir, fileUtils));

        // `CrashReportBuilder` gets its own `DeviceInfo`; a separate `DeviceInfo` is created later
        // for `ReportBuilder`.
        CrashReportBuilder crashReportDataLoader = new CrashReportBuilder(application, new DeviceInfo(application));

        // `UploadScheduler` is registered now but started only by `reportManager.start` near the
        // end of this method.
        UploadScheduler reportManager = new UploadScheduler(application, crashReportDataLoader);
        AppServices.setUploadScheduler(reportManager);

        // The started flag is set before the rest of the graph exists, so from here on any new
        // call to `start` returns early. The application, package name and API key are then stored
        // in `ApiConfig`.
        ApiConfig.setStarted(true);
        ApiConfig.setApplication(application);
        ApiConfig.setPackageName(application.getPackageName());
        ApiConfig.setApiKey(apiKey);

        // Set App UUID, if not set already
        if (PreferencesStore.getString(application, "app_uuid").equals("")) {
            // A random UUID is written only when the stored value is empty, so once written the
            // same id is kept on later launches.
            PreferencesStore.putString(application, "app_uuid", UUID.randomUUID().toString());
        }

        MediaDirectories directories = new MediaDirectories(application);

        // The media directories are cleared on every start, before the recording `TimeProvider`
        // instances, `ScreenshotTaker` and `AttachmentFactory` are built on top of them.
        directories.clearDirectories();

        TimeCalculator applicationStateTracker = new TimeCalculator();
        AppServices.setApplicationStateTracker(applicationStateTracker);

        // This `FeatureFlagProvider`, held in a variable named `chatManager`, is the instance
        // passed to many of the recorders, trackers and controllers built below.
        FeatureFlagProvider chatManager = new FeatureFlagProvider();
        AppServices.setFeatureFlagProvider(chatManager);

        // A fresh `ObservableFlag` replaces the static `ReportUploader.uploadStatus` on each
        // start. The local copy is what `ChatWebSocketHandler` later receives, so both refer to
        // the same flag instance.
        ReportUploader.uploadStatus = new ObservableFlag();
        ObservableFlag uploadStatus = ReportUploader.uploadStatus;

        InvocationData invocationData = new InvocationData();
        AppServices.setGeneratedReport(invocationData);

        // One `ActivityReference` is registered as the screen provider and passed to the lifecycle
        // controller, `ReportBuilder`, `ShakeReportManager`, the session controller,
        // `InvokeManager`, the crash reporter, the sender and the screenshot watcher.
        ActivityReference activityReference = new ActivityReference();
        AppServices.setScreenProvider(activityReference);

        ShakeThemeLoader shakeThemeLoader = new ShakeThemeLoader(application);
        AppServices.setThemeLoader(shakeThemeLoader);

        DbObservables reportFormatter = new DbObservables();
        // The database helper receives the `DbObservables` instance, held as `reportFormatter`. It
        // becomes the local storage passed to the repositories, recorders and trackers below.
        ShakeDatabaseHelper database = new ShakeDatabaseHelper(application, reportFormatter);
        AppServices.setLocalStorage(database);

        ShakePrefs shakePrefs = new ShakePrefs(application);
        AppServices.setShakePrefs(shakePrefs);

        // Every remote-facing component below shares this single `ShakeApi` from
        // `ApiClient.INSTANCE`.
        ShakeApi shakeApi = ApiClient.INSTANCE.getApi();
        ModelMapper modelMapper = new ModelMapper(applicationStateTracker);
        AppServices.setModelMapper(modelMapper);

        // `ModelMapper` and `TicketMapper` both take the `TimeCalculator` registered above.
        TicketMapper ticketMapper = new TicketMapper(applicationStateTracker);
        AppServices.setTicketMapper(ticketMapper);

        ApiKeyProvider apiKeyProvider = new ApiKeyProvider();
        AppServices.setChatMessageMapper(new ChatMessageMapper());
        AppServices.setChatMessageMapper2(new ChatMessageMapper2());
        // The same `TicketMapper` instance is registered a second time through `setTicketMapper2`,
        // and it also goes to `ChatWebSocketHandler`.
        AppServices.setTicketMapper2(ticketMapper);
        AppServices.setTicketItemMapper(new TicketItemMapper());

        NetworkTypeNames networkTypeNames = new NetworkTypeNames(application);
        AppServices.setNetworkTypeNames(networkTypeNames);
        AppServices.setPushTokenProvider(new PushTokenProvider(application));

        // `ChatRepository`, registered through `setTicketRepository`, combines the database, the
        // API and `ModelMapper`. It is the data source shared by most chat use cases built below.
        ChatRepository chatRepository = new ChatRepository(database, shakeApi, modelMapper);
        AppServices.setTicketRepository(chatRepository);

        // `AppRepository` takes the screenshot provider from `ShakePrefs`; within this method it
        // is used only by `AppStartupAction`.
        AppRepository reportSubmitter = new AppRepository(shakeApi, shakePrefs.getScreenshotProvider());

        UserRepository userRepository = new UserRepository(database, shakeApi, apiKeyProvider, shakePrefs);
        AppServices.setUserRepository(userRepository);

        ReportUploader reportUploader = new ReportUploader(application, shakeApi, chatRepository);
        AppServices.setReportUploader(reportUploader);

        // This `ChatNotificationManager` instance goes only to `ChatNotificationSync`. A separate
        // instance, created further down, is the one registered in `AppServices` and reached by
        // `showChatNotification`.
        ChatNotificationManager chatNotificationManager = new ChatNotificationManager(application, userRepository);
        ChatNotificationCanceller chatNotificationCanceller = new ChatNotificationCanceller(application);
        AppServices.setDismissChatNotificationsUseCase(new DismissChatNotificationsUseCase(application));

        ChatNotificationSync chatNotificationSync = new ChatNotificationSync(shakePrefs, chatRepository, userRepository, chatNotificationManager);
        AppServices.setChatNotificationSync(chatNotificationSync);

        ReportShareHandler reportShareHandler = new ReportShareHandler(reportUploader);
        AppServices.setReportShareHandler(reportShareHandler);
        AppServices.setSendChatMessageUseCase(new SendChatMessageUseCase(chatRepository, reportShareHandler, chatNotificationSync));

        // Socket wiring: `ChatSocketClient` is built with a fixed endpoint and with callbacks that
        // route through `ChatNotificationSync`. `ChatSocketConnector` and `SyncUserSocket` both
        // wrap that one client.
        TicketRefreshTask ticketRefreshTask = new TicketRefreshTask(chatNotificationSync, chatRepository);
        FetchTicketsCallback fetchTicketsCallback = new FetchTicketsCallback(chatNotificationSync);
        ApiRequestFactory apiRequestFactory = new ApiRequestFactory(chatNotificationSync);
        ChatSocketClient chatSocketClient = new ChatSocketClient("https://ws.chat-service.example/", fetchTicketsCallback, apiRequestFactory);
        ChatSocketConnector chatSocketConnector = new ChatSocketConnector(chatSocketClient, userRepository, shakePrefs);
        SyncUserSocket syncUserSocket = new SyncUserSocket(chatSocketClient, userRepository);
        AppServices.setUserFlowUseCase(
                new GetUserFlowUseCase(userRepository)
        );
        // User use cases are layered. `UnregisterUserUseCase` and `UserSyncUseCase` are built
        // first because `RegisterUserUseCase`, `UpdateUserIdUseCase` and
        // `UpdateUserMetadataUseCase` take them as arguments. `UserSyncCoordinator` then receives
        // all five.
        UnregisterUserUseCase unregisterUserUseCase = new UnregisterUserUseCase(userRepository, chatRepository, shakePrefs, syncUserSocket, chatNotificationCanceller);
        AppServices.setUnregisterUserUseCase(unregisterUserUseCase);

        UserSyncUseCase userSyncUseCase = new UserSyncUseCase(userRepository, chatSocketConnector, chatNotificationSync);
        AppServices.setUserSyncUseCase(userSyncUseCase);

        RegisterUserUseCase registerUserUseCase = new RegisterUserUseCase(userRepository, unregisterUserUseCase, userSyncUseCase);
        AppServices.setRegisterUserUseCase(registerUserUseCase);

        UpdateUserIdUseCase updateUserIdUseCase = new UpdateUserIdUseCase(userRepository, userSyncUseCase);
        AppServices.setUpdateUserIdUseCase(updateUserIdUseCase);

        UpdateUserMetadataUseCase updateUserMetadataUseCase = new UpdateUserMetadataUseCase(userRepository, userSyncUseCase);
        AppServices.setUpdateUserMetadataUseCase(updateUserMetadataUseCase);

        UserSyncCoordinator userSyncCoordinator = new UserSyncCoordinator(registerUserUseCase, updateUserMetadataUseCase, updateUserIdUseCase, userSyncUseCase, unregisterUserUseCase);
        AppServices.setUserSyncCoordinator(userSyncCoordinator);
        // `FirebaseTokenUpdater` gets the same `UserSyncUseCase` instance that the coordinator and
        // the user update use cases hold.
        AppServices.setFirebaseTokenUpdater(new FirebaseTokenUpdater(shakePrefs, userSyncUseCase));
        AppServices.setChatMessageSender(new ChatMessageSender(chatRepository, userRepository));
        AppServices.setChatUnreadNotifier(new ChatUnreadNotifier(chatRepository, userRepository));
        AppServices.setTicketUserSyncUseCase(new TicketUserSyncUseCase(chatRepository, userRepository));
        AppServices.setTicketUnreadUseCase(new TicketUnreadUseCase(chatRepository, userRepository));
        AppServices.setChatReadReceiptSender(new ChatReadReceiptSender(userRepository));
        AppServices.setChatMessageListener(new ChatMessageListener(chatRepository, userRepository));
        AppServices.setLoadTicketsUseCase(new LoadTicketsUseCase(chatRepository, userRepository));
        AppServices.setFetchTicketUseCase(new FetchTicketUseCase(chatRepository, userRepository));
        AppServices.setChatPresenceTracker(new ChatPresenceTracker(chatRepository));
        // `ChatWebSocketHandler` receives the shared upload flag captured above, together with the
        // uploader and the `TicketMapper`.
        AppServices.setChatWebSocketHandler(new ChatWebSocketHandler(reportUploader, ticketMapper, uploadStatus));

        AppServices.setActivityHistoryLogWriter(new ActivityHistoryLogWriter(fileUtils));
        // `ActivityHistoryLogWriter` uses the shared `FileUtils.INSTANCE`, while
        // `ActivityStateTracker` gets its own new `FileUtils2`.
        AppServices.setActivityStateTracker(new ActivityStateTracker(application, new FileUtils2()));
        AppServices.setNetworkRequestObserver(new NetworkRequestObserver(application, networkTypeNames));

        // `AppStartupAction` pairs `AppRepository` with `UserSyncCoordinator` and is later passed
        // to `ShakeSessionController`.
        AppStartupAction registerAppUseCase = new AppStartupAction(reportSubmitter, userSyncCoordinator);
        AppServices.setRegisterAppUseCase(registerAppUseCase);

        // Created now but started only at the very end through `startObserving`.
        UnreadCountObserver unreadCountObserver = new UnreadCountObserver(chatRepository);

        // `OneShotAction` is invoked immediately with a null argument and is not stored anywhere.
        OneShotAction actionStarter = new OneShotAction();
        actionStarter.invoke(null);

        // This single `PrivacyFilterManager` goes to the network and notification recorders and to
        // `PrivateViewMasker`. It is the object that the private-view methods and the two filter
        // setters modify.
        PrivacyFilterManager privacyFilterManager = new PrivacyFilterManager();
        AppServices.setPrivacyFilterManager(privacyFilterManager);

        SensitiveDataRedactor sensitiveData = new SensitiveDataRedactor();
        AppServices.setSensitiveDataRedactor(sensitiveData);

        TouchTracker touchEventDispatcher = new TouchTracker();
        AppServices.setTouchTracker(touchEventDispatcher);

        // Touch tracking is registered at start-up. The `TouchTracker` it wraps is also shared
        // with the session controller, `ShakeReportPopulator` and the crash reporter.
        TouchTrackingInstaller touchTrackingInstaller = new TouchTrackingInstaller(application, touchEventDispatcher);
        touchTrackingInstaller.register();
        AppServices.setTouchTrackingInstaller(touchTrackingInstaller);

        NetworkBodyLimiter networkBodyLimiter = new NetworkBodyLimiter();
        // Network recording combines storage, feature flags, privacy filters, a body limiter and
        // the redactor. Every network entry point in this class reaches this recorder.
        NetworkRequestRecorder networkRequestRecorder = new NetworkRequestRecorder(database, chatManager,
                privacyFilterManager, networkBodyLimiter, sensitiveData);
        AppServices.setNetworkRequestRecorder(networkRequestRecorder);

        AppVersionProvider appVersionProvider = new AppVersionProvider();

        // `EventBuffer` and both event recorders share one `AppVersionProvider`. The notification
        // recorder, the custom log recorder and `ChatSyncScheduler` each get their own cached
        // thread pool.
        EventBuffer eventBuffer = new EventBuffer(appVersionProvider);
        AppServices.setNotificationEventRecorder(new NotificationEventRecorder(database, appVersionProvider, chatManager, privacyFilterManager,
                Executors.newCachedThreadPool(), sensitiveData, eventBuffer));

        AppServices.setCustomLogRecorder(new CustomLogRecorder(database, appVersionProvider, chatManager, Executors.newCachedThreadPool()));

        ConsoleLogCapturer consoleLogCapturer = new ConsoleLogCapturer(database);
        AppServices.setConsoleLogCapturer(consoleLogCapturer);
        // Console capture starts only if it is enabled in the report configuration at the moment
        // `start` runs. The capturer is registered either way.
        if (getReportConfiguration().isConsoleLogsEnabled()) {
            consoleLogCapturer.start();
        }

        ChatSyncScheduler chatSyncScheduler = new ChatSyncScheduler(chatManager, database, Executors.newCachedThreadPool());
        AppServices.setChatSyncScheduler(chatSyncScheduler);
        // `ChatSyncScheduler` starts immediately, and `AppForegroundMonitor` is then built with
        // that already-started scheduler and started too.
        chatSyncScheduler.start();

        AppForegroundMonitor appForegroundMonitor = new AppForegroundMonitor(chatSyncScheduler, new BackgroundObserver());
        appForegroundMonitor.start();
        AppServices.setAppForegroundMonitor(appForegroundMonitor);

        ActivityEventTracker activityEventTracker = new ActivityEventTracker(database, chatManager);
        AppServices.setActivityEventTracker(activityEventTracker);

        ActivityLifecycleRegistrar activityLifecycleRegistrar = new ActivityLifecycleRegistrar(application, activityEventTracker);
        // The registrar holding `ActivityEventTracker` registers here. It is also the first
        // adapter that `startFromWrapper` replays callbacks to.
        activityLifecycleRegistrar.register();
        AppServices.setActivityLifecycleRegistrar(activityLifecycleRegistrar);

        ReportStateStore reportDefaults = new ReportStateStore();
        AppServices.setReportStateStore(reportDefaults);

        PrivateViewMasker privateViewMasker = new PrivateViewMasker(application.getApplicationContext(), privacyFilterManager);
        AppServices.setPrivateViewMasker(privateViewMasker);

        BlackBoxRecorder blackBoxRecorder = new BlackBoxRecorder(application, chatManager);
        AppServices.setBlackBoxRecorder(blackBoxRecorder);
        // Sampling is updated once, right after construction, before the recorder is handed to
        // `ReportBuilder` and the crash path.
        blackBoxRecorder.updateSampling();

        ShakeLifecycleController shakeLifecycleController =
                new ShakeLifecycleController(application, activityReference);
        AppServices.setShakeLifecycleController(shakeLifecycleController);
        // The lifecycle controller is built with the shared `ActivityReference` and started at
        // once; `startFromWrapper` also replays activity callbacks to it.
        shakeLifecycleController.start();

        // A second `DeviceInfo`, together with the `ShakeInfo` now in `ApiConfig`, feeds
        // `ReportBuilder` below.
        DeviceInfo deviceInfo = new DeviceInfo(application);
        ShakeInfo shakeInfo = ApiConfig.getInfo();

        // Two `TimeProvider` instances are created. The one on the auto-recording directory goes
        // to `DeviceStateProvider` and `ScreenRecordingManager`; the one on the in-app recording
        // directory goes only to `ScreenRecordingManager`.
        TimeProvider manualArrayManager = new TimeProvider(directories.getAutoRecordingDir());
        TimeProvider cacheManager = new TimeProvider(directories.getInAppRecordingDir());

        DeviceStateProvider deviceStateProvider = new DeviceStateProvider(manualArrayManager);

        ScreenRecordingManager screenRecordingManager = new ScreenRecordingManager(application, chatManager, cacheManager, manualArrayManager);
        AppServices.setScreenRecordingManager(screenRecordingManager);

        // `ConnectivityMonitor` gets its own `BackgroundObserver`; this method creates three
        // separate `BackgroundObserver` instances in all.
        ConnectivityMonitor connectivityMonitor = new ConnectivityMonitor(application, screenRecordingManager, chatManager, new BackgroundObserver());

        connectivityMonitor.register();
        AppServices.setConnectivityMonitor(connectivityMonitor);

        // `ScreenshotTaker` is given the `PrivateViewMasker` built with the shared
        // `PrivacyFilterManager`, alongside the media directories.
        ScreenshotTaker screenshotTaker = new ScreenshotTaker(directories, privateViewMasker);

        TicketSyncController ticketSyncController = new TicketSyncController(
                new BackgroundObserver(),
                chatRepository,
                userRepository
        );
        // `TicketSyncController` starts right away with the chat and user repositories.
        ticketSyncController.start();

        ActivityHistoryLoader activityHistoryLoader = new ActivityHistoryLoader(database);
        // `ReportBuilder` gathers flags, `ShakeInfo`, device info, the black box recorder,
        // activity history, the current activity, report defaults and the user repository.
        // `ShakeReportManager` combines it with screenshots and screen recording.
        ReportBuilder reportBuilder = new ReportBuilder(chatManager, shakeInfo, deviceInfo, blackBoxRecorder, activityHistoryLoader, activityReference, reportDefaults, userRepository);
        ShakeReportManager shakeReportManager = new ShakeReportManager(
                activityReference,
                screenshotTaker,
                screenRecordingManager,
                reportBuilder
        );
        AppServices.setReportBuilder(reportBuilder);

        ShakeSessionController shakeSessionController =
                new ShakeSessionController(activityReference, chatManager,
                        touchEventDispatcher, screenRecordingManager,
                        invocationData, shakeReportManager, registerAppUseCase,
                        userRepository);
        AppServices.setShakeSessionController(shakeSessionController);
        // One `ScreenshotTrigger`, wrapping the session controller, is shared by `InvokeManager`,
        // the screenshot watcher and, on API 34 and later, `ScreenshotActivityTracker`.
        ScreenshotTrigger screenshotTrigger = new ScreenshotTrigger(chatManager, shakeSessionController);
        // `InvokeManager` receives the global report configuration object at construction time, in
        // addition to the session controller and the trigger.
        InvokeManager invokeManager = new InvokeManager(application, activityReference, chatManager, screenRecordingManager, shakeSessionController, getReportConfiguration(), screenshotTrigger);
        AppServices.setInvokeManager(invokeManager);

        ChatNotificationTapHandler chatNotificationTapHandler = new ChatNotificationTapHandler(
                chatManager,
                userRepository,
                shakeSessionController
        );
        AppServices.setChatNotificationTapHandler(chatNotificationTapHandler);
        // This second `ChatNotificationManager` is the instance that `showChatNotification`
        // fetches.
        AppServices.setChatNotificationManager(new ChatNotificationManager(application, userRepository));

        // This closes the cycle between the two objects. `InvokeManager` was built with the
        // session controller, so the controller can only get `InvokeManager` as its listener once
        // both exist.
        shakeSessionController.setListener(invokeManager);
        // `ShakeReportPopulator`, held in a variable named `shake`, is also passed to
        // `CrashReportHandler`.
        ShakeReportPopulator shake = new ShakeReportPopulator(touchEventDispatcher, reportUploader);
        AppServices.setShakeReportPopulator(shake);
        ShakePromptManager shakePromptManager = new ShakePromptManager(chatManager, invocationData, invokeManager);

        // `ShakeReportSender` is what `silentReport` reaches. It combines the uploader with
        // `ShakePromptManager`, the report manager and screen recording.
        AppServices.setShakeReportSender(new ShakeReportSender(activityReference, chatManager, reportUploader, shakePromptManager, shakeReportManager, screenRecordingManager));

        // One `DataCollector` with a `ReportSerializer` is shared by `CrashReportHandler` and
        // `CrashReporter`.
        DataCollector dataCollector = new DataCollector(application, new ReportSerializer());

        CrashReportHandler crashReportHandler = new CrashReportHandler(
                dataCollector,
                deviceStateProvider,
                chatManager,
                shakePromptManager,
                shakeSessionController,
                shake
        );
        AppServices.setCrashReportHandler(crashReportHandler);

        CrashReporter crashReporter = new CrashReporter(application, activityReference, chatManager, touchEventDispatcher, screenshotTaker,
                reportBuilder, reportUploader,
                new CrashHandler(), new ErrorHandlerFactory(application), dataCollector, crashReportHandler, screenRecordingManager);
        // `start` and `install` both run before the reporter is registered, so `handleError` can
        // only find it once both calls have completed.
        crashReporter.start();
        crashReporter.install();
        AppServices.setCrashReporter(crashReporter);

        ScreenshotWatchController screenshotAnnotator = new ScreenshotWatchController(new ShootWatchFactory(application.getContentResolver()), chatManager, activityReference, screenshotTrigger);
        AppServices.setScreenshotAnnotator(screenshotAnnotator);
        screenshotAnnotator.startWatching();
        screenshotAnnotator.refreshWatching();

        // `UPSIDE_DOWN_CAKE` is API 34. On older versions this tracker is never created or
        // registered here, which is why `startFromWrapper` null-checks its getter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ScreenshotActivityTracker screenshotActivityTracker = new ScreenshotActivityTracker(application, screenshotTrigger);
            AppServices.setScreenshotActivityTracker(screenshotActivityTracker);
            screenshotActivityTracker.register();
        }

        AttachmentFactory attachmentFactory = new AttachmentFactory(application, directories);
        AppServices.setAttachmentFactory(attachmentFactory);
        // The process-wide `ProcessLifecycleOwner` is stored in `AppServices`.
        AppServices.setLifecycleOwner(ProcessLifecycleOwner.get());
        AppServices.setReportDataCollector(
                new ReportDataCollector(shakeReportManager, invocationData)
        );

        NetworkUtils.registerConnectivityReceiver(application);

        // Background work begins only now, after every service is registered: the upload scheduler
        // starts, reports are synced, unread counts are observed, a refresh runs, the chat socket
        // connects, and finally the coordinator syncs user data.
        reportManager.start();

        reportUploader.syncReports();

        // `startObserving` and `invoke` take a `Unit` parameter, so null is passed through a cast,
        // while `run` receives `Unit.INSTANCE`.
        unreadCountObserver.startObserving((Unit) null);
        ticketRefreshTask.invoke((Unit) null);
        chatSocketConnector.run(
                Unit.INSTANCE
        );
        userSyncCoordinator.sync();
    }

    /**
     * Sends a report without opening the UI, adding the data held by `MetadataStore`. Unlike
     * `show`, it checks only the user feedback flag and not the busy or locked state.
     */
    public static void silentReport(String title, ShakeReportData reportData, ShakeReportConfiguration configuration) {
        if (!isUserFeedbackEnabled()) {
            return;
        }

        ShakeReportSender shakeReportSender = AppServices.getShakeReportSender();
        if (shakeReportSender == null) {
            Log.w(TAG, "Can not send silent report. Please start Shake SDK before usage.");
            return;
        }

        shakeReportSender.sendReport(title, reportData, MetadataStore.getShakeReportData(), configuration);
    }

    /**
     * Called only from `start`, and only when no `ShakeInfo` was set beforehand.
     */
    private static void setShakeInfo(ShakeInfo shakeInfo) {
        ApiConfig.setInfo(shakeInfo);
    }

    /**
     * The three metadata methods go to `MetadataStore` with no start check, so they work before
     * `start`. `silentReport` later reads the store through `getShakeReportData`.
     */
    public static void onPrepareData(ShakeReportData shakeReportData) {
        MetadataStore.prepareData(shakeReportData);
    }

    public static void clearMetadata() {
        MetadataStore.clear();
    }

    public static void setMetadata(String key, String value) {
        MetadataStore.set(key, value);
    }

    /**
     * Forwards to `CustomLogRecorder`, which `start` built with the database, version provider,
     * flags and its own cached thread pool.
     */
    public static void log(LogLevel logLevel, String message) {
        CustomLogRecorder customLogRecorder = AppServices.getCustomLogRecorder();
        if (customLogRecorder == null) {
            Log.w(TAG, "Can not insert custom log event. Please start Shake SDK before usage.");
            return;
        }

        customLogRecorder.record(logLevel, message);
    }

    /**
     * The flag accessors from here to `setUserFeedbackEnabled` read and write `ApiConfig` directly
     * and need no start. `isUserFeedbackEnabled` gates `show` and `silentReport`;
     * `isCrashReportingEnabled` gates `handleError`.
     */
    public static boolean getShowIntroMessage() {
        return ApiConfig.getShowIntroMessage();
    }

    public static void setShowIntroMessage(boolean showIntroMessage) {
        ApiConfig.setShowIntroMessage(showIntroMessage);
    }

    /**
     * The listener is only stored in `ApiConfig`; nothing here checks whether the SDK has started.
     */
    public static void setUnreadChatMessagesListener(UnreadChatMessagesListener unreadChatMessagesListener) {
        ApiConfig.setUnreadChatMessagesListener(unreadChatMessagesListener);
    }

    public static boolean isAskForCrashDescription() {
        return ApiConfig.isAskForCrashDescription();
    }

    public static void setAskForCrashDescription(boolean askForCrashDescription) {
        ApiConfig.setAskForCrashDescription(askForCrashDescription);
    }

    public static boolean isCrashReportingEnabled() {
        return ApiConfig.isCrashReportingEnabled();
    }

    public static void setCrashReportingEnabled(boolean crashReportingEnabled) {
        ApiConfig.setCrashReportingEnabled(crashReportingEnabled);
    }

    public static boolean isUserFeedbackEnabled() {
        return ApiConfig.isUserFeedbackEnabled();
    }

    public static void setUserFeedbackEnabled(boolean userFeedbackEnabled) {
        ApiConfig.setUserFeedbackEnabled(userFeedbackEnabled);
    }

    /**
     * With crash reporting disabled it returns before the start check, so no warning is logged.
     * Otherwise the error and slug go to `CrashReporter.reportError`.
     */
    public static void handleError(Throwable error, String slug) {
        if (!isCrashReportingEnabled()) {
            return;
        }

        CrashReporter crashReporter = AppServices.getCrashReporter();
        if (crashReporter == null) {
            Log.w(TAG, "Can not handle error. Please start Shake SDK before usage.");
            return;
        }

        crashReporter.reportError(error, slug);
    }

    /**
     * Deprecated manual hook that forwards one touch and its activity to the shared
     * `TouchTracker`.
     */
    @Deprecated
    public static void handleTouchEvent(MotionEvent event, Activity activity) {
        TouchTracker touchEventDispatcher = AppServices.getTouchTracker();
        if (touchEventDispatcher == null) {
            Log.w(TAG, "Can not handle touch event. Please start Shake SDK before usage.");
            return;
        }

        touchEventDispatcher.trackTouch(event, activity);
    }

    /**
     * Records a finished `HttpURLConnection` call with its bodies as strings. It uses the same
     * recorder as `insertNetworkRequest` but a different `record` overload.
     */
    public static void handleNetworkRequest(HttpURLConnection httpURLConnection,
                                            String requestBody, String responseBody) {
        NetworkRequestRecorder networkRequestRecorder = AppServices.getNetworkRequestRecorder();
        if (networkRequestRecorder == null) {
            Log.w(TAG, "Can not handle network request. Please start Shake SDK before usage.");
            return;
        }

        networkRequestRecorder.record(httpURLConnection, requestBody, responseBody);
    }

    /**
     * Each user method wraps its argument in the matching use case's `Params` type and hands it to
     * `UserSyncCoordinator`, which `start` built from the five user use cases.
     */
    public static void registerUser(String userId) {
        UserSyncCoordinator userSyncCoordinator = AppServices.getUserSyncCoordinator();
        if (userSyncCoordinator == null) {
            Log.w(TAG, "Cannot register user. Please start Shake SDK before usage.");
            return;
        }

        userSyncCoordinator.register(
                new RegisterUserUseCase.Params(userId)
        );
    }

    public static void unregisterUser() {
        UserSyncCoordinator userSyncCoordinator = AppServices.getUserSyncCoordinator();
        if (userSyncCoordinator == null) {
            Log.w(TAG, "Cannot unregister user. Please start Shake SDK before usage.");
            return;
        }

        userSyncCoordinator.unregister();
    }

    public static void updateUserId(String userId) {
        UserSyncCoordinator userSyncCoordinator = AppServices.getUserSyncCoordinator();
        if (userSyncCoordinator == null) {
            Log.w(TAG, "Cannot update user id. Please start Shake SDK before usage.");
            return;
        }

        userSyncCoordinator.updateUserId(
                new UpdateUserIdUseCase.Params(userId)
        );
    }

    public static void updateUserMetadata(Map<String, String> metadata) {
        UserSyncCoordinator userSyncCoordinator = AppServices.getUserSyncCoordinator();
        if (userSyncCoordinator == null) {
            Log.w(TAG, "Cannot update user metadata. Please start Shake SDK before usage.");
            return;
        }

        userSyncCoordinator.updateUserMetadata(
                new UpdateUserMetadataUseCase.Params(metadata)
        );
    }

    /**
     * Both filter setters replace a filter inside `PrivacyFilterManager.getFilters()`, on the same
     * manager that the network and notification recorders were constructed with.
     */
    public static void setNetworkRequestsFilter(NetworkRequestsFilter filter) {
        PrivacyFilterManager privacyFilterManager = AppServices.getPrivacyFilterManager();
        if (privacyFilterManager == null) {
            Log.w(TAG, "Can not set network requests filter. Please start Shake SDK before usage.");
            return;
        }

        privacyFilterManager.getFilters().setNetworkRequestsFilter(filter);
    }

    public static void setNotificationEventsFilter(NotificationEventsFilter filter) {
        PrivacyFilterManager privacyFilterManager = AppServices.getPrivacyFilterManager();
        if (privacyFilterManager == null) {
            Log.w(TAG, "Can not set notification events filter. Please start Shake SDK before usage.");
            return;
        }

        privacyFilterManager.getFilters().setNotificationEventsFilter(filter);
    }

    /**
     * Wraps the notification in a `ChatNotificationEvent` and passes it to the
     * `ChatNotificationManager` registered last in `start`.
     */
    public static void showChatNotification(ChatNotification notification) {
        ChatNotificationManager chatNotificationManager = AppServices.getChatNotificationManager();
        if (chatNotificationManager == null) {
            Log.w(TAG, "Cannot show notification. Please start Shake SDK before usage.");
            return;
        }

        chatNotificationManager.show(
                new ChatNotificationManager.ChatNotificationEvent(notification)
        );
    }

    /**
     * The token is wrapped in `FirebaseTokenUpdater.Params` and passed to `invoke`; the updater
     * holds `ShakePrefs` and the shared `UserSyncUseCase`.
     */
    public static void setPushNotificationsToken(String token) {
        FirebaseTokenUpdater firebaseTokenUpdater = AppServices.getFirebaseTokenUpdater();
        if (firebaseTokenUpdater == null) {
            Log.w(TAG, "Cannot update firebase token. Please start Shake SDK before usage.");
            return;
        }

        firebaseTokenUpdater.invoke(
                new FirebaseTokenUpdater.Params(token)
        );
    }

    /**
     * Returns the global report configuration from `ApiConfig`. `start` reads it for the
     * console-log switch and for `InvokeManager`, and `show(NEW)` reads its screenshot flag.
     */
    public static ShakeGlobalReportConfiguration getReportConfiguration() {
        return ApiConfig.getReportConfiguration();
    }

    /**
     * Entry point for wrapper layers. It does nothing if the SDK is already started. Otherwise it
     * calls `start` and then replays the started and resumed callbacks for the given activity to
     * each lifecycle adapter, since those adapters are created while that activity is already
     * running.
     */
    private static void startFromWrapper(Activity activity, String apiKey) {
        if (ApiConfig.isStarted()) {
            return;
        }

        start(activity, apiKey);
        emitLifecycleEvents(activity, AppServices.getActivityLifecycleRegistrar());
        emitLifecycleEvents(activity, AppServices.getTouchTrackingInstaller());
        emitLifecycleEvents(activity, AppServices.getShakeLifecycleController());
        emitLifecycleEvents(activity, AppServices.getInvokeManager());
        emitLifecycleEvents(activity, AppServices.getConnectivityMonitor());
        // This tracker exists only on API 34 and later, so its getter can return null here.
        emitLifecycleEvents(activity, AppServices.getScreenshotActivityTracker());
    }

    /**
     * Calls `onActivityStarted` and then `onActivityResumed`, the same order the Android lifecycle
     * uses. A null adapter is skipped, which also covers services that `start` did not create.
     */
    private static void emitLifecycleEvents(Activity activity, ActivityLifecycleAdapter activityLifecycleAdapter) {
        if (activityLifecycleAdapter != null) {
            activityLifecycleAdapter.onActivityStarted(activity);
            activityLifecycleAdapter.onActivityResumed(activity);
        }
    }

}
