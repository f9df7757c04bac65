/*
 * Shows the current user's profile as rows built at runtime inside a container layout: a loyalty
 * card barcode, points, a promo counter, name, birthday, contacts, and rows for passcode,
 * addresses and account removal. onViewCreated sets up the toolbar and a loading/content/error
 * switcher, then starts four separate loads for card state, profile, points and promos. Each load
 * stores its result in a field and calls renderProfile, which clears the container and rebuilds
 * every row from those fields, so the results can arrive in any order. Taps and long taps on
 * contacts copy them, open them or change them, and a successful change reloads the profile.
 */
package com.mirotra.customer.core.profile.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import api.ApiHelper;

import schedulers.Schedulers2;

import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.SelectableItem;
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.promo.fragments.PromoListContainerFragment;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;
import com.mirotra.customer.core.promo.network.responses.GetPersonalPromosResponse;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiResponse;

import contacts.ContactAction;

import rx.schedulers.Schedulers;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import reactive.ApiObservable;
import reactive.RxSingle;

/**
 * Profile view (of current user)
 */
public class ProfileFragment extends BaseFragment {

    /**
     * Also returned by getScreenName as this screen's name.
     */
    private static final String TAG = "ProfileFragment";

    /**
     * Built in onViewCreated; loadProfile, deleteContact and setLoginContact call showLoading on
     * it, so they need the view to have been created first.
     */
    private ViewStateSwitcher stateView;
    private TextView errorLabel;
    /**
     * Null until onProfileLoaded runs; while it is null, renderProfile draws at most the card
     * section.
     */
    private ProfileDto profile;
    /**
     * Assigned at the start of loadCardState, before any path that can set hasCard, so
     * renderProfile can read it whenever hasCard is true.
     */
    SharedPreferences prefs;
    /**
     * Set from the cached "card_id" preference or from the repository; setHasCard re-renders only
     * when the value changes.
     */
    private boolean hasCard;
    /**
     * Null before loading, when there is no tenant, or when loyalty is skipped; null and zero both
     * hide the points row.
     */
    private Integer points;
    /**
     * Personal promos from the last non-trivial response; null and empty both hide the promo row.
     */
    private List<PromoDetailsDto> promos;


