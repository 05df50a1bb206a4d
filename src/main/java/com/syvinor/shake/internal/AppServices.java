/*
 * Keeps one process-wide reference to each shared SDK component in private static fields. Setup
 * code stores instances through the static setters, and other code reads them back through the
 * getters. Every @Nullable slot starts as null when the class loads and stays null until its
 * setter runs, so callers of any getter must handle null or rely on setup having run first.
 * Setters overwrite the previous reference without checks, and passing null empties the slot
 * again. Several slots share a type but are separate fields, so filling one never fills another.
 */
package com.syvinor.shake.internal;

/**
 * Global holder for the SDK's shared service instances.
 */
public final class AppServices {

    /**
     * Created when the class loads. All fields and accessors are static, so this object holds no
     * data of its own, and reading through it or through the class gives the same values.
     */
    public static final AppServices INSTANCE = new AppServices();

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.LocalDatabase localStorage;

    /**
     * Read through getShakePrefs and written through setShakePrefs. The getter returns whatever
     * the latest setter call stored.
     */
    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ShakePrefs shakePrefs;

    /**
     * Has the same FeatureFlagProvider type as featureFlagProvider but is a separate field.
     * setSettings never changes what getFeatureFlagProvider returns.
     */
    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.FeatureFlagProvider settings;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.UserRepository userRepository;

    /**
     * Components that already fetched a repository keep their own reference even after
     * setTicketRepository stores a different one.
     */
    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.TicketRepository ticketRepository;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ReportUploader reportUploader;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.UploadScheduler uploadScheduler;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ChatSyncScheduler chatSyncScheduler;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.TouchTracker touchTracker;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.TouchTrackingInstaller touchTrackingInstaller;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.NetworkRequestRecorder networkRequestRecorder;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ActivityEventTracker activityEventTracker;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.NotificationEventRecorder notificationEventRecorder;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.InvokeManager invokeManager;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ShakeReportSender shakeReportSender;

    /**
     * Holds at most one InvocationData at a time. Storing a new one replaces the earlier
     * reference, and storing null empties the slot.
     */
    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.InvocationData generatedReport;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ReportBuilder reportBuilder;

    /**
     * Shares its type with blackBoxProvider, but the two are independent slots, each with its own
     * getter and setter.
     */
    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.BlackBoxRecorder blackBoxRecorder;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.CustomLogRecorder customLogRecorder;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ConsoleLogCapturer consoleLogCapturer;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.TextProvider textProvider;

    /**
     * Filled only by setFeatureFlagProvider. The settings slot of the same type is written
     * separately.
     */
    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.FeatureFlagProvider featureFlagProvider;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ScreenshotWatchController screenshotAnnotator;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ScreenshotActivityTracker screenshotActivityTracker;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ShakeLifecycleController shakeLifecycleController;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.AppForegroundMonitor appForegroundMonitor;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ActivityLifecycleRegistrar activityLifecycleRegistrar;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ReportStateStore reportStateStore;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.CacheCleanupTask cacheCleanupTask;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.PrivacyFilterManager privacyFilterManager;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.SensitiveDataRedactor sensitiveDataRedactor;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.PrivateViewMasker privateViewMasker;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ActivityReference screenProvider;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.CrashReporter crashReporter;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.CrashReportHandler crashReportHandler;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ScreenRecordingManager screenRecordingManager;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ConnectivityMonitor connectivityMonitor;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ShakeSessionController shakeSessionController;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ShakeReportPopulator shakeReportPopulator;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.AttachmentFactory attachmentFactory;

    /**
     * Typed as androidx.lifecycle.LifecycleOwner and held as given; it is stored and returned as is.
     */
    @org.jetbrains.annotations.Nullable()
    private static androidx.lifecycle.LifecycleOwner lifecycleOwner;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.PushTokenProvider pushTokenProvider;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.NetworkTypeNames networkTypeNames;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ModelMapper modelMapper;

