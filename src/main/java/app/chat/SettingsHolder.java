/*
 * Keeps the latest WelcomeData in a plain field and in a BehaviorSubject that replays it to new
 * subscribers. It also applies the language from those settings to the app locale through
 * LocaleUpdater. Companion.getOrCreateInstance lazily creates a shared instance, but the public
 * constructor allows others.
 */
package app.chat;

import io.carrotquest_sdk.android.core.LocaleUpdater;
import io.carrotquest_sdk.android.lib.models.WelcomeData;

import el.g_2;

import io.reactivex.subjects.BehaviorSubject;

public final class SettingsHolder
{
    public static final Companion companion;
    private static SettingsHolder instance;
    private WelcomeData settings;
    private final BehaviorSubject settingsSubject;
    
    static {
        companion = new Companion();
    }
    
    public SettingsHolder() {
        final BehaviorSubject create = BehaviorSubject.create();
        this.settingsSubject = create;
    }
    
    public static final SettingsHolder getInstance() {
        return SettingsHolder.instance;
    }
    
    public static final void setInstance(final SettingsHolder instance) {
        SettingsHolder.instance = instance;
    }
    
    /**
     * Reads the subject, so it is null until the first updateSettings call and equals getSettings
     * afterwards.
     */
    public final WelcomeData getCurrentSettings() {
        final Object value = this.settingsSubject.getValue();
        return (WelcomeData)value;
    }
    
    public final BehaviorSubject getSettingsSubject() {
        return this.settingsSubject;
    }
    
    public final WelcomeData getSettings() {
        return this.settings;
    }
    
    /**
     * Settings and their language must be non-null. Subscribers receive the settings before the
     * locale changes. An empty language leaves the locale alone.
     */
    public final void updateSettings(final WelcomeData settings) {
        this.settings = settings;
        final BehaviorSubject settingsSubject = this.settingsSubject;
        settingsSubject.onNext(settings);
        final String language = settings.getLanguage();
        if (language.length() > 0) {
            // A language tag with a region is cut at the dash
            if (language.length() > 2 && g_2.J(language, "-", false, 2, null)) {
                final String substring = language.substring(0, g_2.U(language, "-", 0, false, 6, null));
                new LocaleUpdater().update(substring);
            }
            else if (language.length() == 2) {
                new LocaleUpdater().update(language);
            }
        }
    }
    
    public static final class Companion
    {
        public final SettingsHolder getOrCreateInstance() {
            if (SettingsHolder.getInstance() == null) {
                SettingsHolder.setInstance(new SettingsHolder());
            }
            final SettingsHolder instance = SettingsHolder.getInstance();
            return instance;
        }
        
        private Companion() {
        }
    }
}
