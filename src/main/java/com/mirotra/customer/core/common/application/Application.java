/*
 * Sets up the app process and tracks its activities for the passcode lock. onCreate does all setup
 * only in the main process: it loads lock settings, builds the dependency graph from
 * AppModuleImpl, starts Firebase and analytics, and looks for a Yandex Metrica key in the build
 * config, then on the server, then in a cached preference. onActivityStarted and onActivityStopped
 * keep a running count of visible activities in a BehaviorSubject. On each start, checkLockState
 * and isLockRequired decide whether the activity is locked or unlocked, using static AppLockHelper
 * fields shared with SessionLock. The static instance, component and Picasso stay null in other
 * processes and before onCreate.
 */
package com.mirotra.customer.core.common.application;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.auth.network.AuthService;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.browse.injection.components.LocationPresenterComponentImpl;
import com.mirotra.customer.core.browse.injection.components.PresenterComponent;
import com.mirotra.customer.core.common.analytics.firebase.FirebaseAnalyticsHelper;
import com.mirotra.customer.core.common.analytics.yandex.YandexAnalytics;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.application.dependencies.DaggerAppComponent;
import com.mirotra.customer.core.common.helpers.AppLockHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.SessionLock;
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.common.misc.LooperHandler;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.views.PhotoViewer;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;

import app.config.AppConfig;
import appconfig.AppConfigService;
import app.config.CountryProvider;
import app.profile.api.ProfileService;
import di.AppModuleImpl;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import subjects.BehaviorSubject;

public class Application extends android.app.Application {
    private static final String LOG_TAG = "MyApplication";

    /**
     * Created when the class loads, so it can be used before onCreate and in every process.
     */
    public static final LooperHandler uiHandler = new LooperHandler(Looper.getMainLooper());

    public static LooperHandler logicHandler;

    static {
        // The thread is started before getLooper, which waits until the looper exists.
        // logicHandler then runs all posted work on this one background thread.
        final HandlerThread logicThread = new HandlerThread("Logic");
        logicThread.start();
        logicHandler = new LooperHandler(logicThread.getLooper());
    }

    /**
     * Assigned only in onCreate in the main process. Elsewhere getInstance and getContext return
     * null, and getPicasso has no context to build with.
     */
    private static Application instance;
    public static AppComponent component;
    /**
     * Started activities minus stopped ones. It stays correct only if every start is matched by
     * exactly one stop.
     */
    private int activityCount;
    /**
     * Held weakly so the last started activity can still be garbage collected, after which
     * getCurrentActivity returns null.
     */
    private WeakReference<BaseActivity> currentActivity;
    /**
     * Created on first use by getVisibilitySubject, not in onCreate.
     */
    private BehaviorSubject<Integer> visibilitySubject;
    private Subscription lockSubscription;
    private static Picasso picasso;

    /**
     * Protected so a subclass can build the graph from another module. onCreate calls it once and
     * keeps the result in the static component.
     */
    protected AppComponent createComponent() {
        return DaggerAppComponent.builder()
                .module(new AppModuleImpl())
                .build();
    }

    public boolean hasVisibleActivities() {
        return (getVisibilitySubject().d0() != 0);
    }

    /**
     * The new count is published before any lock handling. Visibility therefore changes even for
     * AuthActivity, which skips the lock and auth checks.
     */
    public void onActivityStarted(BaseActivity activity) {
        currentActivity = new WeakReference<>(activity);

        activityCount++;
        getVisibilitySubject().onNext(activityCount);

        if (!(activity instanceof AuthActivity)) {
            handleActivityStart(activity);
        }
    }

    /**
     * The auth check goes through an Rx chain with a 300 ms value, the computation scheduler and
     * the main-thread scheduler, and errors are passed to Logger.logException. The lock check
     * below runs inline in the same call.
     */
    private void handleActivityStart(BaseActivity activity) {
        final String activityKey = "";
        Observable.just(activityKey)
                .h(300, TimeUnit.MILLISECONDS, Schedulers.computation())
                .C(AndroidSchedulers.mainThread()).M(key -> {
                    onActivityKeyLoaded(activity, key);
                }, Logger::logException);

        // checkLockState(true) also resets the SessionLock session, so it must run once per start.
        // There are three outcomes. If it locks, locked and sessionUnlocked are set, an open photo
        // is closed and onAppLocked is called. If no lock is needed at all, onAppUnlocked is
        // called. If a lock is required but the session has not expired, neither callback runs.
        if (checkLockState(true)) {
            AppLockHelper.locked = true;
            AppLockHelper.sessionUnlocked = true;
            if (PhotoViewer.getInstance().isVisible()) {
                PhotoViewer.getInstance().closePhoto(false, true);
            }
            activity.onAppLocked();
        } else if (!isLockRequired()) {
            activity.onAppUnlocked();
        }
    }

