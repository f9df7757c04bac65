/*
 * Holds the views of the password-reset form, found once in a root view: bind creates the binding,
 * and the private constructor fills each final field through AuthFragmentBinding.find using the
 * matching R.id.
 */
package app.binding;

import static app.binding.AuthFragmentBinding.find;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.sushiwhite.customer.R;

/**
 * Views of the password reset form (auth_f_reset_password).
 */
public final class AuthFResetPasswordBinding {
    public final @NonNull CountryListPicker countryCodePicker;
    public final @NonNull TextInputLayout phoneLayout;
    public final @NonNull PhoneNumberEditText phoneInput;
    public final @NonNull TextInputLayout codeLayout;
    public final @NonNull EditText codeInput;
    public final @NonNull TextInputLayout passwordLayout;
    public final @NonNull EditText passwordInput;
    public final @NonNull TextInputLayout confirmLayout;
    public final @NonNull EditText confirmInput;

    /**
     * find serves fields of different view types, so it returns each view already typed for its
     * field; root must be the inflated layout that contains all nine ids.
     */
    private AuthFResetPasswordBinding(View root) {
        countryCodePicker = find(root, R.id.country_code_picker);
        phoneLayout = find(root, R.id.phone_layout);
        phoneInput = find(root, R.id.phone_input);
        codeLayout = find(root, R.id.code_layout);
        codeInput = find(root, R.id.code_input);
        passwordLayout = find(root, R.id.password_layout);
        passwordInput = find(root, R.id.password_input);
        confirmLayout = find(root, R.id.confirm_layout);
        confirmInput = find(root, R.id.confirm_input);
    }

    /**
     * Each call looks the views up again in the given root, so a binding reflects only that root;
     * keep one binding per inflated view.
     */
    public static @NonNull AuthFResetPasswordBinding bind(@NonNull View rootView) {
        return new AuthFResetPasswordBinding(rootView);
    }
}
