/*
 * Shows option strings as tappable rows, optionally followed by a text field and a confirm button.
 * A tap or a confirm sends the value to the host activity's presenter when that presenter is an
 * OrderScreen, then pops this fragment off the back stack. The options and the editable flag live
 * in the arguments Bundle, so the fragment must be created through newInstance.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider;
import com.mirotra.customer.core.order.presenters.OrderScreen;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The order's options: tapping one, or typing a new one (when editable), hands it to the order
 * presenter's onOptionSelected.
 */
public class OrderOptionsFragment extends Fragment {

    /** A screen that asked the presenter for an option and receives the chosen value. */
    public interface Callback {
        void onOptionSelected(String value);
    }

    public static OrderOptionsFragment newInstance(List<String> options, boolean editable) {
        Bundle args = new Bundle();
        // A null list is stored as an empty one, so the loop in onCreateView never iterates over
        // null. The new ArrayList is needed because putStringArrayList takes an ArrayList, not any
        // List.
        args.putStringArrayList("options", options != null ? new ArrayList<>(options) : new ArrayList<>());
        args.putBoolean("editable", editable);
        OrderOptionsFragment fragment = new OrderOptionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void select(String value) {
        // An empty value is ignored and the screen stays open. This covers confirming a blank or
        // all-space input, because the confirm button trims the text before calling here.
        if (TextUtils.isEmpty(value)) return;
        if (getActivity() instanceof OrderActivityPresenterProvider
                && ((OrderActivityPresenterProvider) getActivity()).getPresenter() instanceof OrderScreen) {
            ((OrderScreen) ((OrderActivityPresenterProvider) getActivity()).getPresenter()).onOptionSelected(value);
        }
        // The screen is popped even when the host offers no OrderScreen presenter, and in that
        // case the choice is dropped.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        for (String option : requireArguments().getStringArrayList("options")) {
            TextView item = new TextView(requireContext());
            item.setText(option);
            item.setPadding(32, 32, 32, 32);
            // Each listener captures its own loop variable, so every row sends its own option.
            item.setOnClickListener(v -> select(option));
            root.addView(item);
        }
        if (requireArguments().getBoolean("editable")) {
            EditText input = new EditText(requireContext());
            Button done = new Button(requireContext());
            done.setText(R.string.confirm);
            done.setOnClickListener(v -> select(input.getText().toString().trim()));
            root.addView(input);
            root.addView(done);
        }
        return root;
    }
}