    /**
     * The key is not read; only requestAuthIfNeeded runs.
     */
    private void onActivityKeyLoaded(BaseActivity activity, String activityKey) {
        requestAuthIfNeeded(activity);
    }

    /**
     * Logs out only when the activity demands auth and PosAccount reports no logged-in user. Other
     * activities pass through untouched.
     */
    private void requestAuthIfNeeded(BaseActivity activity) {
        if (activity.isAuthRequired() && !PosAccount.isLoggedIn()) {
            PosAccount.logoutFromActivity(activity);
        }
    }

    /**
     * The auto-lock timeout in checkLockState and isLockRequired is measured from the pause time
     * recorded here.
     */
    public void onActivityStopped(BaseActivity activity) {
        AppLockHelper.lastPauseTime = System.currentTimeMillis();

        activityCount--;
        getVisibilitySubject().onNext(activityCount);
    }

    public BaseActivity getCurrentActivity() {
        return (currentActivity != null) ? currentActivity.get() : null;
    }

    /**
     * isExpired is read before reset, so the result reflects the session that just ended. Because
     * && binds tighter than ||, the tail reads: locked, or (auto-lock on, a pause recorded, not
     * locked, and the timeout elapsed). Example: with a passcode set, the session expired,
     * autoLockInMs 60000 and lastPauseTime 1000, time 61000 gives 61000 <= 61000 and so true,
     * while time 60999 gives false. An empty passcodeHash gives false.
     */
    public static boolean checkLockState(boolean updateSession) {
        final boolean sessionExpired = SessionLock.getInstance().isExpired(updateSession);
        if (updateSession) {
            SessionLock.getInstance().reset();
        }

        return AppLockHelper.passcodeHash.length() > 0
                && sessionExpired
                && (AppLockHelper.locked
                || (AppLockHelper.autoLockInMs != 0)
                && (AppLockHelper.lastPauseTime != 0)
                && !AppLockHelper.locked
                && AppLockHelper.lastPauseTime + AppLockHelper.autoLockInMs <= System.currentTimeMillis());
    }

    /**
     * Same condition as checkLockState, without the session-expiry test and without resetting
     * anything, so calling it has no side effects.
     */
    public static boolean isLockRequired() {
        return AppLockHelper.passcodeHash.length() > 0
                && (AppLockHelper.locked
                || (AppLockHelper.autoLockInMs != 0)
                && (AppLockHelper.lastPauseTime != 0)
                && !AppLockHelper.locked
                && AppLockHelper.lastPauseTime + AppLockHelper.autoLockInMs <= System.currentTimeMillis());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Other processes get only super.onCreate and the static handlers. None of the state below
        // is set in them.
        if (isMainProcess()) {
            // The listener is added only after updateSessionTimestamp has loaded the settings that
            // the listener saves.
            SessionLock sessionLocker = new SessionLock(this);
            initFirebaseMessaging();

            if (AppConfig.FEATURE_ENABLED) {
                // The callback starts Yandex Metrica only if its client reports being enabled. The
                // key-based start comes later, in initYandexMetricaFromBuildConfig.
                FirebaseAnalyticsHelper.init(this, this::startYandexMetricaIfEnabled);
            }

            // instance and component are set here. Later steps depend on them, including
            // ApiManager.initApis and the Yandex key fetch through getComponent.
            instance = this;
            component = createComponent();

            updateSessionTimestamp();
            sessionLocker.addListener(new SessionLockListener());

            Logger.info("Larkfield onCreate");

            ApiManager.initApis(component);
            ApiManager.runOnHandlerThread(ApiManager::getHttpClient);
            initYandexMetricaFromBuildConfig();
            // No activity has started while onCreate runs, so getCurrentActivity returns null
            // here.
            component.getLocationProvider().refreshLocation(getCurrentActivity());
            SharedPrefsHelper.clearBrandSelection();
        }
    }