    /**
     * Puts the layout resource into the arguments under the key "layoutIdArg".
     */
    public static ProfileFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f);

        ProfileFragment res = new ProfileFragment();
        res.setArguments(args);
        return res;
    }

    /**
     * Shows the spinner, runs getProfile(false) on the io scheduler and delivers the result on the
     * main thread. onProfileLoaded or onProfileError then moves the state view away from loading.
     * Retry and successful contact changes also come through here.
     */
    private void loadProfile() {
        stateView.showLoading();

        Application.getComponent()
                .getProfileModel()
                .getProfile(false)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers2.mainThread())
                .subscribe(this::onProfileLoaded, this::onProfileError);
    }

    /**
     * A cached "card_id" proves a card exists, so the list renders at once with no request.
     * Otherwise the repository is asked, and setHasCard renders only if the answer differs from
     * the current false.
     */
    private void loadCardState() {
        prefs = SharedPrefsHelper.getPrefs();
        if (prefs.contains("card_id")) {
            hasCard = true;
            renderProfile();
        } else {
            addDisposable(Application.getComponent().getTenantRepository().hasLoyaltyCard().subscribe(this::setHasCard, Logger::logException));
        }
    }

    /**
     * Skipped entirely when promos are disabled; otherwise the personal promos response goes to
     * temp.
     */
    private void loadPromos() {
        if (Application.getComponent().getTenantRepository().isPromosDisabled()) return;
        Application.getComponent().getPromoService().getPersonalPromos().subscribe(this::temp, Logger::logException);
    }


    /**
     * Skips a re-render when nothing visible would change. Example: promos null and a response
     * with an empty results list gives wasEmpty and empty both true, so it returns. A stored list
     * of 3 followed by an empty response does replace the list, and the promo row disappears.
     */
    private void temp(GetPersonalPromosResponse r) {
        boolean wasEmpty = promos == null || promos.isEmpty();
        boolean empty = r.result == null || r.result.results == null || r.result.results.isEmpty();

        if (wasEmpty && empty) return;

        // A null r.result stores null here, which renderProfile treats the same as an empty list.
        promos = r.result != null ? r.result.results : null;
        renderProfile();
    }

    /**
     * Does nothing in mock mode or when loyalty is disabled; otherwise it fetches the tenant with
     * getTenant(true) and then the points for that tenant id.
     */
    private void loadPoints() {
        if (ApiManager.isMockEnabled()) return;
        if (Application.getComponent().getSettings().isLoyaltyDisabled()) return;

        Application.getComponent()
                .getTenantRepository()
                .getTenant(true)
                .flatMap(ProfileFragment::loadTenantPoints)
                .subscribe(this::setPoints, Logger::logException);
    }

    /**
     * Unwraps the integer from the response; it reads resp.result without a null check.
     */
    private static Integer readPointsValue(ApiResponse<ValueWrapperDto<Integer>> resp) {
        return resp.result.value;
    }

    /**
     * With no tenant it emits null, so setPoints still receives a value and the points row stays
     * hidden.
     */
    private static RxSingle<Integer> loadTenantPoints(TenantFullDto tenant) {
        if (tenant != null) {
            return Application.getComponent()
                    .getLoyaltyService()
                    .getPoints(tenant.tenantId)
                    .map(ProfileFragment::readPointsValue);
        } else {
            return RxSingle.just(null);
        }
    }

    private static Integer readIntegerValue(ApiResponse<ValueWrapperDto<Integer>> resp) {
        return resp.result.value;
    }

    private static Integer readCountValue(ApiResponse<ValueWrapperDto<Integer>> resp) {
        return resp.result.value;
    }

    /**
     * Comparing the primitive with the Boolean unboxes t; the list is rebuilt only when the flag
     * actually flips.
     */
    private void setHasCard(Boolean t) {
        if (hasCard != t) {
            hasCard = t;
            renderProfile();
        }
    }

    /**
     * Objects.equals accepts null on either side, so null followed by null does not re-render,
     * while null followed by 5 does.
     */
    private void setPoints(Integer points) {
        if (!Objects.equals(this.points, points)) {
            this.points = points;
            renderProfile();
        }
    }

    /**
     * Replaces the current screen with the promo list, tagged with the promo section's tag.
     */
    private void openPromos(View view) {
        getParentActivity().replaceFragmentWithTag(
                PromoListContainerFragment.newInstance(true), AppSection.PROMO.tag, true);
    }

    /**
     * Inflates the row without attaching it, so the caller decides where it is added. The title is
     * wrapped with BidiFormatter so text of a different direction keeps its order. Any title or
     * subtitle that ends up with empty text is hidden; the passcode and remove rows pass a null
     * subtitle, which a TextView shows as empty. The icon is set only when iconRes is nonzero, and
     * the name row passes 0 so that it can set its own image.
     */
    private View createRowView(LayoutInflater inflater, LinearLayout root, String title, String subTitle, int iconRes) {
        View child = inflater.inflate(R.layout.common_li_icon_title_subtitle, root, false);
        TextView titleView = child.findViewById(android.R.id.title);
        titleView.setText(BidiFormatter.getInstance().unicodeWrap(title));
        titleView.setTextColor(getResources().getColor(R.color.text_on_primary));

        if (titleView.getText().length() == 0) titleView.setVisibility(View.GONE);

        TextView subView = child.findViewById(android.R.id.text1);
        subView.setText(subTitle);
        subView.setTextColor(getResources().getColor(R.color.text_on_primary));
        if (subView.getText().length() == 0) subView.setVisibility(View.GONE);

        if (iconRes != 0) {
            ImageView iconView = child.findViewById(android.R.id.icon);
            iconView.setImageDrawable(DrawableHelper.tintResource(iconRes, R.color.background_secondary));
        }

        return child;
    }

    private void onContactTapped(ContactDto contact, View view) {
        onContactClicked(contact);
    }

    /**
     * Always returns true through showContactMenu, so the long press is consumed even when no menu
     * appears.
     */
    private boolean onContactLongTapped(ContactDto contact, View view) {
        return showContactMenu(contact);
    }

    private static void openPasscode(FragmentActivity activity, View view) {
        NavigationHelper.openPasscodeScreen(activity);
    }

    private static void openAddresses(FragmentActivity activity, View view) {
        NavigationHelper.openAddressesScreen(activity);
    }

    private void onRemoveAccountClicked(View view) {
        removeAccount();
    }

    /**
     * The contact used for login is copied to the clipboard, and a toast shows its value. Any
     * other contact is handed to NavigationHelper as a ContactAction, which requires the host
     * activity to be a BaseActivity.
     */
    private void onContactClicked(ContactDto contact) {
        if (contact.loginUse != null && contact.loginUse) {
            ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", contact.contactValue);
            clipboard.setPrimaryClip(clip);
            ToastUtils.showLongToast(requireContext(), getString(R.string.contact_copy_to_clipboard, contact.contactValue));
        } else {
            NavigationHelper.openContactAction((BaseActivity) getActivity(), new ContactAction(contact));
        }
    }

    /**
     * Remove is offered only for contacts that are not used for login, and "set as login" only if
     * such a contact is also confirmed. Example: a confirmed email that is not the login gets two
     * entries. The login contact gets an empty list, and no dialog is shown.
     */
    private boolean showContactMenu(ContactDto contact) {
        if (contact == null) {
            return true;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), com.yalantis.ucrop.R.layout.select_dialog_item_material);
        List<SelectableItem> items = new ArrayList<>();

        if (contact.loginUse == null || !contact.loginUse) {
            items.add(new SelectableItem(getString(R.string.remove_contact), dialog -> removeContactChosen(contact, (DialogInterface) dialog)));
            if (contact.isConfirmed)
                items.add(new SelectableItem(getString(R.string.set_as_login), dialog -> onSetLoginChosen(contact, (DialogInterface) dialog)));
        }

        // Labels go into the adapter in the same order as items, so the clicked position indexes
        // straight back into items.
        ApiObservable.from(items).forEach(item -> adapter.add(item.getKey()));
        // The chosen item's callback runs first, then the dialog is dismissed.
        builder.setAdapter(adapter, (d, pos) -> {
            items.get(pos).getCallback().onSelected(d);
            d.dismiss();
        });
        if (!items.isEmpty()) builder.create().show();

        return true;
    }

    private void removeContactChosen(ContactDto contact, DialogInterface dialog) {
        confirmRemoveContact(contact);
    }

    private void onSetLoginChosen(ContactDto contact, DialogInterface dialog) {
        setLoginContact(contact);
    }

    private void onRetryClicked(View view) {
        loadProfile();
    }

    /**
     * Does nothing until a profile has loaded, since the editor is given the current profile.
     */
    private void onEditClicked(View view) {
        if (profile != null) {
            NavigationHelper.openProfileEditor(getActivity(), profile);
        }
    }

    /**
     * The profile is stored before renderProfile runs, because the rows below the card depend on
     * it.
     */
    private void onProfileLoaded(ProfileDto profile) {
        this.profile = profile;

        renderProfile();
        stateView.showContent();
    }

    /**
     * When a card number is cached, the barcode can still be drawn, so the content stays visible
     * and the error appears as a dialog. Without a cached card, the full error view is shown with
     * the error message.
     */
    private void onProfileError(Throwable ex) {
        if (SharedPrefsHelper.getPrefs().contains("card_id")) {
            renderProfile();
            showDialog(ApiHelper.showErrorDialogForFragment(ex, this));
            stateView.showContent();
        } else {
            stateView.showError();
            errorLabel.setText(ApiHelper.buildErrorInfoForFragment(ex, this).getMessage());
        }
    }

    /**
     * Returns early when the fragment has no activity or view, since the asynchronous loads can
     * finish after the view is gone.
     */
    private void renderProfile() {

        FragmentActivity activity = getActivity();
        View view = getView();

        if (activity == null || view == null) return;

        final LayoutInflater inflater = activity.getLayoutInflater();
        LinearLayout root = view.findViewById(R.id.container);
        // Clearing first lets repeated calls rebuild the list without duplicating rows.
        root.removeAllViews();

        // render card
        if (hasCard) {
            String barcode;
            // When the card is known only from the repository, its number is taken from the
            // profile and cached, so later renders and onProfileError can use it. Until the
            // profile arrives, this return leaves the container empty.
            if (prefs.contains("card_id")) {
                barcode = prefs.getString("card_id", "");
            } else {
                if (profile == null) return;
                barcode = profile.cardNo;
                SharedPrefsHelper.putStringPref("card_id", barcode);
            }
            View child = inflater.inflate(R.layout.profile_li_qr, root, false);
            ((TextView) child.findViewById(R.id.profile_cardNumber)).setText(getString(R.string.profile_label_cardNumber, barcode));

            ((ImageView) child.findViewById(R.id.profile_barcode)).setImageBitmap(ResourceUtils.generateBarcode("ypos://c/" + barcode, false));
            root.addView(child);
        }

        // Everything below reads profile fields, so before the profile loads only the card row can
        // appear.
        if (profile == null) return;

        // render points
        if (points != null && points != 0) {
            // The quantity string picks its plural form from points and also inserts the number
            // itself.
            View child = inflater.inflate(R.layout.common_li_simple, root, false);
            ((TextView) child.findViewById(android.R.id.title)).setText(getResources().getQuantityString(R.plurals.point_with_digit, points, points));
            root.addView(child);
            addDivider(root);
        }

        // render promos
        if (promos != null && !promos.isEmpty()) {

            // updateState is called on each promo before isActive is read, and only active promos
            // are counted.
            int activePromos = 0;
            for (PromoDetailsDto promo : promos) {
                promo.updateState();
                if (promo.isActive()) ++activePromos;
            }

            View child = inflater.inflate(R.layout.profile_li_bonuses, root, false);
            // Example: 3 promos with 1 active enables the icon and shows the badge "1"; 0 active
            // disables the icon and hides the badge.
            child.findViewById(android.R.id.icon).setEnabled(activePromos > 0);
            TextView promosCount = child.findViewById(android.R.id.text1);
            if (activePromos > 0) {
                promosCount.setText(String.valueOf(activePromos));
                promosCount.setVisibility(View.VISIBLE);
            } else {
                promosCount.setVisibility(View.GONE);
            }
            child.setOnClickListener(this::openPromos);
            root.addView(child);
            addDivider(root);
        }

        // The name row gets no icon from createRowView; its image is loaded from the profile image
        // id at size 44 with the user placeholder, or falls back to the tinted user icon.
        View fullname = createRowView(inflater, root, profile.getFullName(), getString(R.string.all_hint_userName), 0);
        ImageView imageView = fullname.findViewById(android.R.id.icon);
        if (profile.image != null) {
            ImageLoader.load(profile.image.imageId, 44, true)
                    .placeholder(R.drawable.ic_user)
                    .into(imageView);
        } else {
            imageView.setImageDrawable(DrawableHelper.tintResource(R.drawable.ic_user, R.color.background_secondary));
        }
        fullname.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        root.addView(fullname);
        addDivider(root);

        View birthDate = createRowView(inflater, root, DateFormatter.formatBirthday(profile.birthDate), getString(R.string.all_hint_birthday), R.drawable.ic_gift);
        root.addView(birthDate);
        addDivider(root);

        // A null contact list skips this section. The other rows still render.
        List<ContactDto> contacts = profile.getContacts();
        if (contacts != null) {
            for (ContactDto contact : contacts) {
                View child;
                // The layout is chosen by layout direction, and phone numbers are formatted and
                // bidi-wrapped so their digits keep their order in right-to-left text.
                if (ResourceUtils.isRtl(requireContext())) {
                    child = inflater.inflate(R.layout.profile_li_contact_rtl, root, false);
                } else {
                    child = inflater.inflate(R.layout.profile_li_contact, root, false);
                }
                // Each lambda captures its own contact, so every row acts on the contact it
                // displays.
                child.setOnClickListener(v -> onContactTapped(contact, v));
                child.setOnLongClickListener(v -> onContactLongTapped(contact, v));

                TextView titleTv = child.findViewById(android.R.id.title);
                titleTv.setTextColor(getResources().getColor(R.color.text_on_primary));
                if (contact.contactType == ContactDto.ContactType.PHONE) {
                    String phone = DateFormatter.formatPhoneNumber(contact.contactValue);
                    titleTv.setText(BidiFormatter.getInstance().unicodeWrap(phone));
                } else {
                    titleTv.setText(contact.contactValue);
                }

                ((ImageView) child.findViewById(android.R.id.icon)).
                        setImageDrawable(DrawableHelper.tintResource(contact.contactType.iconRes, R.color.background_secondary));

                // Only the contact used for login shows the default marker.
                if (contact.loginUse != null && contact.loginUse) {
                    child.findViewById(R.id.defaultMarker)
                            .setVisibility(View.VISIBLE);
                }

                root.addView(child);
                addDivider(root);
            }
        }

        // The action rows are rebuilt on every render, and their listeners capture the activity
        // read at the start of that render.
        View passcode = createRowView(inflater, root, getString(R.string.configure_passcode), null, R.drawable.ic_lock);
        passcode.setOnClickListener(v -> openPasscode(activity, v));
        root.addView(passcode);
        addDivider(root);

        View addresses = createRowView(inflater, root, getString(R.string.my_addresses), getString(R.string.all_hint_editAddresses), R.drawable.ic_svg_addresses);
        addresses.setOnClickListener(v -> openAddresses(activity, v));
        root.addView(addresses);
        addDivider(root);

        View remove = createRowView(inflater, root, getString(R.string.remove_account), null, R.drawable.ic_delete_account);
        remove.setOnClickListener(this::onRemoveAccountClicked);
        root.addView(remove);
        addDivider(root);
    }

    private void addDivider(LinearLayout root) {
        View view = new View(getActivity());
        view.setBackgroundColor(getResources().getColor(R.color.bg_grey_light));
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ApiManager.dpToPx(getActivity(), 1)));
    }

    private void removeAccount() {
        DialogHelper.createDeleteAccountDialog(getHostActivity());
    }

    /**
     * Shows the spinner while deleting. Success goes to onRefreshResponse, which reloads, and
     * failure goes to onSetContactError, which restores the content.
     */
    private void deleteContact(ContactDto contact) {
        if (contact == null) return;

        stateView.showLoading();

        Application.getComponent().getProfileService().deleteContact2(contact).subscribe(r -> onRefreshResponse((PosBaseResponse) r), e -> onSetContactError((Throwable) e));
    }

    /**
     * Same flow as deleteContact, but it makes the contact the login contact and reports through
     * onSaveSuccess or onContactSetError.
     */
    private void setLoginContact(ContactDto contact) {
        if (contact == null) return;

        stateView.showLoading();

        Application.getComponent().getProfileService().changeContactForLogin2(contact).subscribe(r -> onSaveSuccess((PosBaseResponse) r), e -> onContactSetError((Throwable) e));
    }

    /**
     * Cancel only closes the dialog; OK starts the deletion.
     */
    private void confirmRemoveContact(final ContactDto contact) {
        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.remove_contact))
                .setMessage(R.string.are_you_sure)
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                })
                .setPositiveButton(android.R.string.ok, (d, which) -> deleteContactConfirmed(contact))
                .create();
        dialog.show();
    }

    private void deleteContactConfirmed(ContactDto contact) {
        deleteContact(contact);
    }

    /**
     * The toast is shown in any case, but the reload happens only while the view is attached,
     * because loadProfile uses stateView.
     */
    private void onRefreshResponse(PosBaseResponse response) {
        ToastUtils.showShortToast(this, R.string.done);
        if (isViewAttached()) {
            loadProfile();
        }
    }

    private void onSaveSuccess(PosBaseResponse response) {
        ToastUtils.showShortToast(this, R.string.done);
        if (isViewAttached()) {
            loadProfile();
        }
    }

    /**
     * Restores the content from the loading state and shows the error dialog, but only while the
     * view is attached.
     */
    private void onSetContactError(Throwable e) {
        if (isViewAttached()) {
            stateView.showContent();
            showDialog(ApiHelper.showErrorDialogForFragment(e, this));
        }
    }

    private void onContactSetError(Throwable e) {
        if (isViewAttached()) {
            stateView.showContent();
            showDialog(ApiHelper.showErrorDialogForFragment(e, this));
        }
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * Results that are not RESULT_OK are ignored. Three request codes trigger a profile reload,
     * and code 4000 is passed on to the child fragment tagged "VerifyContactFragment" when it
     * exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;

        boolean reloadProfile = false;
        if (requestCode == AppConstants.ID_1404
                || requestCode == AppConstants.ID_1407
                || requestCode == AppConstants.ID_1408) {
            reloadProfile = true;
        } else if (requestCode == 4000) {
            // forward the result to the contact verification dialog
            Fragment fragment = getChildFragmentManager().findFragmentByTag("VerifyContactFragment");
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (reloadProfile) {
            loadProfile();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records the screen view once for each fragment creation.
        Analytics.trackScreen("mirotra.customer.profile");
    }

    /**
     * Requires a parent activity and fails fast without one. The edit button is inflated with no
     * parent and handed to the activity's toolbar. stateView is built before the loads because
     * loadProfile calls showLoading.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BaseNavDrawerActivity activity = getParentActivity();
        Objects.requireNonNull(activity);

        errorLabel = view.findViewById(R.id.error_label);

        View retryButton = view.findViewById(R.id.try_again_button);
        retryButton.setOnClickListener(this::onRetryClicked);

        activity.setupToolbar(view.findViewById(R.id.app_toolbar));
        activity.setTitle(R.string.profileActivityTitle);

        View editButton = LayoutInflater.from(getContext()).inflate(R.layout.common_ui_edit_button, null);
        editButton.setOnClickListener(this::onEditClicked);
        ImageView img = editButton.findViewById(R.id.edit);
        img.setImageDrawable(DrawableHelper.tintResource(R.drawable.ic_notes, R.color.background_secondary));

        activity.addToolbarButton(editButton);

        stateView =
                new ViewStateSwitcher
                        .Builder()
                        .setLoadingView(view.findViewById(R.id.loading_ui))
                        .setContentView(view.findViewById(R.id.content_ui))
                        .setErrorView(view.findViewById(R.id.error_ui))
                        .setInAnimation(R.anim.new_fade_in)
                        .setOutAnimation(R.anim.new_fade_out)
                        .build();

        // loadCardState runs first and assigns prefs, which any later render reads when hasCard is
        // true; the other three loads run independently of one another.
        loadCardState();
        loadProfile();
        loadPoints();
        loadPromos();
    }
}
