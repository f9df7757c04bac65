/*
 * Collects card details in a form whose visible fields depend on six flags passed to newInstance,
 * then validates them and hands a PaymentParams to the hosting activity. onCreate copies the flags
 * from the arguments, onViewReady binds the views, and onViewCreated shows or hides the name,
 * title, CVV, address and postal inputs and attaches the number and expiry text watchers. On save,
 * validateCard marks every failing field, and submitCard stops if any field failed. Otherwise it
 * strips the card number to digits, splits the MM/YY expiry and calls onCardSubmitted on the
 * activity, which must implement CardSubmitListener.
 */
package com.mirotra.customer.core.profile.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.payment.models.PaymentParams;
import com.mirotra.customer.core.profile.utils.CardNumberTextWatcher;
import com.mirotra.customer.core.profile.utils.ExpiryDateTextWatcher;
import com.yumasoft.ypos.sushiwhite.customer.R;

import analytics.Analytics;

public class AddCardFragment extends BaseFragment {

    private static final String TAG = "AddCardFragment";

    /**
     * Choices for the title spinner, loaded only when a title is required; the chosen string
     * becomes the title in PaymentParams.
     */
    private static final String[] TITLES = {
        "Mr.", "Ms.", "Mrs.", "Miss", "Dr.", "Sir.", "Prof."
    };

    private Spinner titleSpinner;

    private View titleRow;
    private EditText fullNameField;
    private EditText nameOnCardField;
    private EditText addressField;
    private EditText postalField;
    private EditText surnameField;
    private EditText cardNumberField;
    private EditText expiryField;
    private EditText ccvField;

    /**
     * Assigned only from the arguments in onCreate, so the fragment must be created through
     * newInstance; they are unboxed in the validation, submit and view setup code.
     */
    private Boolean cardNameRequired;
    private Boolean cvvRequired;
    private Boolean nameDivided;
    private Boolean titleRequired;
    private Boolean addressRequired;
    private Boolean postalRequired;


    @Override
    public void onPause() {
        super.onPause();
        onSearchSubmitted();
    }


    /**
     * Lets a tap anywhere on the title row open the spinner's dropdown.
     */
    private void onTitleRowClick(View view) {
        titleSpinner.performClick();
    }

    private void onSaveClick(View view) {
        submitCard();
    }

    private void submitCard()
    {
        // validateCard returns true when something is invalid, so true means stop here.
        if (validateCard() == true) {
            return;
        }

        // Stays null when no cardholder name is required; a divided name is joined with one space,
        // e.g. "Ann" and "Lee" give "Ann Lee".
        String fullName = null;
        if (cardNameRequired) {
            if (nameDivided) {
                fullName = nameOnCardField.getText().toString() + " " + surnameField.getText().toString();
            } else {
                fullName = fullNameField.getText().toString();
            }
        }
        // Removes every non-digit, so spaces or dashes inserted while typing are dropped, e.g.
        // "4111 1111 1111 1111" becomes "4111111111111111".
        String cardNumber = cardNumberField.getText().toString().replaceAll("(\\D)", "");
        String expirationDate = expiryField.getText().toString();
        String cvc = ccvField.getText().toString();
        // Address and postal code are read whether or not their fields are shown.
        String address = addressField.getText().toString();
        String postalCode = postalField.getText().toString();
        // Without an adapter (title not required) the spinner has no selection, so the title is
        // null.
        Object selectedTitle = titleSpinner.getSelectedItem();
        String title = selectedTitle != null ? selectedTitle.toString() : null;

        // Validation has already required a five-character value with a month from 1 to 12, e.g.
        // "08/27" gives month "08" and year "27".
        String[] expirationDateComponents = expirationDate.split("/");
        String expirationMonth = expirationDateComponents[0];
        String expirationYear = expirationDateComponents[1];

        PaymentParams cardParams = new PaymentParams(cardNumber, expirationMonth, expirationYear, fullName, title, address, postalCode, cvc);

        onSearchSubmitted();
        ((CardSubmitListener) getActivity()).onCardSubmitted(cardParams);
    }


    /**
     * Returns true when any field fails and checks every field rather than stopping early, so all
     * errors show together. The name, address, postal and CVV checks apply only when their flag is
     * set; the card number and expiry are always checked.
     */
    private boolean validateCard() {
        String cardNumber = cardNumberField.getText().toString().replaceAll("(\\D)", "");
        String expirationDate = expiryField.getText().toString();
        String cvc = ccvField.getText().toString();
        String address = addressField.getText().toString();
        String postalCode = postalField.getText().toString();

        boolean fieldsInvalid = false;
        if (cardNameRequired) {
            if (nameDivided) {
                if (TextUtils.isEmpty(nameOnCardField.getText().toString())) {
                    nameOnCardField.setError(getString(R.string.cannot_be_empty));
                    fieldsInvalid = true;
                }
                if (TextUtils.isEmpty(surnameField.getText().toString())) {
                    surnameField.setError(getString(R.string.cannot_be_empty));
                    fieldsInvalid = true;
                }
            } else {
                if (TextUtils.isEmpty(fullNameField.getText().toString())) {
                    fullNameField.setError(getString(R.string.cannot_be_empty));
                    fieldsInvalid = true;
                }
            }
        }

        // Address and postal errors are cleared once the field holds text.
        if (addressRequired) {
            if (TextUtils.isEmpty(address)) {
                addressField.setError(getString(R.string.cannot_be_empty));
                fieldsInvalid = true;
            } else {
                addressField.setError(null);
            }
        }
        if (postalRequired) {
            if (TextUtils.isEmpty(postalCode)) {
                postalField.setError(getString(R.string.cannot_be_empty));
                fieldsInvalid = true;
            } else {
                postalField.setError(null);
            }
        }

        if (TextUtils.isEmpty(cardNumber)) {
            cardNumberField.setError(getString(R.string.cannot_be_empty));
            fieldsInvalid = true;
        }

        // The month is only parsed from a complete MM/YY value
        Integer expirationMonth = TextUtils.isEmpty(expirationDate) || expirationDate.length() != 5 ? -1 : Integer.valueOf(expirationDate.substring(0, 2));
        // Rejects empty values, any length other than five, and months outside 1 to 12; e.g.
        // "13/25" parses month 13 and fails, while "1/25" has length four, gets month -1 and also
        // fails.
        if (TextUtils.isEmpty(expirationDate) || expirationDate.length() != 5 || expirationMonth > 12 || expirationMonth < 1) {
            expiryField.setError(getString(R.string.expired_date_must_be_mmyy));
            fieldsInvalid = true;
        }

        if (cvvRequired) {
            if (TextUtils.isEmpty(cvc)) {
                ccvField.setError(getString(R.string.cannot_be_empty));
                fieldsInvalid = true;
            }
        }

        return fieldsInvalid;
    }