    /**
     * Built on the first call, seeded with the current count, and subscribed once. Counts pass a
     * 500 ms step on the computation scheduler. isPositiveCount then turns each count into visible
     * or not, and that Boolean reaches onAppVisibilityChanged; errors go to Logger.logException.
     */
    public BehaviorSubject<Integer> getVisibilitySubject() {
        if (visibilitySubject == null) {
            visibilitySubject = BehaviorSubject.create(activityCount);
            visibilitySubject.P(Schedulers.computation())
                    .d(500, TimeUnit.MILLISECONDS)
                    .A(Application::isPositiveCount)
                    .i()
                    .C(Schedulers.io())
                    .M(this::onAppVisibilityChanged, Logger::logException);
        }

        return visibilitySubject;
    }

    /**
     * Zero or a negative count means no activity is visible.
     */
    private static Boolean isPositiveCount(Integer count) {
        return (count > 0);
    }

    /**
     * On any visibility change, in either direction, a pending lock subscription is passed to b()
     * and the reference is dropped.
     */
    private void onAppVisibilityChanged(Boolean appIsVisible) {
        Logger.info(getClass(), "getForegroundActivitiesCountObs appIsVisible: " + appIsVisible);
        if (lockSubscription != null) {
            lockSubscription.b();
            lockSubscription = null;
        }
    }

    // MAPS
    public String getGoogleMapsApiKey() {
        return getMetaDataString("com.google.android.geo.API_KEY");
    }

    public AppComponent getDependencies() {
        return component;
    }

    /** The repositories (orders, profile) of the graph. */
    public AppComponent getRepositories() {
        return component;
    }

    public com.mirotra.customer.core.payment.network.PaymentService getFormApi() { return component.formService(); }

    public com.mirotra.customer.core.common.services.TenantConfig getAppSettings() { return component.getTenantConfig(); }

    public AuthService getAccountNetworkService() {
        return component.getAccountNetworkService();
    }

    public AppConfigService getAppConfig() {
        return component.getAppConfigService();
    }

    public settings.SettingsService getSettings() {
        return component.getSettingsService();
    }

    /** The country whose phone numbers the app formats. */
    public CountryProvider getPhoneSettings() {
        return component.getCountryProvider();
    }

    public ProfileService getProfileNetworkService() {
        return component.getProfileNetworkService();
    }

    /**
     * Returns null when the manifest has no meta-data bundle, when the name is absent, or when the
     * package lookup fails. In the last case the stack trace is printed.
     */
    public String getMetaDataString(String name) {
        String key = null;
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if(applicationInfo.metaData != null)
                key = applicationInfo.metaData.getString(name);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return key;
    }

    /**
     * component is static, so getInstance() is evaluated and then discarded. A null instance does
     * not throw here, and the result is always the static field.
     */
    public static AppComponent getComponent() {
        return getInstance().component;
    }

    public static Application getInstance() {
        return instance;
    }

    public static android.content.Context getContext() {
        return instance;
    }

    /**
     * Built on the first call with the application as its context, so onCreate must have run
     * first. If Picasso already has a singleton, setSingletonInstance throws
     * IllegalStateException. That is logged, and this instance is still kept and returned.
     */
    public static Picasso getPicasso() {
        if (picasso == null) {
            picasso = new Picasso.Builder(instance)
                    .listener((picasso1, uri, e) -> onPicassoDownloadFailed(picasso1, uri, e)).build();
            try {
                Picasso.setSingletonInstance(picasso);
            } catch (IllegalStateException e) {
                Logger.error("Picasso Singleton already set, skipping reinitialization.");
            }
        }
        return picasso;
    }

    private static void onPicassoDownloadFailed(Picasso picasso1, Uri uri, Exception e) {
        Logger.error(Application.class.getSimpleName() + " Picasso download failed: "
                + picasso1 + " " + uri + " " + e);
    }

    /**
     * Only the end of a session matters here: it writes the AppLockHelper settings back.
     */
    private static class SessionLockListener implements SessionLock.Listener {
        @Override
        public void onSessionStarted() {
        }

        @Override
        public void onSessionEnded() {
            AppLockHelper.saveSettings();
        }
    }

