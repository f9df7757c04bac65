/*
 * Holds the views of the phone sign-in screen under an already inflated root. The private
 * constructor resolves every field through find, so a layout missing any of the seven ids fails
 * inside bind with a NullPointerException naming that resource, rather than leaving a null field
 * for later code to trip on. RegisterFormBinding imports the same find for its own lookups.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.sushiwhite.customer.R;

/**
 * Views of the phone sign-in screen (auth_f).
 */
public final class AuthFragmentBinding {
    public final @NonNull CountryListPicker countryCodePicker;
    public final @NonNull TextInputLayout phoneInputLayout;
    public final @NonNull PhoneNumberEditText phoneEdit;
    public final @NonNull CheckBox termsCheckbox;
    public final @NonNull TextView checkboxErrorText;
    public final @NonNull TextView termsOfServiceText;
    public final @NonNull TextView privacyPolicyText;

    /**
     * The lookups run in field order, so when several ids are absent the error names the first
     * one, for example country_code_picker before phone_input_layout.
     */
    private AuthFragmentBinding(View root) {
        countryCodePicker = find(root, R.id.country_code_picker);
        phoneInputLayout = find(root, R.id.phone_input_layout);
        phoneEdit = find(root, R.id.phone_edit);
        termsCheckbox = find(root, R.id.terms_checkbox);
        checkboxErrorText = find(root, R.id.checkbox_error_text);
        termsOfServiceText = find(root, R.id.terms_of_service_text);
        privacyPolicyText = find(root, R.id.privacy_policy_text);
    }

    /**
     * Throws for the first view the layout lacks, naming its id.
     */
    public static <T extends View> T find(View root, int id) {
        // findViewById searches root and all its descendants; the result takes whatever T the
        // caller assigns it to, so a view of another class under this id shows up as a
        // ClassCastException at that assignment, not here.
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    /**
     * Only wraps a view that is already inflated; nothing is inflated or attached here.
     */
    public static @NonNull AuthFragmentBinding bind(@NonNull View rootView) {
        return new AuthFragmentBinding(rootView);
    }
}