    /**
     * Shares its type with ticketMapper2, but the two are stored apart. setTicketMapper leaves
     * what getTicketMapper2 returns unchanged.
     */
    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.TicketMapper ticketMapper;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ChatMessageMapper chatMessageMapper;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ChatMessageMapper2 chatMessageMapper2;

    /**
     * Declared with type TimeCalculator and written only by setApplicationStateTracker.
     */
    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.TimeCalculator applicationStateTracker;

    /**
     * Read by getTicketMapper2 and written only by setTicketMapper2, independently of
     * ticketMapper.
     */
    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.TicketMapper ticketMapper2;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.TicketItemMapper ticketItemMapper;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ChatNotificationSync chatNotificationSync;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ReportShareHandler reportShareHandler;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.SendChatMessageUseCase sendChatMessageUseCase;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.DismissChatNotificationsUseCase dismissChatNotificationsUseCase;

    /**
     * Both provideAppStartupAction and getRegisterAppUseCase read this field, so they always
     * return the same reference.
     */
    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.AppStartupAction registerAppUseCase;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ChatMessageSender chatMessageSender;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ChatUnreadNotifier chatUnreadNotifier;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.TicketUserSyncUseCase ticketUserSyncUseCase;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.TicketUnreadUseCase ticketUnreadUseCase;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ChatNotificationTapHandler chatNotificationTapHandler;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ChatNotificationManager chatNotificationManager;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ChatMessageListener chatMessageListener;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ChatReadReceiptSender chatReadReceiptSender;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.FetchTicketUseCase fetchTicketUseCase;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ChatPresenceTracker chatPresenceTracker;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ChatWebSocketHandler chatWebSocketHandler;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.LoadTicketsUseCase loadTicketsUseCase;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.GetUserFlowUseCase userFlowUseCase;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.RegisterUserUseCase registerUserUseCase;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.UnregisterUserUseCase unregisterUserUseCase;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.UpdateUserIdUseCase updateUserIdUseCase;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.UpdateUserMetadataUseCase updateUserMetadataUseCase;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.UserSyncCoordinator userSyncCoordinator;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.FirebaseTokenUpdater firebaseTokenUpdater;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.UserSyncUseCase userSyncUseCase;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ReportDataCollector reportDataCollector;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ActivityHistoryLogWriter activityHistoryLogWriter;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ActivityHistoryLoader activityHistoryReader;

    /**
     * Filled by setBlackBoxProvider only. setBlackBoxRecorder writes the other BlackBoxRecorder
     * slot.
     */
    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.BlackBoxRecorder blackBoxProvider;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ScreenshotTaker screenshotProvider;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.shake.theme.ShakeThemeLoader themeLoader;

    /**
     * Being private, this constructor makes INSTANCE the only object of this class that can exist.
     */
    private AppServices() {
        super();
    }

    /**
     * The app's registration, run once when the kit starts (OneShotAction reads it as its default).
     */
    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.AppStartupAction provideAppStartupAction() {
        // Null until setRegisterAppUseCase has stored an action. A later call to that setter
        // changes what this returns.
        return registerAppUseCase;
    }

    /**
     * Declared after the constructor, but like every static field here it is null from class load
     * until its setter runs.
     */
    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.ActivityStateTracker activityStateTracker;

    @org.jetbrains.annotations.Nullable()
    private static com.syvinor.shake.internal.NetworkRequestObserver networkRequestObserver;

    /**
     * Returns the tracker from the latest setActivityStateTracker call. It returns null before the
     * first call and after null has been set.
     */
    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ActivityStateTracker getActivityStateTracker() {
        return activityStateTracker;
    }

