/*
 * Keeps the field formatted as a phone number for one region through a formatting text watcher
 * bound to that region. Each constructor applies the region from the application's phone settings;
 * setRegion swaps the watcher and re-feeds the current text through updateText. Saved state holds
 * the text as a plain string, which is re-fed the same way on restore, with the old selection
 * clamped to the new length.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.k_2;

import com.mirotra.customer.core.common.application.Application;

import phoneformatting.CustomPhoneNumberFormattingTextWatcher;

public class PhoneNumberEditText extends k_2 {

    /**
     * setRegion removes the previous watcher before adding a new one, so only one formatter is
     * attached.
     */
    private CustomPhoneNumberFormattingTextWatcher customPhoneNumberFormattingTextWatcher;

    public PhoneNumberEditText(Context context) {
        super(context);
        setRegion(Application.getInstance().getPhoneSettings().getRegion());
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRegion(Application.getInstance().getPhoneSettings().getRegion());
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRegion(Application.getInstance().getPhoneSettings().getRegion());
    }

    /**
     * Empty text is left alone; otherwise the field is cleared and then set from the value
     * computed for text, so the watcher handles an empty field and then the whole new value.
     */
    private void updateText(String text) {
        if (!TextUtils.isEmpty(text)) {
            setText("");
            setText(com.google.i18n.phonenumbers.b_2.O(text));
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Read after the superclass restore and before the text is replaced.
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();

        // restore
        updateText(ss.text);

        // now restore the selection
        int length = getText().length();
        // For example, a saved cursor at 14 in text that ends up 12 characters long lands at 12.
        Selection.setSelection(getText(), Math.min(selectionStart, length), Math.min(selectionEnd, length));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.text = getText().toString();
        return ss;
    }

    public void setRegion(String regionCode) {
        if (customPhoneNumberFormattingTextWatcher != null) {
            removeTextChangedListener(customPhoneNumberFormattingTextWatcher);
        }

        addTextChangedListener(customPhoneNumberFormattingTextWatcher = new CustomPhoneNumberFormattingTextWatcher(regionCode));
        // Reformats whatever text is already present under the new region.
        updateText(getText().toString());
    }

    /**
     * The Parcel holds the superclass state first and then the text, and the Parcel constructor
     * reads them back in that order.
     */
    static class SavedState extends View.BaseSavedState {
        String text;

        SavedState(Parcelable source) {
            super(source);
        }

        SavedState(Parcel source) {
            super(source);
            this.text = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.text);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
