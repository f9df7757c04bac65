/*
 * Lets the user enter an amount for an item sold by measure and adds that amount to the cart.
 * newInstance stores the item and currency as Gson JSON, and the starting amount as plain text, in
 * the fragment arguments. onViewCreated reads them back, fills the title from the unit of measure,
 * and adds a text watcher so updateDoneButton keeps the Done button's enabled state and price
 * label current. Either the Done button or the keyboard's done action calls submitMeasure, which
 * passes the amount to the store menu presenter of the hosting activity.
 */
package com.mirotra.customer.core.store.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.network.UnitsOfMeasure;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;

import providers.PresenterProvider;

import analytics.Analytics;

public class MenuItemMeasureFragment extends BaseFragment {

    private static final String TAG = "MenuItemMeasureFragment";

    TextView measureTitle;
    EditText measureAmount;
    Button measureDone;

    private MenuItemVo menuItem;

    private AvailableCurrency currency;

    /**
     * Uses the same check as updateDoneButton: "." is excluded because new BigDecimal(".") throws.
     * Example: "0.5" submits and consumes the action, while "", "." or "0" return false and leave
     * the action to the default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String text = measureAmount.getText().toString();
            boolean isValid = !TextUtils.isEmpty(text) && !text.equals(".");
            if (isValid) {
                BigDecimal asDecimal = new BigDecimal(text);
                if (asDecimal.compareTo(BigDecimal.ZERO) > 0) {
                    submitMeasure();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    public static MenuItemMeasureFragment newInstance(MenuItemVo menuItemVo, BigDecimal qty, AvailableCurrency currency) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.store_f_menu_measure);

        args.putString("menuItem", JsonUtils.getGson().toJson(menuItemVo));
        args.putString("currency", JsonUtils.getGson().toJson(currency));
        // A null quantity becomes "0"; toPlainString avoids exponent notation, so a value like
        // 1E+1 is stored as "10".
        args.putString("measure_amount", qty != null ? qty.toPlainString() : BigDecimal.ZERO.toPlainString());

        MenuItemMeasureFragment fragment = new MenuItemMeasureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void submitMeasure() {
        Intent intent = new Intent();
        String measureText = measureAmount.getText().toString();
        intent.putExtra("extra_weight", measureText);

        onSearchSubmitted();
        StoreMenuPresenter presenter = getPresenter();
        // The entered text is parsed again as the quantity, and the item's own base quantity and
        // unit are formatted as the last argument. Reaching this from onDoneClick depends on the
        // button being enabled only for positive amounts.
        presenter.addItemWithModifiers(menuItem, new BigDecimal(measureText), null, DateFormatter.formatQuantity(getContext(), menuItem.quantity, menuItem.uom));
    }

    /**
     * The label shows amount times priceWithPromo even when the button is disabled. Example: "1.5"
     * with price 10.00 gives a total of 15.000, passed to formatPrice; "0" shows a zero total with
     * the button disabled.
     */
    private void updateDoneButton(String measureText) {
        boolean isValid = !TextUtils.isEmpty(measureText) && !measureText.equals(".");
        if (isValid) {
            BigDecimal asDecimal = new BigDecimal(measureText);
            measureDone.setEnabled(asDecimal.compareTo(BigDecimal.ZERO) > 0);
            BigDecimal measureTotal = asDecimal.multiply(menuItem.priceWithPromo);
            measureDone.setText(getString(R.string.measurement_done_label, DateFormatter.formatPrice(measureTotal, currency, true)));
        } else {
            measureDone.setEnabled(false);
            measureDone.setText(R.string.measurement_invalid_label);
        }
    }

    private StoreMenuPresenter getPresenter() {
        // The presenter comes from the hosting activity, which must implement
        // th.ActivityPresenterProvider, not from a parent fragment as in MenuCategoriesFragment.
        th.ActivityPresenterProvider cp = (th.ActivityPresenterProvider) getActivity();
        return cp.getStoreMenuPresenter();
    }

    private void onDoneClick(View view) {
        submitMeasure();
    }

    @Override
    protected void onViewReady(View view) {
        measureTitle = (TextView) findView(R.id.measureTitle);
        measureAmount = (EditText) findView(R.id.measureAmount);
        measureDone = (Button) findView(R.id.measureDone);

        setOnClickListenerById(R.id.measureDone, this::onDoneClick);
    }

    @Override
    public void onPause() {
        super.onPause();

        onSearchSubmitted();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides the cart count while this screen is showing; MenuCategoriesFragment makes it
        // visible again.
        getPresenter().showCartCount(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackEvent("mirotra.customer.menuItem.measure");

        getActivity().setTitle(R.string.measurement_product);

        Bundle args = getArguments();
        // Without arguments none of the setup below runs: menuItem stays null, no listeners are
        // attached and the title is not set.
        if (args != null) {
            String menuItemJson = args.getString("menuItem");
            menuItem = JsonUtils.getGson().fromJson(menuItemJson, MenuItemVo.class);

            String menuItemCurrencyJson = args.getString("currency");
            currency = JsonUtils.getGson().fromJson(menuItemCurrencyJson, AvailableCurrency.class);

            String amountFormatted = args.getString("measure_amount");
            // The text watcher is added only after setText below, so this explicit call sets the
            // button for the starting amount.
            updateDoneButton(amountFormatted);
            measureAmount.setOnEditorActionListener(this::onEditorAction);

            // Selecting all text on focus, with the cursor placed at the end, lets the user type
            // over the starting amount at once.
            if (!TextUtils.isEmpty(amountFormatted)) {
                measureAmount.setSelectAllOnFocus(true);
                measureAmount.setText(amountFormatted);
                measureAmount.setSelection(amountFormatted.length());
                showKeyboardFor(measureAmount); // show keyboard for editing
            }

            // A missing unit of measure puts a single space into both placeholders of the title
            // format.
            String uomMeasurement = menuItem.uom != null ? getString(menuItem.uom.measurementRes) : " ";
            String uomAbbreviation = menuItem.uom != null ? getString(menuItem.uom.abbreviationRes) : " ";
            String measureHolder = getString(R.string.measurement_title_holder, uomMeasurement, uomAbbreviation);
            measureTitle.setText(measureHolder);

            measureAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String enteredText = s.toString();
                    updateDoneButton(enteredText);
                }
            });
        }
    }
}
