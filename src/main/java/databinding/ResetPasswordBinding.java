/*
 * Holds the password reset form's views, looked up once through find when bind is called; bind is
 * the only way to make one. The fields are marked NonNull, so screens read them without null
 * checks. Several field names differ from their layout ids, so match by id when editing the
 * layout.
 */
package databinding;

import static app.binding.AuthFragmentBinding.find;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.yumasoft.ypos.sushiwhite.customer.R;

/**
 * Views of the password reset screen (auth_f_reset_password) as the Compose version of the screen
 * reads them: the form fields and the ComposeView that hosts the confirmation steps.
 */
public final class ResetPasswordBinding {
    public final @NonNull ComposeView composeView;
    public final @NonNull CountryListPicker countryCodePicker;
    public final @NonNull TextInputLayout phoneLayout;
    public final @NonNull EditText phoneField;
    public final @NonNull TextInputLayout codeLayout;
    public final @NonNull EditText codeField;
    public final @NonNull TextInputLayout passwordLayout;
    public final @NonNull EditText passwordField;
    public final @NonNull TextInputLayout confirmPasswordLayout;
    public final @NonNull EditText confirmPasswordField;

    private ResetPasswordBinding(View root) {
        // The Compose host is bound together with the plain form fields, so both kinds of view
        // come from the same inflated root.
        composeView = find(root, R.id.compose_view);
        countryCodePicker = find(root, R.id.country_code_picker);
        phoneLayout = find(root, R.id.phone_layout);
        // The field names differ from their ids: phoneField is phone_input and codeField is
        // code_input.
        phoneField = find(root, R.id.phone_input);
        codeLayout = find(root, R.id.code_layout);
        codeField = find(root, R.id.code_input);
        passwordLayout = find(root, R.id.password_layout);
        passwordField = find(root, R.id.password_input);
        // The confirmation views use the shorter ids confirm_layout and confirm_input.
        confirmPasswordLayout = find(root, R.id.confirm_layout);
        confirmPasswordField = find(root, R.id.confirm_input);
    }

    public static @NonNull ResetPasswordBinding bind(@NonNull View rootView) {
        return new ResetPasswordBinding(rootView);
    }
}