    public static final void setActivityStateTracker(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ActivityStateTracker value) {
        // Replaces the tracker for every caller in the process. Code that read the old tracker
        // earlier still holds that old reference.
        activityStateTracker = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.NetworkRequestObserver getNetworkRequestObserver() {
        // Returns null until setNetworkRequestObserver runs. Storing a new observer does not
        // detach whoever holds the previous one.
        return networkRequestObserver;
    }

    public static final void setNetworkRequestObserver(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.NetworkRequestObserver value) {
        networkRequestObserver = value;
    }

    public static final void setLocalStorage(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.LocalDatabase value) {
        // Overwrites the database reference process-wide. Any object that already fetched the old
        // reference keeps using it.
        localStorage = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ShakePrefs getShakePrefs() {
        // Returns the prefs object last stored, which may be null if setup has not run.
        return shakePrefs;
    }

    public static final void setShakePrefs(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ShakePrefs value) {
        shakePrefs = value;
    }

    public static final void setSettings(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.FeatureFlagProvider value) {
        // Writes only the settings slot. getFeatureFlagProvider keeps returning whatever
        // setFeatureFlagProvider stored.
        settings = value;
    }

    public static final void setUserRepository(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.UserRepository value) {
        userRepository = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.TicketRepository getTicketRepository() {
        // Returns the repository stored by setTicketRepository, or null if none has been stored.
        return ticketRepository;
    }

    public static final void setTicketRepository(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.TicketRepository value) {
        ticketRepository = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ReportUploader getReportUploader() {
        // Returns null before setReportUploader has run and after null has been stored.
        return reportUploader;
    }

    public static final void setReportUploader(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ReportUploader value) {
        reportUploader = value;
    }

    public static final void setUploadScheduler(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.UploadScheduler value) {
        uploadScheduler = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ChatSyncScheduler getChatSyncScheduler() {
        // Returns the scheduler from the latest setChatSyncScheduler call. There is no lazy
        // creation here.
        return chatSyncScheduler;
    }

    public static final void setChatSyncScheduler(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ChatSyncScheduler value) {
        chatSyncScheduler = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.TouchTracker getTouchTracker() {
        // Returns the stored TouchTracker as is. This accessor starts no tracking of its own.
        return touchTracker;
    }

    public static final void setTouchTracker(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.TouchTracker value) {
        touchTracker = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.TouchTrackingInstaller getTouchTrackingInstaller() {
        // Returns null until an installer has been stored with setTouchTrackingInstaller.
        return touchTrackingInstaller;
    }

    public static final void setTouchTrackingInstaller(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.TouchTrackingInstaller value) {
        touchTrackingInstaller = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.NetworkRequestRecorder getNetworkRequestRecorder() {
        // Returns the recorder held in the static slot, shared by all callers in the process.
        return networkRequestRecorder;
    }

    public static final void setNetworkRequestRecorder(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.NetworkRequestRecorder value) {
        networkRequestRecorder = value;
    }

    public static final void setActivityEventTracker(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ActivityEventTracker value) {
        activityEventTracker = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.NotificationEventRecorder getNotificationEventRecorder() {
        // Returns the last recorder stored, or null.
        return notificationEventRecorder;
    }

    public static final void setNotificationEventRecorder(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.NotificationEventRecorder value) {
        notificationEventRecorder = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.InvokeManager getInvokeManager() {
        // Returns the InvokeManager held here, or null if setup has not stored one.
        return invokeManager;
    }

    public static final void setInvokeManager(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.InvokeManager value) {
        invokeManager = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ShakeReportSender getShakeReportSender() {
        // Returns the sender from the latest setShakeReportSender call.
        return shakeReportSender;
    }

    public static final void setShakeReportSender(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ShakeReportSender value) {
        shakeReportSender = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.InvocationData getGeneratedReport() {
        // Returns the report currently held. It is null if none has been stored or if the slot was
        // cleared with null.
        return generatedReport;
    }

    public static final void setGeneratedReport(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.InvocationData value) {
        // Dropping or replacing the report here only removes this class's reference. Other holders
        // of the old InvocationData keep it alive.
        generatedReport = value;
    }

    public static final void setReportBuilder(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ReportBuilder value) {
        reportBuilder = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.BlackBoxRecorder getBlackBoxRecorder() {
        // Reads only the blackBoxRecorder slot, never the value stored through
        // setBlackBoxProvider.
        return blackBoxRecorder;
    }

    public static final void setBlackBoxRecorder(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.BlackBoxRecorder value) {
        blackBoxRecorder = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.CustomLogRecorder getCustomLogRecorder() {
        // Returns null until setCustomLogRecorder has run.
        return customLogRecorder;
    }

    public static final void setCustomLogRecorder(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.CustomLogRecorder value) {
        customLogRecorder = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ConsoleLogCapturer getConsoleLogCapturer() {
        // Returns the capturer last stored, or null.
        return consoleLogCapturer;
    }

    public static final void setConsoleLogCapturer(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ConsoleLogCapturer value) {
        consoleLogCapturer = value;
    }

    public static final void setTextProvider(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.TextProvider value) {
        textProvider = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.FeatureFlagProvider getFeatureFlagProvider() {
        // Reads the featureFlagProvider slot only. A value given to setSettings is not returned
        // here.
        return featureFlagProvider;
    }

    public static final void setFeatureFlagProvider(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.FeatureFlagProvider value) {
        featureFlagProvider = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ScreenshotWatchController getScreenshotAnnotator() {
        // Returns the ScreenshotWatchController last stored under this accessor pair.
        return screenshotAnnotator;
    }

    public static final void setScreenshotAnnotator(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ScreenshotWatchController value) {
        screenshotAnnotator = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ScreenshotActivityTracker getScreenshotActivityTracker() {
        // Returns null until setScreenshotActivityTracker has run.
        return screenshotActivityTracker;
    }

    public static final void setScreenshotActivityTracker(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ScreenshotActivityTracker value) {
        screenshotActivityTracker = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ShakeLifecycleController getShakeLifecycleController() {
        // Returns the controller stored by setShakeLifecycleController, or null.
        return shakeLifecycleController;
    }

    public static final void setShakeLifecycleController(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ShakeLifecycleController value) {
        shakeLifecycleController = value;
    }

    public static final void setAppForegroundMonitor(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.AppForegroundMonitor value) {
        appForegroundMonitor = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ActivityLifecycleRegistrar getActivityLifecycleRegistrar() {
        // Returns the registrar last stored, or null.
        return activityLifecycleRegistrar;
    }

    public static final void setActivityLifecycleRegistrar(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ActivityLifecycleRegistrar value) {
        activityLifecycleRegistrar = value;
    }

    public static final void setReportStateStore(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ReportStateStore value) {
        reportStateStore = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.CacheCleanupTask getCacheCleanupTask() {
        // Returns the cleanup task held here. This accessor does not start or run the task.
        return cacheCleanupTask;
    }

    public static final void setCacheCleanupTask(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.CacheCleanupTask value) {
        cacheCleanupTask = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.PrivacyFilterManager getPrivacyFilterManager() {
        // Returns null until a PrivacyFilterManager has been stored.
        return privacyFilterManager;
    }

    public static final void setPrivacyFilterManager(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.PrivacyFilterManager value) {
        privacyFilterManager = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.SensitiveDataRedactor getSensitiveDataRedactor() {
        // Returns the redactor last stored, or null.
        return sensitiveDataRedactor;
    }

    public static final void setSensitiveDataRedactor(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.SensitiveDataRedactor value) {
        sensitiveDataRedactor = value;
    }

    public static final void setPrivateViewMasker(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.PrivateViewMasker value) {
        privateViewMasker = value;
    }

    public static final void setScreenProvider(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ActivityReference value) {
        screenProvider = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.CrashReporter getCrashReporter() {
        // Returns the reporter stored by setCrashReporter, or null.
        return crashReporter;
    }

    public static final void setCrashReporter(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.CrashReporter value) {
        crashReporter = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.CrashReportHandler getCrashReportHandler() {
        // Returns the crash report handler last stored, or null.
        return crashReportHandler;
    }

    public static final void setCrashReportHandler(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.CrashReportHandler value) {
        crashReportHandler = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ScreenRecordingManager getScreenRecordingManager() {
        // Returns null until setScreenRecordingManager has run.
        return screenRecordingManager;
    }

    public static final void setScreenRecordingManager(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ScreenRecordingManager value) {
        screenRecordingManager = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ConnectivityMonitor getConnectivityMonitor() {
        // Returns the monitor last stored. This accessor does not register or start it.
        return connectivityMonitor;
    }

    public static final void setConnectivityMonitor(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ConnectivityMonitor value) {
        connectivityMonitor = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ShakeSessionController getShakeSessionController() {
        // Returns the session controller held in the static slot, or null.
        return shakeSessionController;
    }

    public static final void setShakeSessionController(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ShakeSessionController value) {
        shakeSessionController = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ShakeReportPopulator getShakeReportPopulator() {
        // Returns the populator last stored, or null.
        return shakeReportPopulator;
    }

    public static final void setShakeReportPopulator(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ShakeReportPopulator value) {
        shakeReportPopulator = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.AttachmentFactory getAttachmentFactory() {
        // Returns the factory stored by setAttachmentFactory, or null.
        return attachmentFactory;
    }

    public static final void setAttachmentFactory(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.AttachmentFactory value) {
        attachmentFactory = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final androidx.lifecycle.LifecycleOwner getLifecycleOwner() {
        // Returns null until setLifecycleOwner has run, and again after null has been stored.
        return lifecycleOwner;
    }

    public static final void setLifecycleOwner(@org.jetbrains.annotations.Nullable()
    androidx.lifecycle.LifecycleOwner value) {
        lifecycleOwner = value;
    }

    public static final void setPushTokenProvider(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.PushTokenProvider value) {
        pushTokenProvider = value;
    }

    public static final void setNetworkTypeNames(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.NetworkTypeNames value) {
        networkTypeNames = value;
    }

    public static final void setModelMapper(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ModelMapper value) {
        modelMapper = value;
    }

    public static final void setTicketMapper(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.TicketMapper value) {
        // Fills ticketMapper only. getTicketMapper2 reads the separate ticketMapper2 slot.
        ticketMapper = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ChatMessageMapper getChatMessageMapper() {
        // Returns the mapper stored by setChatMessageMapper. It is independent of
        // chatMessageMapper2.
        return chatMessageMapper;
    }

    public static final void setChatMessageMapper(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ChatMessageMapper value) {
        chatMessageMapper = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ChatMessageMapper2 getChatMessageMapper2() {
        // Reads the chatMessageMapper2 slot, which has a different type from chatMessageMapper.
        return chatMessageMapper2;
    }

    public static final void setChatMessageMapper2(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ChatMessageMapper2 value) {
        chatMessageMapper2 = value;
    }

    public static final void setApplicationStateTracker(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.TimeCalculator value) {
        applicationStateTracker = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.TicketMapper getTicketMapper2() {
        // Returns the mapper from setTicketMapper2. Anything given to setTicketMapper is not
        // returned here.
        return ticketMapper2;
    }

    public static final void setTicketMapper2(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.TicketMapper value) {
        // Writes the second TicketMapper slot. Callers may pass the same object to both
        // TicketMapper setters or different ones.
        ticketMapper2 = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.TicketItemMapper getTicketItemMapper() {
        return ticketItemMapper;
    }

    public static final void setTicketItemMapper(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.TicketItemMapper value) {
        ticketItemMapper = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ChatNotificationSync getChatNotificationSync() {
        // Returns null until setChatNotificationSync has run.
        return chatNotificationSync;
    }

    public static final void setChatNotificationSync(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ChatNotificationSync value) {
        chatNotificationSync = value;
    }

    public static final void setReportShareHandler(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ReportShareHandler value) {
        reportShareHandler = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.SendChatMessageUseCase getSendChatMessageUseCase() {
        // Returns the use case last stored, or null.
        return sendChatMessageUseCase;
    }

    public static final void setSendChatMessageUseCase(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.SendChatMessageUseCase value) {
        sendChatMessageUseCase = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.DismissChatNotificationsUseCase getDismissChatNotificationsUseCase() {
        // Returns the use case stored by setDismissChatNotificationsUseCase, or null.
        return dismissChatNotificationsUseCase;
    }

    public static final void setDismissChatNotificationsUseCase(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.DismissChatNotificationsUseCase value) {
        dismissChatNotificationsUseCase = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.AppStartupAction getRegisterAppUseCase() {
        // Reads the same field as provideAppStartupAction, so the two always agree.
        return registerAppUseCase;
    }

    public static final void setRegisterAppUseCase(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.AppStartupAction value) {
        // Also changes what provideAppStartupAction returns, since both read registerAppUseCase.
        registerAppUseCase = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ChatMessageSender getChatMessageSender() {
        // Returns the sender last stored, or null.
        return chatMessageSender;
    }

    public static final void setChatMessageSender(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ChatMessageSender value) {
        chatMessageSender = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ChatUnreadNotifier getChatUnreadNotifier() {
        // Returns null until setChatUnreadNotifier has run.
        return chatUnreadNotifier;
    }

    public static final void setChatUnreadNotifier(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ChatUnreadNotifier value) {
        chatUnreadNotifier = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.TicketUserSyncUseCase getTicketUserSyncUseCase() {
        // Returns the use case last stored, or null.
        return ticketUserSyncUseCase;
    }

    public static final void setTicketUserSyncUseCase(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.TicketUserSyncUseCase value) {
        ticketUserSyncUseCase = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.TicketUnreadUseCase getTicketUnreadUseCase() {
        // Returns the unread use case stored here, or null.
        return ticketUnreadUseCase;
    }

    public static final void setTicketUnreadUseCase(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.TicketUnreadUseCase value) {
        ticketUnreadUseCase = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ChatNotificationTapHandler getChatNotificationTapHandler() {
        // Returns the tap handler last stored, or null.
        return chatNotificationTapHandler;
    }

    public static final void setChatNotificationTapHandler(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ChatNotificationTapHandler value) {
        chatNotificationTapHandler = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ChatNotificationManager getChatNotificationManager() {
        // Returns null until setChatNotificationManager has run.
        return chatNotificationManager;
    }

    public static final void setChatNotificationManager(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ChatNotificationManager value) {
        chatNotificationManager = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ChatMessageListener getChatMessageListener() {
        // Returns the listener last stored. Replacing it here does not unregister the old listener
        // from anything it was attached to.
        return chatMessageListener;
    }

    public static final void setChatMessageListener(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ChatMessageListener value) {
        chatMessageListener = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ChatReadReceiptSender getChatReadReceiptSender() {
        // Returns the read receipt sender last stored, or null.
        return chatReadReceiptSender;
    }

    public static final void setChatReadReceiptSender(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ChatReadReceiptSender value) {
        chatReadReceiptSender = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.FetchTicketUseCase getFetchTicketUseCase() {
        // Returns the use case stored by setFetchTicketUseCase, or null.
        return fetchTicketUseCase;
    }

    public static final void setFetchTicketUseCase(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.FetchTicketUseCase value) {
        fetchTicketUseCase = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ChatPresenceTracker getChatPresenceTracker() {
        // Returns null until setChatPresenceTracker has run.
        return chatPresenceTracker;
    }

    public static final void setChatPresenceTracker(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ChatPresenceTracker value) {
        chatPresenceTracker = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ChatWebSocketHandler getChatWebSocketHandler() {
        // Returns the handler last stored. Swapping it here does not close whatever the old
        // handler holds.
        return chatWebSocketHandler;
    }

    public static final void setChatWebSocketHandler(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ChatWebSocketHandler value) {
        chatWebSocketHandler = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.LoadTicketsUseCase getLoadTicketsUseCase() {
        // Returns the use case last stored, or null.
        return loadTicketsUseCase;
    }

    public static final void setLoadTicketsUseCase(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.LoadTicketsUseCase value) {
        loadTicketsUseCase = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.GetUserFlowUseCase getUserFlowUseCase() {
        // Returns the GetUserFlowUseCase held in the userFlowUseCase slot, or null.
        return userFlowUseCase;
    }

    public static final void setUserFlowUseCase(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.GetUserFlowUseCase value) {
        userFlowUseCase = value;
    }

    public static final void setRegisterUserUseCase(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.RegisterUserUseCase value) {
        registerUserUseCase = value;
    }

    public static final void setUnregisterUserUseCase(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.UnregisterUserUseCase value) {
        unregisterUserUseCase = value;
    }

    public static final void setUpdateUserIdUseCase(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.UpdateUserIdUseCase value) {
        updateUserIdUseCase = value;
    }

    public static final void setUpdateUserMetadataUseCase(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.UpdateUserMetadataUseCase value) {
        updateUserMetadataUseCase = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.UserSyncCoordinator getUserSyncCoordinator() {
        // Returns the coordinator last stored, or null.
        return userSyncCoordinator;
    }

    public static final void setUserSyncCoordinator(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.UserSyncCoordinator value) {
        userSyncCoordinator = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.FirebaseTokenUpdater getFirebaseTokenUpdater() {
        // Returns null until setFirebaseTokenUpdater has run.
        return firebaseTokenUpdater;
    }

    public static final void setFirebaseTokenUpdater(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.FirebaseTokenUpdater value) {
        firebaseTokenUpdater = value;
    }

    public static final void setUserSyncUseCase(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.UserSyncUseCase value) {
        userSyncUseCase = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ReportDataCollector getReportDataCollector() {
        // Returns the collector last stored, or null.
        return reportDataCollector;
    }

    public static final void setReportDataCollector(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ReportDataCollector value) {
        reportDataCollector = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ActivityHistoryLogWriter getActivityHistoryLogWriter() {
        // Returns the writer stored by setActivityHistoryLogWriter, or null.
        return activityHistoryLogWriter;
    }

    public static final void setActivityHistoryLogWriter(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ActivityHistoryLogWriter value) {
        activityHistoryLogWriter = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ActivityHistoryLoader getActivityHistoryReader() {
        // Returns the ActivityHistoryLoader held in the activityHistoryReader slot, or null.
        return activityHistoryReader;
    }

    public static final void setActivityHistoryReader(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ActivityHistoryLoader value) {
        activityHistoryReader = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.BlackBoxRecorder getBlackBoxProvider() {
        // Reads the blackBoxProvider slot, which can differ from getBlackBoxRecorder unless
        // callers store the same object in both.
        return blackBoxProvider;
    }

    public static final void setBlackBoxProvider(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.BlackBoxRecorder value) {
        // Can hold a different BlackBoxRecorder from the one given to setBlackBoxRecorder, or the
        // same one if callers pass it to both.
        blackBoxProvider = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.ScreenshotTaker getScreenshotProvider() {
        // Returns the ScreenshotTaker last stored, or null.
        return screenshotProvider;
    }

    public static final void setScreenshotProvider(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.ScreenshotTaker value) {
        screenshotProvider = value;
    }

    @org.jetbrains.annotations.Nullable()
    public static final com.syvinor.shake.internal.shake.theme.ShakeThemeLoader getThemeLoader() {
        // Returns the theme loader last stored, or null before setThemeLoader runs.
        return themeLoader;
    }

    public static final void setThemeLoader(@org.jetbrains.annotations.Nullable()
    com.syvinor.shake.internal.shake.theme.ShakeThemeLoader value) {
        themeLoader = value;
    }

    /** The store the kit's screens share the report being written in (ShakeActivity clears it when the draft is dropped). */
    private static final androidx.lifecycle.ViewModelStore viewModelStore = new androidx.lifecycle.ViewModelStore();

    /**
     * Always returns the same non-null store created when the class loads. Without a setter the
     * store itself is never swapped, though its contents can be cleared.
     */
    public static final androidx.lifecycle.ViewModelStore getViewModelStore() {
        return viewModelStore;
    }
}
