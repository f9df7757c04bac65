/*
 * Shows an order note in a text field that is either editable or read-only, and passes the edited
 * text back to the hosting activity's order presenter. The factory packs the note, an edit flag
 * and an associated id into the arguments. onCreate keeps the id, and onViewCreated reads the note
 * and flag to fill the field and to enable or lock it. Pressing done sends the text with that id
 * to saveNotes. The host activity must implement OrderActivityPresenterProvider, or the cast in
 * getPresenter fails.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import analytics.Analytics;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.order.presenters.OrderScreenView;
import com.yumasoft.ypos.sushiwhite.customer.R;
import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider;

public class EditNotesFragment extends BaseFragment {

    public static final String TAG = "EditNotesFragment";

    private EditText notesInput;
    private AppCompatButton doneButton;
    /**
     * Read from the arguments in onCreate and sent with the note on save; it stays null when the
     * fragment has no arguments.
     */
    private String associatedId;

    public static EditNotesFragment newInstance(String note, boolean isEditable, String associatedId) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_edit_notes);
        args.putString("notes", note);
        args.putString("associated_id", associatedId);
        args.putBoolean("is_editable", isEditable);
        EditNotesFragment fragment = new EditNotesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(View view) {
        notesInput = view.findViewById(R.id.user_notes);
        doneButton = view.findViewById(R.id.note_edit_done);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            associatedId = arguments.getString("associated_id");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onSearchSubmitted runs every time the view is torn down, not only from the done button,
        // so it also happens when the user leaves without saving.
        onSearchSubmitted();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.common.note");

        Bundle arguments = getArguments();
        getActivity().setTitle(R.string.notes);

        String notes = null;
        // With no arguments the screen falls back to read-only with an empty field.
        boolean isEditable = false;
        if (arguments != null) {
            isEditable = arguments.getBoolean("is_editable", false);
            notes = arguments.getString("notes");
        }
        // In read-only mode the done button is removed from the layout and the field is disabled,
        // so saveNotes cannot be reached.
        doneButton.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        doneButton.setOnClickListener(this::onDoneClicked);
        notesInput.setEnabled(isEditable);
        if (isEditable) {
            // The keyboard is only raised when the text can actually be changed.
            showKeyboardFor(notesInput);
        }
        notesInput.setText(notes);
        // Focus is requested in both modes, after the text is set.
        notesInput.requestFocus();
    }

    private OrderScreenView getPresenter() {
        return ((OrderActivityPresenterProvider) getActivity()).getOrderPresenter();
    }

    private void onDoneClicked(View view) {
        // onSearchSubmitted runs before the text is read and passed with associatedId to the
        // presenter.
        onSearchSubmitted();
        getPresenter().saveNotes(notesInput.getText().toString(), associatedId);
    }
}
