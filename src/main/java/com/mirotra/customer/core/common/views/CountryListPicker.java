/*
 * Makes a non-editable field act as a calling code picker. It loads countries asynchronously,
 * expands each into one entry per calling code sorted by name, and shows the flag, name and code
 * of the selected entry. The initial selection comes from a pending ISO-2 code, else the locale's
 * ISO-3 country, else the US entry. Clicking or focusing opens a single-choice dialog over a
 * shared adapter; picking a row stores the entry, updates text and tag and notifies the picked
 * listener. Setters called before loading finishes go through cca2ToSet and defaultCountryISO3,
 * which the load reads when it completes.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.k_2;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.adapters.CountryCodeAdapter;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ThemeUtils;
import com.mirotra.customer.core.common.misc.CallingCodeInfo;
import com.mirotra.customer.core.common.misc.CountryInfo;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CountryListPicker extends k_2 implements View.OnClickListener {

    private static final String LOG_TAG = "CountryListPicker";

    /**
     * The key for translated names and the default country match; set from the locale in init and
     * replaceable by setCodeByTenantSettings.
     */
    private String defaultCountryISO3;
    private CountryCodeAdapter countryListAdapter;
    private CallingCodeInfo selectedCallingCode;

    private List<CallingCodeInfo> countryInfoList = new ArrayList<>();

    private OnCallingCodePickedListener onCodePickedListener;

    private OnClickListener listener;

    /**
     * Pending ISO-2 code stored by setCodeByCca2 while the list is empty; an empty value means
     * none is pending.
     */
    private String cca2ToSet;

    public CountryListPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountryListPicker(Context context) {
        this(context, null);
    }

    private void executeUserClickListener(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * Yields one entry per calling code, so a country with two codes gives two rows with the same
     * name. The name is the translation keyed by defaultCountryISO3 as read when the mapping runs,
     * else the country's own name.
     */
    private zm.f_2<List<CallingCodeInfo>> getCallingCodeList() {
        return ThemeUtils.loadCountriesAsync(getContext()).o(countryInfos -> {
            final String forLocaleCountryISO3 = this.defaultCountryISO3;
            List<CallingCodeInfo> list = new ArrayList<>();
            for (CountryInfo countryInfo : countryInfos) {
                for (String callingCode : countryInfo.callingCode) {
                    String name = countryInfo.translations.get(forLocaleCountryISO3);
                    CallingCodeInfo code = new CallingCodeInfo();
                    code.callingCode = callingCode;
                    code.name = TextUtils.isEmpty(name) ? countryInfo.name : name;
                    code.cca3 = countryInfo.cca3;
                    code.cca2 = countryInfo.cca2;
                    code.flag = countryInfo.flag;
                    list.add(code);
                }
            }

            // Plain String.compareTo is case-sensitive and not locale-aware, so names starting
            // with an accented capital sort after Z.
            Collections.sort(list, (one, another) -> one.name.compareTo(another.name));
            return list;
        });
    }

    private void init() {
        try {
            // Throws MissingResourceException when the locale's country has no three-letter code;
            // the emptiness check below then applies the US default.
            defaultCountryISO3 = Locale.getDefault().getISO3Country();
        } catch (MissingResourceException mrex) {
            Logger.error(LOG_TAG, mrex.toString());
        }

        if (TextUtils.isEmpty(defaultCountryISO3)) {
            defaultCountryISO3 = Locale.US.getISO3Country();
        }

        // TYPE_NULL keeps the soft keyboard from editing the field, so the picker fills it.
        setInputType(InputType.TYPE_NULL);
        // super installs this view as the real click handler; the public setter below only stores
        // the caller's listener.
        super.setOnClickListener(this);

        // isShowing prevents a second dialog when focus changes while one is open; an empty
        // adapter is filled on open.
        setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && !dialogPopup.isShowing()) {
                if (countryListAdapter.getCount() == 0) {
                    countryListAdapter.setCountries(countryInfoList);
                }
                dialogPopup.show(0);
                BaseFragment.hideSoftKeyboard(scanForActivity(getContext()));
            }
        });

        getCallingCodeList()
                .y(Schedulers.io())
                .q(AndroidSchedulers.mainThread())
                .v(callingCodeInfos -> {
                            // Stored first so the dialog and setCodeByCca2 use the loaded list
                            // from here on.
                            countryInfoList = callingCodeInfos;
                            String iso3 = this.defaultCountryISO3;
                            CallingCodeInfo selectedCallingCode = null;
                            String callingCode = "";
                            // A pending cca2ToSet wins over the locale. Each loop scans the whole
                            // list, so the last matching entry in sorted order is selected.
                            if (TextUtils.isEmpty(cca2ToSet)) {
                                for (CallingCodeInfo countryCode : countryInfoList) {
                                    if (countryCode.cca3.equals(iso3)) {
                                        callingCode = countryCode.callingCode;
                                        selectedCallingCode = countryCode;
                                    }
                                }
                            } else {
                                for (CallingCodeInfo countryCode : countryInfoList) {
                                    if (countryCode.cca2.equals(cca2ToSet)) {
                                        iso3 = countryCode.cca3;
                                        callingCode = countryCode.callingCode;
                                        selectedCallingCode = countryCode;
                                    }
                                }
                            }

                            // With no match the field falls back to the US entry and calling code 1.
                            if (TextUtils.isEmpty(callingCode)) {
                                iso3 = Locale.US.getISO3Country();
                                callingCode = "1";
                                // Takes the last entry whose cca3 is the US code; the code 1
                                // itself is fixed, not read from that entry.
                                for (CallingCodeInfo countryCode : countryInfoList) {
                                    if (countryCode.cca3.equals(iso3)) {
                                        selectedCallingCode = countryCode;
                                    }
                                }
                            }

                            setSelectedForCountry(iso3, callingCode, selectedCallingCode);
                        },
                        error -> Logger.logException(error));

        countryListAdapter = new CountryCodeAdapter(getContext());
        dialogPopup = new CountryPickerDialog(countryListAdapter);
    }

    /**
     * Unwraps ContextWrapper base contexts until a FragmentActivity turns up, because a view's
     * context may be a wrapper; returns null when the chain ends without one.
     */
    private FragmentActivity scanForActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof FragmentActivity) {
            return (FragmentActivity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    private void setSpinnerText(CallingCodeInfo codeInfo) {
        // For example, flag F, name Canada and code 1 give the text 'F Canada +1', while the tag
        // keeps just '1'.
        setText(codeInfo.flag + " " + codeInfo.name + " +" + codeInfo.callingCode);
        setTag(codeInfo.callingCode);
    }

    public CallingCodeInfo getPickedCallingCode() {
        return selectedCallingCode;
    }

    @Override
    public void onClick(View view) {
        // An empty adapter gets the current list on each open, so opening before loading ends
        // shows no rows and a later open retries.
        if (countryListAdapter.getCount() == 0) {
            countryListAdapter.setCountries(countryInfoList);
        }
        // Both this and the focus handler open at position 0, not at the current selection.
        dialogPopup.show(0);
        BaseFragment.hideSoftKeyboard(scanForActivity(getContext()));
        executeUserClickListener(view);
    }

    private CountryPickerDialog dialogPopup;

    private class CountryPickerDialog implements DialogInterface.OnClickListener {

        /**
         * Milliseconds before setSelection runs; it is posted before dialog.show(), so it takes
         * effect after the dialog is shown.
         */
        private static final long DELAY_MILLIS = 10;
        private AlertDialog dialog;
        private final CountryCodeAdapter listAdapter;

        CountryPickerDialog(CountryCodeAdapter adapter) {
            listAdapter = adapter;
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }

        public boolean isShowing() {
            return (dialog != null && dialog.isShowing());
        }

        public void onClick(DialogInterface dialog, int which) {
            CallingCodeInfo code = (CallingCodeInfo) listAdapter.getItem(which);

            selectedCallingCode = code;
            setSpinnerText(code);

            if (onCodePickedListener != null) {
                onCodePickedListener.onCallingCodePicked(code);
            }

            dismiss();
        }

        public void show(final int position) {
            if (listAdapter == null) {
                return;
            }

            AlertDialog.Builder builder =
                    new AlertDialog.Builder(
                            getContext(),
                            ThemeUtils.getResourceIdAttr(getContext(), R.attr.yp_country_spinner_theme));

            // A new dialog is built on every show, with row 0 always marked checked whatever
            // position is passed.
            dialog = builder.setSingleChoiceItems(listAdapter, 0, this).create();
            dialog.setCanceledOnTouchOutside(false);

            ListView alertListView = dialog.getListView();

            alertListView.setDivider(getResources().getDrawable(R.drawable.list_divider_no_margins));
            alertListView.setFooterDividersEnabled(true);
            alertListView.setDividerHeight((int) ApiManager.dpToPx(getContext(), 1));

            alertListView.setFastScrollEnabled(true);
            // Keeps the fast-scroll thumb visible while scrolling and hides it 2 s after the list
            // goes idle; a new scroll cancels the pending hide.
            alertListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                private static final int DELAY = 2 * 1000;
                private AbsListView view;
                private Handler handler = new Handler();
                private Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        view.setFastScrollAlwaysVisible(false);
                        view = null;
                    }
                };

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        view.setFastScrollAlwaysVisible(true);
                        handler.removeCallbacks(runnable);
                    } else {
                        this.view = view;
                        handler.postDelayed(runnable, DELAY);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                }
            });

            alertListView.postDelayed(() -> alertListView.setSelection(position), DELAY_MILLIS);
            dialog.show();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes an open dialog when the field leaves the window, so the dialog does not outlive
        // the field.
        if (dialogPopup.isShowing()) {
            dialogPopup.dismiss();
        }
    }

    /**
     * Before loading completes, the code only goes to cca2ToSet for the load to apply; afterwards
     * it is matched at once. With no match, callingCode stays empty and setSelectedForCountry
     * changes nothing.
     */
    public void setCodeByCca2(String code) {
        String defaultCountryISO3 = this.defaultCountryISO3;
        if (!countryInfoList.isEmpty()) {

            CallingCodeInfo selectedCallingCode = null;
            String callingCode = "";
            for (CallingCodeInfo countryCode : countryInfoList) {
                if (countryCode.cca2.equals(code)) {
                    defaultCountryISO3 = countryCode.cca3;
                    callingCode = countryCode.callingCode;
                    selectedCallingCode = countryCode;
                }
            }

            setSelectedForCountry(defaultCountryISO3, callingCode, selectedCallingCode);
        } else {
            cca2ToSet = code;
        }
    }

    /**
     * Puts the tenant country's enum name in place of the locale country and drops any pending
     * ISO-2 code. It only affects a load still in progress, which matches it against cca3 and uses
     * it as the translation key.
     */
    public void setCodeByTenantSettings() {
        String tenant = Application.getComponent().getTenantConfig().getCountry().name();
        if (!StringUtils.isEmpty(tenant)) {
            defaultCountryISO3 = tenant;
            cca2ToSet = "";
        }
    }

    /**
     * Overrides View.setOnClickListener to store the listener instead, so this view remains the
     * click handler and calls it after opening the dialog.
     */
    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }

    /**
     * Registers a callback to be invoked when a code
     * is chosen with the adapter.
     *
     * @param listener the callback that will run
     */
    public void setOnCodePickedListener(OnCallingCodePickedListener listener) {
        onCodePickedListener = listener;
    }

    /**
     * Applies only when both strings are non-empty. countryISO3 is checked but not stored, and
     * selectedCallingCode must be non-null since setSpinnerText reads its fields.
     */
    public void setSelectedForCountry(String countryISO3, String callingCode, CallingCodeInfo selectedCallingCode) {
        if (!TextUtils.isEmpty(countryISO3) && !TextUtils.isEmpty(callingCode)) {
            setSpinnerText(selectedCallingCode);
            this.selectedCallingCode = selectedCallingCode;
        }
    }

    public interface OnCallingCodePickedListener {
        void onCallingCodePicked(CallingCodeInfo code);
    }

}