    /**
     * Stores the layout id and the six flags under the keys that onCreate reads back; a flag
     * missing from the arguments reads as false there.
     */
    public static Fragment newInstance(
            boolean cardNameRequired, boolean cvvRequired, boolean nameDivided, boolean titleRequired, boolean addressRequired, boolean postalRequired
    ) {
        Fragment fragment = new AddCardFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_add_new_card);
        args.putBoolean("card_name_required", cardNameRequired);
        args.putBoolean("cvv_required", cvvRequired);
        args.putBoolean("name_divided", nameDivided);
        args.putBoolean("title_required", titleRequired);
        args.putBoolean("address_required", addressRequired);
        args.putBoolean("postal_required", postalRequired);

        fragment.setArguments(args);
        return fragment;
    }


    // region Overrides

    @Override
    protected String getScreenName() {
        return TAG;
    }

    // endregion


    // Fragment overrides

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            cardNameRequired = arguments.getBoolean("card_name_required", false);
            cvvRequired = arguments.getBoolean("cvv_required", false);
            nameDivided = arguments.getBoolean("name_divided", false);
            titleRequired = arguments.getBoolean("title_required", false);
            addressRequired = arguments.getBoolean("address_required", false);
            postalRequired = arguments.getBoolean("postal_required", false);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.common.card.add");

        getActivity().setTitle(R.string.add_card);

        ExpiryDateTextWatcher expiryWatcher = new ExpiryDateTextWatcher(expiryField);
        expiryField.addTextChangedListener(expiryWatcher);

        cardNumberField.addTextChangedListener(new CardNumberTextWatcher());
        expiryField.setCustomSelectionActionModeCallback(new NoOpActionModeCallback());

        // CVV is shown only when required, matching the CVV check in validateCard.
        ccvField.setVisibility(cvvRequired == true ? View.VISIBLE : View.GONE);

        // Name fields follow the same rules as validation: none when a name is not required, first
        // name and surname when divided, one full-name field otherwise.
        if (cardNameRequired) {
            if (nameDivided) {
                nameOnCardField.setVisibility(View.VISIBLE);
                surnameField.setVisibility(View.VISIBLE);
                fullNameField.setVisibility(View.GONE);
            } else {
                nameOnCardField.setVisibility(View.GONE);
                surnameField.setVisibility(View.GONE);
                fullNameField.setVisibility(View.VISIBLE);
            }
        } else {
            nameOnCardField.setVisibility(View.GONE);
            surnameField.setVisibility(View.GONE);
            fullNameField.setVisibility(View.GONE);
        }

        // The adapter is attached only when a title is required, which is what leaves
        // getSelectedItem null in every other case.
        if (titleRequired) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                    R.layout.common_li_spinner,
                    TITLES);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            titleSpinner.setAdapter(adapter);
            titleRow.setVisibility(View.VISIBLE);
        } else {
            titleRow.setVisibility(View.GONE);
        }

        addressField.setVisibility(addressRequired ? View.VISIBLE : View.GONE);
        postalField.setVisibility(postalRequired ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onViewReady(View view) {
        titleSpinner = (Spinner) findView2(R.id.profile_titleOnCard);
        titleRow = findView2(R.id.profile_titleRow);
        fullNameField = (EditText) findView2(R.id.profile_fullNameOnCard);
        nameOnCardField = (EditText) findView2(R.id.profile_nameOnCard);
        addressField = (EditText) findView2(R.id.profile_address);
        postalField = (EditText) findView2(R.id.profile_postal);
        surnameField = (EditText) findView2(R.id.profile_surnameOnCard);
        cardNumberField = (EditText) findView2(R.id.profile_cardNumber);
        expiryField = (EditText) findView2(R.id.profile_expireDate);
        ccvField = (EditText) findView2(R.id.profile_ccv);

        titleRow.setOnClickListener(view2 -> onTitleRowClick(view2));
        setOnClickListenerById(R.id.profile_saveCard, view2 -> onSaveClick(view2));
    }


    // CardSubmitListener

    public interface CardSubmitListener {
        /**
         * Implemented by the hosting activity; submitCard casts getActivity() to this type, so a
         * host that does not implement it throws ClassCastException.
         */
        void onCardSubmitted(com.mirotra.customer.core.payment.models.CardDetails cardParams);
    }

    // Blocks the text selection action mode on the expiry field
    private static class NoOpActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false cancels the mode before any menu is built.
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false; // does not take any action upon click
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // nothing to clean up
        }
    }
}