    /**
     * Loads lock settings first. If a passcode exists and the app was left locked, lastPauseTime
     * restarts from now.
     */
    private void updateSessionTimestamp() {
        AppLockHelper.loadSettings();
        if (AppLockHelper.passcodeHash.length() != 0
                && AppLockHelper.locked) {
            AppLockHelper.lastPauseTime = System.currentTimeMillis();
        }
    }

    private void initFirebaseMessaging() {
        FirebaseMessaging.n();
    }

    /**
     * Keys are tried in order: the build-time AppConfig.ANALYTICS_KEY, then the tenant config
     * fetched from the server, then the key cached in shared preferences. The first non-empty one
     * starts Yandex Metrica.
     */
    private void initYandexMetricaFromBuildConfig() {
        final String yandexKey = AppConfig.ANALYTICS_KEY;

        if (!TextUtils.isEmpty(yandexKey)) {
            Logger.info(LOG_TAG, "Using Yandex Metrica key from BuildConfig.");
            initYandexMetrica(yandexKey);
        } else {
            fetchYandexKeyFromServer();
        }
    }

    /**
     * getTenant2(false) is chained with the io and main-thread schedulers. Its result goes to
     * applyYandexKeyFromTenant and its error to onYandexKeyFetchFailed.
     */
    private void fetchYandexKeyFromServer() {
        getComponent().getTenantConfig()
                .getTenant2(false)
                .y(Schedulers.io())
                .q(AndroidSchedulers.mainThread())
                .v(this::applyYandexKeyFromTenant, this::onYandexKeyFetchFailed);
    }

    /**
     * The fetched tenant is not read; the key comes from TenantConfig. A non-empty key is cached
     * under yandex_metrica_key, so later launches can fall back to it when the server fails or
     * returns none.
     */
    private void applyYandexKeyFromTenant(TenantFullDto tenant) {
        final String yandexKeyFromServer = getComponent().getTenantConfig().getAppMetricaApiKey();

        if (!TextUtils.isEmpty(yandexKeyFromServer)) {
            SharedPrefsHelper.putStringPref("yandex_metrica_key", yandexKeyFromServer);
            Logger.info(LOG_TAG, "Using Yandex Metrica key from server.");
            initYandexMetrica(yandexKeyFromServer);
        } else {
            initYandexMetricaFromPrefs();
        }
    }

    private void onYandexKeyFetchFailed(Throwable throwable) {
        Logger.error(LOG_TAG, "Failed to fetch Yandex Metrica key from server: " + throwable.getMessage());
        initYandexMetricaFromPrefs();
    }

    /**
     * When the cached key is missing or empty, analytics stays off and only an error is logged.
     */
    private void initYandexMetricaFromPrefs() {
        final String cachedKey = SharedPrefsHelper.getStringPref("yandex_metrica_key", null);

        if (!TextUtils.isEmpty(cachedKey)) {
            Logger.info(LOG_TAG, "Using Yandex Metrica key from SharedPreferences.");
            initYandexMetrica(cachedKey);
        } else {
            Logger.error(LOG_TAG, "Yandex Metrica key not found in any source.");
        }
    }

    /**
     * Any exception from start is logged and not rethrown, so onCreate carries on.
     */
    private void initYandexMetrica(String yandexKey) {
        try {
            YandexAnalytics.Companion.start(this, yandexKey);
        } catch (Exception e) {
            Logger.error(LOG_TAG, "Failed to initialize Yandex Metrica: " + e.getMessage());
        }
    }

    private void startYandexMetricaIfEnabled() {
        final YandexAnalytics.Companion client = YandexAnalytics.Companion;
        if (client.isEnabled()) {
            client.start(this, "");
        }
    }

    /**
     * If the process name cannot be found it is null, equals returns false, and onCreate skips all
     * setup.
     */
    private boolean isMainProcess() {
        return getPackageName().equals(getCurrentProcessName());
    }

    /**
     * From API 28 the platform gives the name directly. Before that, the running processes are
     * scanned for this pid, and null is returned if none matches.
     */
    private String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getProcessName();
        }
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) return processInfo.processName;
        }
        return null;
    }

    public SharedPreferences getPrefs(String name) {
        return getSharedPreferences(name, MODE_PRIVATE);
    }

    /**
     * A new presenter component is built on every call; nothing is cached.
     */
    public PresenterComponent getPresenterComponent() {
        return LocationPresenterComponentImpl.builder().build();
    }

}
