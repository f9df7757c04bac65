/*
 * Builds a PIN keypad in code: a masked input that can't be edited directly, three rows of digits,
 * and a row with a spacer, 0 and backspace. When not windowed it also shows a logo above and a
 * logout link below. Digit buttons append text until the input holds CODE_LENGTH characters.
 * CodeTextWatcher then passes the first CODE_LENGTH characters to the listener set by
 * setOnCodeEnteredListener, which runs the validator. A rejected code is wiped and shaken after
 * 200 ms. The logout link calls the listener given to setOnLogoutPressedListener, if one is set,
 * and animateHide slides the pad down and fades it before setting it to GONE.
 */
package com.mirotra.customer.core.pin.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotra.customer.core.common.helpers.ThemeUtils;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.common.views.CenteredMaxHeightButton;
import com.mirotra.customer.core.common.views.MaxHeightButton;
import com.mirotra.customer.core.common.views.SpacerView;
import com.yumasoft.ypos.sushiwhite.customer.R;

import dn.a_2;
import dn.b_2;
import dn.g_2;

public class PinPadView extends LinearLayout implements View.OnClickListener {
    /**
     * Most digits accepted by onClick, and how many characters CodeTextWatcher passes on.
     */
    public static final int CODE_LENGTH = 4;

    /**
     * Disabled in buildLayout so the text changes only through the keypad, backspace and
     * clearCode.
     */
    private EditText codeInput;
    private CodeTextWatcher textWatcher;
    private ImageView logoView;
    private TextView logoutView;

    private a_2 logoutListener;

    /**
     * A null value is treated as false in every branch, which gives the full-screen layout. The
     * constructors that take an AttributeSet run buildLayout before this field is ever assigned,
     * so they always get the full-screen layout.
     */
    private Boolean windowed;

    public PinPadView(Context context, Boolean windowed) {
        super(context);
        this.windowed = windowed;
        buildLayout(context, windowed);
    }

    private void buildLayout(Context context, Boolean windowed) {
        this.setClickable(true);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                windowed != null && windowed ? (int) ApiManager.dpToPx(context, 360) : LinearLayout.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParams);

        this.setOrientation(VERTICAL);
        if (windowed == null || !windowed) {
            this.setBackgroundResource(R.drawable.app_bg_blured);
        }

        this.setGravity(Gravity.CENTER);

        if (windowed == null || !windowed) {
            logoView = new ImageView(context);
            LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams((int) ApiManager.dpToPx(context, 220), (int) ApiManager.dpToPx(context, 92));
            logoLayoutParams.bottomMargin = (int) ApiManager.dpToPx(context, 4);
            logoView.setLayoutParams(logoLayoutParams);
            logoView.setImageDrawable(ThemeUtils.getDrawableAttr(context, R.attr.yp_app_logo));

            this.addView(logoView);
        }

