/*
 * Records a third-party loyalty card choice as order notes. The user keeps the default no-card
 * option, or picks have-card, enters a card number and chooses to keep or spend points.
 * updateDoneButton shows the card fields and enables confirm only when that choice is complete. On
 * confirm, submitPoints builds one note line, appends any notes given to newInstance, and sends
 * the result to the host presenter through setOrderNotes. The text watcher is attached only
 * between onResume and onPause, so typing refreshes the button only while the screen is resumed.
 */
package com.mirotra.customer.core.order.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import analytics.Analytics;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.order.presenters.OrderScreenView;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class EditThirdPartyPointsFragment extends BaseFragment {
    private static final String TAG = "EditThirdPartyPointsFragment";

    private ViewGroup cardDetailsContainer;
    private RadioButton noCardRadio;
    private RadioButton haveCardRadio;
    private EditText cardNumberInput;
    private RadioButton keepPointsRadio;
    private RadioButton spendPointsRadio;
    private AppCompatButton confirmButton;
    /**
     * Existing order notes from the arguments, appended after the generated line so they are kept
     * in the result.
     */
    private @Nullable String notes;
    
    /**
     * Label text of the last points radio tapped, copied verbatim into the note; it stays null
     * until one is tapped, which keeps confirm disabled in the card case.
     */
    private @Nullable String selectedPointsText;
    private TextWatcher textWatcher;

    @Override
    protected String getScreenName(){
        return TAG;
    }

    /**
     * Casts the host without a check, so the host activity must implement
     * OrderActivityPresenterProvider or this throws ClassCastException.
     */
    private OrderScreenView getPresenter() {
        return ((com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider) getActivity()).getPresenter();
    }

    private void onNoCardSelected(View v) {
        updateDoneButton();
    }

    private void onHaveCardSelected(View v) {
        updateDoneButton();
    }

    private void onKeepPointsClicked(View v) {
        selectedPointsText = keepPointsRadio.getText().toString();
        updateDoneButton();
    }

    private void onSpendPointsClicked(View v) {
        selectedPointsText = spendPointsRadio.getText().toString();
        updateDoneButton();
    }

    private void onDoneClicked(View v) {
        submitPoints();
    }

    public static EditThirdPartyPointsFragment newInstance(@Nullable String notes){
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_edit_third_party_points);
        args.putString("notes", notes);

        EditThirdPartyPointsFragment fragment = new EditThirdPartyPointsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stops when there is no context or view; the card branch also stops silently if the number or
     * points choice is missing, the same rule updateDoneButton enforces on the button.
     */
    private void submitPoints() {
        Context context = getContext();
        if (context == null || !isViewAttached()) {
            return;
        }
        onSearchSubmitted();
        String pointsText;
        // The no-card case gives "<prefix>: <no-card label>" plus a newline; with card 1234 and
        // spend chosen the line becomes "<prefix>: 1234 <spend label>" plus a newline.
        if (noCardRadio.isChecked()) {
            pointsText = String.format("%s: %s\n", context.getString(R.string.thirdPartyPoints_label_prefix),
                    context.getString(R.string.thirdPartyPoints_label_haveCardNo));
        } else {
            String cardNumberText = cardNumberInput.getText().toString();
            if (selectedPointsText == null || TextUtils.isEmpty(cardNumberText)) {
                return;
            }
            pointsText = String.format("%s: %s %s\n", context.getString(R.string.thirdPartyPoints_label_prefix),
                    cardNumberText, selectedPointsText);
        }
        // Prior notes follow that newline, so a stored note "Ring twice" ends up on its own line
        // under the points line.
        if (!TextUtils.isEmpty(notes)) {
            pointsText += notes;
        }
        getPresenter().setOrderNotes(pointsText, null);
    }

    @Override
    protected void onViewReady(View view) {
        cardDetailsContainer = (ViewGroup) view.findViewById(R.id.card_details_container);
        noCardRadio = (RadioButton) view.findViewById(R.id.no_card);
        haveCardRadio = (RadioButton) view.findViewById(R.id.have_card);
        cardNumberInput = (EditText) view.findViewById(R.id.card_number);
        keepPointsRadio = (RadioButton) view.findViewById(R.id.keep_points);
        spendPointsRadio = (RadioButton) view.findViewById(R.id.spend_points);
        confirmButton = (AppCompatButton) view.findViewById(R.id.edit_done);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.order.thirdPartyPoints");
        Bundle arguments = getArguments();
        getActivity().setTitle(R.string.thirdPartyPoints_title);
        // Created here but attached to the card field only in onResume.
        textWatcher = new RefreshTextWatcher();
        if (arguments != null) {
            notes = arguments.getString("notes");
        }
        // No-card is the starting choice, so the form starts valid and confirm becomes enabled
        // when onResume refreshes it.
        noCardRadio.setChecked(true);
        noCardRadio.setOnClickListener(this::onNoCardSelected);
        haveCardRadio.setOnClickListener(this::onHaveCardSelected);
        keepPointsRadio.setOnClickListener(this::onKeepPointsClicked);
        spendPointsRadio.setOnClickListener(this::onSpendPointsClicked);
        confirmButton.setOnClickListener(this::onDoneClicked);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adding here and removing in onPause keeps one registration per resume; the refresh right
        // after covers any state changed while paused.
        cardNumberInput.addTextChangedListener(textWatcher);
        updateDoneButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        cardNumberInput.removeTextChangedListener(textWatcher);
    }
    
    /**
     * Keeps the confirm button in step with the form: no-card hides the card fields and always
     * enables it; otherwise the fields show and confirm needs both a non-empty card number and a
     * chosen points option.
     */
    private void updateDoneButton() {
        if (!isViewAttached()) {
            return;
        }
        if (noCardRadio.isChecked()) {
            cardDetailsContainer.setVisibility(View.GONE);
            confirmButton.setEnabled(true);
        } else {
            cardDetailsContainer.setVisibility(View.VISIBLE);
            boolean isCardProvided = !TextUtils.isEmpty(cardNumberInput.getText().toString());
            boolean isPointsChoiceProvided = !TextUtils.isEmpty(selectedPointsText);
            confirmButton.setEnabled(isCardProvided && isPointsChoiceProvided);
        }
    }

    /**
     * Only afterTextChanged reacts, re-evaluating the button after each edit to the card number.
     */
    private class RefreshTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            updateDoneButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
