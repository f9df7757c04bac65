/*
 * Caches customer app settings from the server in a private SharedPreferences file and serves them
 * through static getters. refreshSettings drives updates. Outside mock mode it requests customer
 * settings, unpacks a bit field into boolean flags, stores the column count, icon id and clock
 * difference, and fires callbacks for two of the flags. In mock mode it requests the config for
 * its captcha key and resets the flags to defaults.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.SharedPreferences;

import app.config.AppConfig;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.dtos.ConfigDto;
import com.mirotra.customer.core.common.network.dtos.CustomerAppSettingsDto;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.utils.StringUtils;

import dn.a_2;

import java.util.Date;

public class AppSettings {
  /**
   * Mode 0 is Context.MODE_PRIVATE. The file is opened once, when the class is first used, so
   * Application.getInstance() must already be available then.
   */
  private static final SharedPreferences prefs = Application.getInstance().getSharedPreferences("app_settings", 0);
  /**
   * One editor is shared by resetDefaults, applyCustomerSettings and applyConfig. Each ends with
   * apply(), which commits everything put on the editor so far.
   */
  private static final SharedPreferences.Editor prefsEditor = prefs.edit();
  private static final String HIDE_POINTS_LABEL_KEY = "hide_points_label";
  private static final String HIDE_PROMO_TITLE_KEY = "hide_promo_title";
  private static final String INLINE_WEIGHT_KEY = "inline_weight_and_modifiers";
  private static final String SHOW_NEWS_KEY = "show_news";
  private static final String SHOW_HOME_SCREEN_KEY = "show_home_screen";
  private static final String STORE_QR_MODE_KEY = "store_qr_mode";
  private static final String SHOW_DELIVERY_ZONES_KEY = "show_delivery_zones";
  private static final String PREFS_NAME = "app_settings";
  private static final String COLUMNS_IN_MENU_KEY = "columns_in_menu";
  private static final String CAPTCHA_API_KEY_KEY = "captcha_api_key";
  private static final String BOTTOM_NAVIGATION_TYPE_KEY = "bottom_navigation_type";
  private static final String SHOW_COURIER_KEY = "show_courier";
  private static final String APP_ICON_ID_KEY = "app_icon_id";

  private static final String DIFFERENCE_TIME_KEY = "difference_time";

  /**
   * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
   */
  private static final int TIME_TOLERANCE_MS = 10 * 60 * 1000;

  /**
   * Runs after a settings error and in mock mode. It leaves the captcha key and the app icon id
   * untouched.
   */
  private static void resetDefaults() {
    prefsEditor.putBoolean(HIDE_POINTS_LABEL_KEY, false);
    prefsEditor.putBoolean(HIDE_PROMO_TITLE_KEY, false);
    prefsEditor.putBoolean("inline_weight_and_modifiers", true);
    prefsEditor.putBoolean("show_home_screen", false);
    prefsEditor.putBoolean("show_news", false);
    prefsEditor.putBoolean("store_qr_mode", false);
    prefsEditor.putBoolean("show_delivery_zones", false);
    prefsEditor.putBoolean("bottom_navigation_type", false);
    prefsEditor.putBoolean("show_courier", false);
    prefsEditor.putInt("columns_in_menu", 2);
    prefsEditor.putLong("difference_time", 0);
    prefsEditor.apply();
  }

  public static boolean isHidePointsLabel() {
    return prefs.getBoolean(HIDE_POINTS_LABEL_KEY, false);
  }

  public static boolean isShowNews() {
    return prefs.getBoolean("show_news", false);
  }

  public static boolean isShowHomeScreen() {
    return prefs.getBoolean("show_home_screen", false);
  }

  public static boolean isHidePromoTitle() {
    return prefs.getBoolean("hide_promo_title", false);
  }

  public static boolean isInlineWeightAndModifiers() {
    return prefs.getBoolean("inline_weight_and_modifiers", false);
  }

  public static boolean isStoreQrMode() {
    return prefs.getBoolean("store_qr_mode", false);
  }

  public static boolean isShowDeliveryZones() {
    return prefs.getBoolean("show_delivery_zones", false);
  }

  public static boolean isBottomNavigationType() {
    return prefs.getBoolean("bottom_navigation_type", false);
  }

  public static boolean isShowCourier() {
    return prefs.getBoolean("show_courier", false);
  }

  public static int getColumnsInMenu() {
    int columnsCount = prefs.getInt(COLUMNS_IN_MENU_KEY, 2);
    // Accepts only 1 to 3 columns; a stored 0 or 4, for instance, is returned as 2.
    return columnsCount >= 1 && columnsCount <= 3 ? columnsCount : 2;
  }

  public static String getAppIconId() {
    return prefs.getString(APP_ICON_ID_KEY, "");
  }

  public static String getCaptchaApiKey() {
    return prefs.getString("captcha_api_key", "");
  }

  public static String getTenantId() {
    // Read through SharedPrefsHelper rather than through this class's prefs.
    return SharedPrefsHelper.getPrefs().getString("tenant_id", "");
  }

  public static long getDifferenceTime() {
    return prefs.getLong(DIFFERENCE_TIME_KEY, 0);
  }

  public static void refreshSettings(a_2 onStoreQrModeCallback, a_2 onBottomNavigationTypeCallback) {
    if (!ApiManager.isMockEnabled()) {
      Application.getComponent().getConfigProvider()
                 .getCustomerAppSettings()
                 .v(response -> applyCustomerSettings(onStoreQrModeCallback, onBottomNavigationTypeCallback, response), AppSettings::onSettingsError);
    } else {
      Application.getComponent().getConfigProvider()
                 .getConfig()
                 .u(response -> applyConfig((PosBaseResponse) response));
      // In mock mode the flags are reset right after the config request is issued, so the captcha
      // key is the only server value this path keeps.
      AppSettings.resetDefaults();
    }
    // Runs on both branches, whatever the outcome of either request.
    applyOpenNowFlag();
  }

  private static void applyCustomerSettings(a_2 onStoreQrModeCallback, a_2 onBottomNavigationCallback, PosBaseResponse<CustomerAppSettingsDto> response) {
    // A null result writes nothing and fires no callbacks, so the previously stored settings stay
    // in place.
    if (response.result != null) {
      // Each flag is one bit of bitSettings. For example, bitSettings = 0x240000 sets
      // show_home_screen (0x40000) and store_qr_mode (0x200000) to true and every other flag here
      // to false.
      prefsEditor.putBoolean(HIDE_POINTS_LABEL_KEY, (response.result.bitSettings & 0x08000) != 0);
      prefsEditor.putBoolean(HIDE_PROMO_TITLE_KEY, (response.result.bitSettings & 0x10000) != 0);

      prefsEditor.putBoolean(INLINE_WEIGHT_KEY, (response.result.bitSettings & 0x20000) != 0);
      prefsEditor.putBoolean(SHOW_HOME_SCREEN_KEY, (response.result.bitSettings & 0x40000) != 0);
      prefsEditor.putBoolean(SHOW_NEWS_KEY, (response.result.bitSettings & 0x80000) != 0);
      prefsEditor.putBoolean(SHOW_DELIVERY_ZONES_KEY, (response.result.bitSettings & 0x100000) != 0);
      prefsEditor.putBoolean(STORE_QR_MODE_KEY, (response.result.bitSettings & 0x200000) != 0);
      prefsEditor.putBoolean(BOTTOM_NAVIGATION_TYPE_KEY, (response.result.bitSettings & 0x400000) != 0);
      prefsEditor.putBoolean(SHOW_COURIER_KEY, (response.result.bitSettings & 0x800000) != 0);
      // Stored as received; out-of-range values are corrected only when read, by getColumnsInMenu.
      prefsEditor.putInt(COLUMNS_IN_MENU_KEY, response.result.columnsCountInMenu);
      prefsEditor.putString(APP_ICON_ID_KEY, (response.result.squareLogo != null) ? response.result.squareLogo.imageId : "");

      Date serverTime = response.serverInfo.utcTime;
      if (serverTime != null) {
        long serverTimeMs = serverTime.getTime();
        long localTimeMs = new Date().getTime();

        // Taking the absolute value means the stored difference has no sign and cannot tell
        // whether the device clock is ahead or behind.
        long differenceTimeMs = Math.abs(localTimeMs - serverTimeMs);

        // Differences up to ten minutes are stored as 0. A device 15 minutes off stores 900000,
        // and one 5 minutes off stores 0. When utcTime is null, the earlier stored difference is
        // kept.
        if (differenceTimeMs > TIME_TOLERANCE_MS) {
          prefsEditor.putLong(DIFFERENCE_TIME_KEY, differenceTimeMs);
        } else {
          prefsEditor.putLong(DIFFERENCE_TIME_KEY, 0);
        }
      }

      prefsEditor.apply();

      // The callbacks fire only after apply(), so getters called from them already see the new
      // values. With bitSettings = 0x240000, only the store QR mode callback runs.
      if ((response.result.bitSettings & 0x200000) != 0) {
        onStoreQrModeCallback.call();
      }
      if ((response.result.bitSettings & 0x400000) != 0) {
        onBottomNavigationCallback.call();
      }
    }
  }

  private static void onSettingsError(Throwable throwable) {
    Logger.logException(throwable);
    AppSettings.resetDefaults();
  }

  private static void applyConfig(PosBaseResponse<ConfigDto> response) {
    // An empty or missing key leaves the previously stored captcha key unchanged.
    if (response.result != null && !StringUtils.isEmpty(response.result.captchaApiKey)) {
      prefsEditor.putString(CAPTCHA_API_KEY_KEY, response.result.captchaApiKey);
      prefsEditor.apply();
    }
  }

  private static void applyOpenNowFlag() {
    if (AppConfig.IS_FEATURE_ENABLED) {
      // Only ever sets the flag to true; when the feature is disabled, any earlier value stays.
      SharedPrefsHelper.putBooleanPref("show_open_now", true);
    }
  }
}