        codeInput = new EditText(context);
        codeInput.setSingleLine();
        LayoutParams codeInputParams = new LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.pin_text_width), LayoutParams.WRAP_CONTENT);
        codeInputParams.bottomMargin = (int) ApiManager.dpToPx(context, 16);
        codeInput.setLayoutParams(codeInputParams);
        codeInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        codeInput.setGravity(Gravity.CENTER);
        codeInput.setEnabled(false);
        codeInput.setTextAppearance(context, ThemeUtils.getResourceIdAttr(context, R.attr.yp_auth_edit_text_style));
        codeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.pin_text_size));
        codeInput.getBackground().mutate().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        codeInput.setHint(R.string.passcode_hint);
        // Created on every construction path, so setOnCodeEnteredListener can be called on any
        // instance.
        textWatcher = new CodeTextWatcher();
        codeInput.addTextChangedListener(textWatcher);
        this.addView(codeInput);

        LinearLayout buttonsLine1 = new LinearLayout(context);
        // Rows are 210 dp wide when windowed and 230 dp otherwise. Each row's three weight-1 keys
        // split that width equally.
        buttonsLine1.setLayoutParams(new LayoutParams((int) (windowed != null && windowed ? ApiManager.dpToPx(context, 210) : ApiManager.dpToPx(context, 230)), LayoutParams.WRAP_CONTENT));
        buttonsLine1.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLine1.setGravity(Gravity.CENTER);
        buttonsLine1.addView(createKeyButton(context, "1", windowed));
        buttonsLine1.addView(createKeyButton(context, "2", windowed));
        buttonsLine1.addView(createKeyButton(context, "3", windowed));

        LinearLayout buttonsLine2 = new LinearLayout(context);
        buttonsLine2.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLine2.setLayoutParams(new LayoutParams((int) (windowed != null && windowed ? ApiManager.dpToPx(context, 210) : ApiManager.dpToPx(context, 230)), LayoutParams.WRAP_CONTENT));
        buttonsLine2.addView(createKeyButton(context, "4", windowed));
        buttonsLine2.addView(createKeyButton(context, "5", windowed));
        buttonsLine2.addView(createKeyButton(context, "6", windowed));

        LinearLayout buttonsLine3 = new LinearLayout(context);
        buttonsLine3.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLine3.setLayoutParams(new LayoutParams((int) (windowed != null && windowed ? ApiManager.dpToPx(context, 210) : ApiManager.dpToPx(context, 230)), LayoutParams.WRAP_CONTENT));
        buttonsLine3.addView(createKeyButton(context, "7", windowed));
        buttonsLine3.addView(createKeyButton(context, "8", windowed));
        buttonsLine3.addView(createKeyButton(context, "9", windowed));

        LinearLayout buttonsLine4 = new LinearLayout(context);
        buttonsLine4.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLine4.setLayoutParams(new LayoutParams((int) (windowed != null && windowed ? ApiManager.dpToPx(context, 210) : ApiManager.dpToPx(context, 230)), LayoutParams.WRAP_CONTENT));
        buttonsLine4.setGravity(Gravity.CENTER_VERTICAL);
        // Takes the same weight as a key so that 0 sits in the middle column, in line with 2, 5
        // and 8.
        View spacer = new SpacerView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        spacer.setLayoutParams(params);
        // params is the same object the spacer already holds, so margins set after setLayoutParams
        // still apply at layout time.
        params.bottomMargin = (int) ApiManager.dpToPx(context, 4);
        params.topMargin = (int) ApiManager.dpToPx(context, 4);
        params.leftMargin = (int) ApiManager.dpToPx(context, 4);
        params.rightMargin = (int) ApiManager.dpToPx(context, 4);
        buttonsLine4.addView(spacer);
        buttonsLine4.addView(createKeyButton(context, "0", windowed));

        CenteredMaxHeightButton backspaceButton = new CenteredMaxHeightButton(context);
        LayoutParams backspaceButtonLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        backspaceButton.setLayoutParams(backspaceButtonLayoutParams);
        backspaceButtonLayoutParams.bottomMargin = (int) ApiManager.dpToPx(context, 4);
        backspaceButtonLayoutParams.topMargin = (int) ApiManager.dpToPx(context, 4);
        backspaceButtonLayoutParams.leftMargin = (int) ApiManager.dpToPx(context, 4);
        backspaceButtonLayoutParams.rightMargin = (int) ApiManager.dpToPx(context, 4);
        if (windowed != null && windowed) {
            backspaceButton.setBackgroundResource(R.drawable.pin_button_windowed);
            backspaceButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_arrow_back, 0, 0, 0);
        } else {
            backspaceButton.setBackgroundResource(R.drawable.pin_button);
            backspaceButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_arrow_back_white, 0, 0, 0);
        }
        // Backspace has its own listener and is not routed through onClick.
        backspaceButton.setOnClickListener(view -> onBackspace(view));
        buttonsLine4.addView(backspaceButton);

        this.addView(buttonsLine1);
        this.addView(buttonsLine2);
        this.addView(buttonsLine3);
        this.addView(buttonsLine4);

        if (windowed == null || !windowed) {
            logoutView = new TextView(context);
            logoutView.setTextAppearance(context, R.style.PinLogoutTextAppearence);
            LinearLayout.LayoutParams logoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            logoutLayoutParams.topMargin = (int) ApiManager.dpToPx(context, 16);
            logoutView.setLayoutParams(logoutLayoutParams);
            logoutView.setGravity(Gravity.CENTER);
            logoutView.setBackground(ThemeUtils.getDrawableAttr(context, com.yalantis.ucrop.R.attr.selectableItemBackground));
            logoutView.setPadding((int) ApiManager.dpToPx(context, 8), (int) ApiManager.dpToPx(context, 8), (int) ApiManager.dpToPx(context, 8), (int) ApiManager.dpToPx(context, 8));
            logoutView.setOnClickListener(v -> onLogoutClicked(v));
            logoutView.setText(R.string.passcode_logout);
            this.addView(logoutView);
        }
    }

    /**
     * Width 0 with weight 1 gives each key an equal share of its row. The key string is the button
     * text that onClick appends.
     */
    private Button createKeyButton(Context context, String key, Boolean windowed) {
        Button button = new MaxHeightButton(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layoutParams.bottomMargin = (int) ApiManager.dpToPx(context, 4);
        layoutParams.topMargin = (int) ApiManager.dpToPx(context, 4);
        layoutParams.leftMargin = (int) ApiManager.dpToPx(context, 4);
        layoutParams.rightMargin = (int) ApiManager.dpToPx(context, 4);

        button.setLayoutParams(layoutParams);
        button.setText(key);
        if (windowed != null && windowed) {
            button.setBackgroundResource(R.drawable.pin_button_windowed);
            button.setTextAppearance(context, R.style.PinButtonTextAppearenceWindowed);
        } else {
            button.setBackgroundResource(R.drawable.pin_button);
            button.setTextAppearance(context, R.style.PinButtonTextAppearence);
        }

        button.setOnClickListener(this);
        return button;
    }

    /**
     * Removes the last character and does nothing on empty input. Going from 4 characters to 3
     * does not call the code listener, because the watcher needs at least CODE_LENGTH characters.
     */
    private void onBackspace(View view) {
        CharSequence inputCode = codeInput.getText();
        if (inputCode.length() > 0) {
            inputCode = inputCode.subSequence(0, inputCode.length() - 1);
            codeInput.setText(inputCode);
        }
    }

    private void onLogoutClicked(View v) {
        notifyLogout();
    }

    /**
     * Setting empty text runs the watcher again, but with length 0 it calls nothing.
     */
    private void clearCode() {
        codeInput.setText("");
        ResourceUtils.shake(codeInput, 2, 0);
    }

    /**
     * A true result does nothing here, so success is left to the validator itself. On false the
     * input is cleared after 200 ms, so the fourth digit stays visible briefly before the shake.
     */
    private void verifyCode(g_2 codeValidator, CharSequence codeInput) {
        boolean codeOk = (Boolean) codeValidator.a(codeInput);
        if (codeOk) {
            return;
        }

        // new Handler() uses the current thread's Looper. This method is reached from the text
        // watcher, so that is the thread that edits codeInput.
        Handler handler = new Handler();
        handler.postDelayed(() -> clearCode(), 200);
    }

    private void notifyLogout() {
        if (logoutListener != null) {
            logoutListener.call();
        }
    }

    /**
     * Plays the slide down of 180 dp and the alpha change together over 200 ms, then sets the view
     * to GONE. translationY and alpha keep their end values afterwards.
     */
    public void animateHide() {
        AnimatorSet hideAnimation = new AnimatorSet();
        hideAnimation.setDuration(200);
        hideAnimation.playTogether(
                ObjectAnimator.ofFloat(this, "translationY", ResourceUtils.dpToPx(180)),
                ObjectAnimator.ofFloat(this, "alpha", ResourceUtils.dpToPx(0))
        );
        hideAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }
        });
        hideAnimation.start();
    }

    @Override
    public void onClick(View v) {
        // Only key buttons are registered with this listener. Once CODE_LENGTH characters are
        // entered, further presses are ignored until backspace or clearCode shortens the text.
        if (v instanceof Button) {
            if (codeInput.getText().length() < CODE_LENGTH) {
                codeInput.append(((Button) v).getText());
            }
        }
    }

    /**
     * Replaces any earlier listener. Each full code entered calls verifyCode with this validator.
     */
    public void setOnCodeEnteredListener(g_2 codeValidator) {
        textWatcher.setListener(it -> verifyCode(codeValidator, (CharSequence) it));
    }

    public void setOnLogoutPressedListener(a_2 logoutListener) {
        this.logoutListener = logoutListener;
    }

    public PinPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildLayout(context, windowed);
    }

    public PinPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildLayout(context, windowed);
    }

    public PinPadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        buildLayout(context, windowed);
    }

    /**
     * Watches the code input and reports a complete code after each change.
     */
    public static class CodeTextWatcher implements TextWatcher {

        b_2 listener;

        public CodeTextWatcher() {
        }

        public CodeTextWatcher(b_2 listener) {
            this.listener = listener;
        }

        public void setListener(b_2 listener) {
            this.listener = listener;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Example: with "123" in the input, pressing 4 makes "1234", so the listener gets
            // "1234". Fewer than CODE_LENGTH characters, or no listener set, calls nothing.
            if (editable.length() >= CODE_LENGTH && listener != null) {
                listener.a(editable.subSequence(0, CODE_LENGTH));
            }
        }
    }
}
