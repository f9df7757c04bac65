/*
 * Binds the fifteen views of the registration form under an already inflated root, each through
 * AuthFragmentBinding.find. A layout lacking any one id therefore fails inside bind with that
 * resource's name, rather than leaving a null field. Screens read the fields directly; the class
 * has no behaviour beyond this lookup.
 */
package app.binding;

import static app.binding.AuthFragmentBinding.find;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.sushiwhite.customer.R;

/**
 * Views of the registration form (auth_f_register); the fields sit in fieldsContainer.
 */
public final class RegisterFormBinding {
    public final @NonNull ImageButton backButton;
    public final @NonNull LinearLayout fieldsContainer;
    /**
     * Each TextInputLayout field is paired with an input of the same prefix (firstName, lastName,
     * email, phone, password, birthday), but layouts and inputs are separate lookups. Nothing here
     * checks that an input actually sits inside its layout.
     */
    public final @NonNull TextInputLayout firstNameLayout;
    public final @NonNull EditText firstNameInput;
    public final @NonNull TextInputLayout lastNameLayout;
    public final @NonNull EditText lastNameInput;
    public final @NonNull TextInputLayout emailLayout;
    public final @NonNull EditText emailInput;
    public final @NonNull CountryListPicker countryCodePicker;
    public final @NonNull TextInputLayout phoneLayout;
    public final @NonNull PhoneNumberEditText phoneInput;
    public final @NonNull TextInputLayout passwordLayout;
    public final @NonNull EditText passwordInput;
    public final @NonNull TextInputLayout birthdayLayout;
    public final @NonNull EditText birthdayInput;

    /**
     * Lookups go in field order, so with several ids absent the error names the earliest. Ids such
     * as country_code_picker are shared with the sign-in screen but are resolved only under this
     * root.
     */
    private RegisterFormBinding(View root) {
        backButton = find(root, R.id.back_button);
        fieldsContainer = find(root, R.id.fields_container);
        firstNameLayout = find(root, R.id.first_name_layout);
        firstNameInput = find(root, R.id.first_name_input);
        lastNameLayout = find(root, R.id.last_name_layout);
        lastNameInput = find(root, R.id.last_name_input);
        emailLayout = find(root, R.id.email_layout);
        emailInput = find(root, R.id.email_input);
        countryCodePicker = find(root, R.id.country_code_picker);
        phoneLayout = find(root, R.id.phone_layout);
        phoneInput = find(root, R.id.phone_input);
        passwordLayout = find(root, R.id.password_layout);
        passwordInput = find(root, R.id.password_input);
        birthdayLayout = find(root, R.id.birthday_layout);
        birthdayInput = find(root, R.id.birthday_input);
    }

    /**
     * No inflation happens here; the caller supplies the inflated form.
     */
    public static @NonNull RegisterFormBinding bind(@NonNull View rootView) {
        return new RegisterFormBinding(rootView);
    }
}
