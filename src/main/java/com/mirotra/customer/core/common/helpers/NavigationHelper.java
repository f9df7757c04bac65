package com.mirotra.customer.core.common.helpers;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.Constants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.fragments.ScannerPageFragment;
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.common.models.NavigationTab;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.misc.SessionStore;
import com.mirotra.customer.core.legal.activity.LegalInformationActivity;
import com.mirotra.customer.core.messages.activities.MessageActivity;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.news.activities.NewsActivity;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.services.BindingPaymentService;
import com.mirotra.customer.core.payment.models.CardDetails;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.mirotra.customer.core.profile.activities.ProfileAddressesActivity;
import com.mirotra.customer.core.promo.fragments.PromoFragment;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.activities.StoreMenuActivity;
import com.mirotra.customer.core.store.activities.StoreOnMapActivity;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;

import analytics.Analytics;
import deeplink.TableDeepLink;

/**
 * Opens the app's screens. Top-level sections and tabs are shown by MainActivity, which reads the
 * "extra_show_profile" id; other screens have their own activities.
 */
public final class NavigationHelper {
    private static final String EXTRA_SECTION = "extra_show_profile";

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent mainIntent(Context context) {
        return new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public static void openSection(Context context, AppSection section) {
        start(context, mainIntent(context).putExtra(EXTRA_SECTION, section.navDrawerId));
    }

    public static void openTab(Context context, NavigationTab tab) {
        start(context, mainIntent(context).putExtra(EXTRA_SECTION, tab.getNavDrawerId()));
    }

    /**
     * The tab for a logged-in customer, else the login screen.
     */
    public static void openTabAfterLogin(Context context, NavigationTab tab) {
        if (PosAccount.isLoggedIn()) {
            openTab(context, tab);
        } else {
            openLogin(context);
        }
    }

    /**
     * The main screen with its default section.
     */
    public static void openMain(Context context) {
        start(context, mainIntent(context));
    }

    /**
     * MainActivity in a new, cleared task, as at a cold start.
     */
    public static void restartApp(Context context) {
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra("key start application", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void openLogin(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, Constants.REQUEST_CODE_AUTH);
        } else {
            start(context, intent);
        }
    }

    /** The store on a map (its address tapped in its details). */
    public static void openStore(Context context, StoreFullDto store) {
        start(context, new Intent(context, StoreOnMapActivity.class).putExtra("store", JsonUtils.getGson().toJson(store)));
    }

    public static void openStore(Context context, String storeId) {
        openStore(context, storeId, null, null);
    }

    public static void openStore(Context context, String storeId, String categoryId) {
        openStore(context, storeId, categoryId, null);
    }

    /**
     * The menu of the store, at the category when given; vdId names the table or vending device.
     */
    public static void openStore(Context context, String storeId, String categoryId, String vdId) {
        start(context, new Intent(context, StoreMenuActivity.class)
                .putExtra("extra_store_id", storeId)
                .putExtra("extra_category_id", categoryId)
                .putExtra("extra_vd_id", vdId));
    }

    public static void openStore(Context context, String storeId, String categoryId, boolean fromScanner) {
        start(context, new Intent(context, StoreMenuActivity.class)
                .putExtra("extra_store_id", storeId)
                .putExtra("extra_category_id", categoryId)
                .putExtra("from_scanner_activity", fromScanner));
    }

    public static void openCategory(Context context, String storeId, String categoryId) {
        openStore(context, storeId, categoryId);
    }

    public static void openNews(Context context, String newsId, String name) {
        start(context, new Intent(context, NewsActivity.class)
                .putExtra("ex_news_id", newsId)
                .putExtra("ex_news_name", name));
    }

    /**
     * A rich message (its event) in MessageActivity, which reads the id and title from SessionStore.
     */
    public static void openMessageDetails(Context context, String eventId, String title) {
        showRichMessage(context, eventId, title);
    }

    public static void showRichMessage(Context context, String eventId, String title) {
        SessionStore store = SessionStore.Companion.getInstance();
        store.put("extra_event_id", eventId);
        store.put("extra_event_title", title);
        start(context, new Intent(context, MessageActivity.class));
    }

    public static void openLegalInformation(Context context) {
        start(context, new Intent(context, LegalInformationActivity.class));
    }

    public static void openUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void callPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void openAppSettings(Context context) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    /**
     * Opens the store of a table link (ypos://s/...) that started the activity.
     */
    public static void handleDeepLink(Activity activity, Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        TableDeepLink link = data != null ? ApiManager.parseDeepLink(data.toString()) : null;
        if (link != null) {
            intent.setData(null);
            openStore(activity, link.storeId, null, link.tablePath);
        }
    }

    /**
     * The server no longer serves this app's API version: cached server data is dropped and the
     * app starts again.
     */
    public static void onApiVersionNotFound() {
        Application app = Application.getInstance();
        app.getPrefs("tenant_dtos").edit().clear().apply();
        restartApp(app);
    }

    public static void trackScreen(Activity activity, String screenName, String categoryId, String vdId) {
        Analytics.trackScreen(screenName);
    }

    /**
     * The promo details over the current screen, or the promo section from elsewhere.
     */
    public static void openPromo(Context context, String couponId, String name) {
        if (context instanceof BaseActivity) {
            PromoFragment fragment = new PromoFragment();
            Bundle args = new Bundle();
            args.putString("promo_id", couponId);
            args.putInt("layoutIdArg", R.layout.promo_f);
            fragment.setArguments(args);
            ((BaseActivity) context).replaceFragmentWithTag(fragment, "promo", true);
        } else {
            openSection(context, AppSection.PROMO);
        }
    }

    public static Intent createOrderIntent(Context context, String orderId, String storeId) {
        return new Intent(context, OrderActivity.class)
                .putExtra("order_id", orderId)
                .putExtra("store_id", storeId);
    }

    /**
     * The intent for BindingPaymentService, which pays the order with the saved instrument (or
     * else the new card) and sends the outcome to onFinish.
     */
    public static Intent createPaymentIntent(Context context, String orderId, String storeId, BigDecimal tipsAmount,
                                             PendingIntent onFinish, PaymentInstrument instrument, CardDetails card) {
        return new Intent(context, BindingPaymentService.class)
                .putExtra("order_id", orderId)
                .putExtra("store_id", storeId)
                .putExtra("ex_tips_amount", tipsAmount != null ? tipsAmount.toPlainString() : null)
                .putExtra("payment_activty_result", onFinish)
                .putExtra("parcel_payment_instrument", instrument)
                .putExtra("card_info", card);
    }

    /** Ends an activity (cancelled) or a service that cannot go on. */
    public static void finishWithError(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).setResult(Activity.RESULT_CANCELED);
            ((Activity) context).finish();
        } else if (context instanceof Service) {
            ((Service) context).stopSelf();
        }
    }

    /**
     * The order screen; orderTime is not needed to show it.
     */
    public static void openOrder(Context context, String orderId, String storeId, Long orderTime) {
        start(context, createOrderIntent(context, orderId, storeId));
    }

    public static Intent orderDetails(Context context, String orderId, String storeId) {
        return createOrderIntent(context, orderId, storeId);
    }

    /**
     * A placed order: the order screen shows the details of an existing order id.
     */
    public static void openOrderDetails(Context context, String orderId, String storeId, long orderNumber) {
        start(context, createOrderIntent(context, orderId, storeId));
    }

    public static void openOrder(Context context, String orderId, String storeId, boolean openCheckout, String vdId, boolean repeatOrder) {
        start(context, createOrderIntent(context, orderId, storeId)
                .putExtra("open_checkout", openCheckout)
                .putExtra("vd_id", vdId)
                .putExtra("repeat_order", repeatOrder));
    }

    /**
     * The order screen in its history view (orderViewType 0): the order's details and status.
     */
    public static Intent buildOrderIntent(Context context, String orderId, String storeId, Long orderNumber,
                                          boolean historyView, boolean openCheckout, String vdId, boolean repeatOrder) {
        return createOrderIntent(context, orderId, storeId)
                .putExtra("orderViewType", historyView ? 0 : 1)
                .putExtra("order_number", orderNumber != null ? orderNumber : -1L)
                .putExtra("open_checkout", openCheckout)
                .putExtra("vd_id", vdId)
                .putExtra("repeat_order", repeatOrder);
    }

    public static void openOrderDetails(Context context, String orderId, String storeId, Long orderNumber) {
        start(context, buildOrderIntent(context, orderId, storeId, orderNumber, true, false, null, false));
    }

    /** A location passed to the picker could not be read; the picker opens without it. */
    public static void handleParseError(Context context) {
        if (context != null) {
            ToastUtils.showShortToast(context, R.string.unknown_error);
        }
    }

    /** A store passed to a screen could not be read. */
    public static void showErrorScreen(Context context) {
        handleParseError(context);
    }

    /** The QR scanner over the current screen; a scanned code opens the store it names. */
    public static void openQrScanner(FragmentActivity activity, String storeId, String vdId) {
        if (activity != null) {
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ScannerPageFragment.newInstance()).addToBackStack(null).commit();
        }
    }

    public static void openPasscodeScreen(Context context) {
        start(context, new Intent(context, PasscodeActivty.class));
    }

    public static void openAddressesScreen(Context context) {
        start(context, new Intent(context, ProfileAddressesActivity.class));
    }

    /**
     * AddAddressActivity for a new address; the result comes back under ADD_ADDRESS_REQUEST.
     */
    public static void navigateToAddAddress(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AddAddressActivity.class)
                .putExtra("requestCode", AppConstants.ADD_ADDRESS_REQUEST), AppConstants.ADD_ADDRESS_REQUEST);
    }

    /**
     * AddAddressActivity in edit mode for the address; the result comes back under
     * EDIT_ADDRESS_REQUEST.
     */
    public static void navigateToEditAddress(Activity activity, AddressModel address) {
        activity.startActivityForResult(new Intent(activity, AddAddressActivity.class)
                .putExtra("requestCode", AppConstants.EDIT_ADDRESS_REQUEST)
                .putExtra("address", address), AppConstants.EDIT_ADDRESS_REQUEST);
    }

    /** EditProfileActivity with the profile as JSON; the result comes back under ID_1404. */
    public static void openProfileEditor(Activity activity, com.mirotra.customer.core.profile.network.dtos.ProfileDto profile) {
        activity.startActivityForResult(new Intent(activity, com.mirotra.customer.core.profile.activities.EditProfileActivity.class)
                .putExtra("profile", com.mirotra.customer.core.common.network.misc.JsonUtils.toJson(profile)), AppConstants.ID_1404);
    }

    /** AddInfoActivity editing the contact (JSON in "extra_profile_info"); result under ID_1407. */
    public static void openContactAction(Activity activity, contacts.ContactAction action) {
        activity.startActivityForResult(new Intent(activity, com.mirotra.customer.core.profile.activities.AddInfoActivity.class)
                .putExtra("extra_profile_info", com.mirotra.customer.core.common.network.misc.JsonUtils.toJson(action)), AppConstants.ID_1407);
    }

    public static void openAddAddress(Activity activity) {
        navigateToAddAddress(activity);
    }

    /** The add-address screen limited to the order's country and delivery zones (AddAddressActivity reads them). */
    public static void openAddNewAddress(Activity activity, com.mirotra.customer.core.store.misc.AddNewAddressParams params) {
        SessionStore.Companion.getInstance().put("ARG_ADD_NEW_ADDRESS_PARAMS",
                com.mirotra.customer.core.common.network.misc.JsonUtils.toJson(params));
        navigateToAddAddress(activity);
    }

    /** The location picker, starting at the location; the chosen place comes back for requestCode. */
    public static void openLocationPicker(Activity activity, com.mirotra.customer.core.common.misc.PosLocation location, int requestCode) {
        activity.startActivityForResult(new Intent(activity, com.mirotra.customer.core.browse.activities.LocationPickerActivity.class)
                .putExtra("extra_default_location", com.mirotra.customer.core.common.network.misc.JsonUtils.toJson(location)), requestCode);
    }

    /** The payment screen for the order, starting from the chosen instrument. */
    public static Intent createPaymentIntent(Context context, String orderId, PaymentInstrument instrument) {
        return new Intent(context, com.mirotra.customer.core.payment.activities.PaymentActivity.class)
                .putExtra("order_id", orderId)
                .putExtra("extra_payment_instrument", instrument);
    }

    /** The add-card screen for the store's payment processor. */
    public static void openAddCard(Activity activity, String storeId) {
        start(activity, new Intent(activity, com.mirotra.customer.core.payment.activities.AddBankCardActivity.class)
                .putExtra("extra_store_id", storeId));
    }

    public static void openEditAddress(Activity activity, AddressModel address) {
        navigateToEditAddress(activity, address);
    }

    public static void openCatalog(Context context) {
        openSection(context, AppSection.MENU);
    }

    public static void navigateBack(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    /**
     * Lets the user pick an image; the result comes back with PICK_IMAGE_REQUEST_CODE.
     */
    public static void openGallery(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), AppConstants.PICK_IMAGE_REQUEST_CODE);
    }

    /**
     * The support chat (Carrot quest), when the tenant has it.
     */
    public static void openSupportChat(Activity activity) {
        chat.FeatureFlags.openChat(activity);
    }

    /**
     * The cart of an order: the order screen with the order id under the given extra key.
     */
    public static void openCart(Context context, String idKey, String orderId, boolean openCheckout, String vdId, boolean repeatOrder) {
        start(context, new Intent(context, OrderActivity.class)
                .putExtra(idKey, orderId)
                .putExtra("open_checkout", openCheckout)
                .putExtra("vd_id", vdId)
                .putExtra("repeat_order", repeatOrder));
    }
}
