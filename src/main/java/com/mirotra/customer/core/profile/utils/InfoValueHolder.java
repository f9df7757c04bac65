/*
 * Binds one contact input row to an InfoType: it sets the keyboard type and title, hides the
 * helper and apply views, checks the trimmed text against Android's email or phone pattern, and
 * builds add or update requests from it. Each request clears the profile model's cache at the
 * moment it is built and delivers its result on the main thread.
 */
package com.mirotra.customer.core.profile.utils;

import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.profile.network.dtos.AddContactDto;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.UpdateContactDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiCallback;

import contacts.ContactAction;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The value input of one contact kind and the requests that save its value. A captcha token, when
 * the server asked for one, goes with the contact.
 */
public class InfoValueHolder {
    private final InfoType type;
    private final EditText input;

    InfoValueHolder(InfoType type, View view) {
        this.type = type;
        // The row's layout must hold views with the ids details, title, helper_text and
        // apply_button, or the calls below fail on null.
        input = view.findViewById(R.id.details);
        input.setInputType(type == InfoType.EMAIL
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                : InputType.TYPE_CLASS_PHONE);
        ((TextView) view.findViewById(R.id.title)).setText(type.nameRes);
        view.findViewById(R.id.helper_text).setVisibility(View.GONE);
        view.findViewById(R.id.apply_button).setVisibility(View.GONE);
    }

    private String value() {
        // Trimmed, so surrounding spaces neither fail the check nor go into the request.
        return input.getText().toString().trim();
    }

    public void fillFrom(ContactAction info) {
        input.setText(info.contact.contactValue);
    }

    public boolean isValid() {
        String value = value();
        // An empty value fails both patterns.
        boolean valid = (type == InfoType.EMAIL ? Patterns.EMAIL_ADDRESS : Patterns.PHONE).matcher(value).matches();
        // Setting null clears an earlier error, so a corrected value loses its message.
        input.setError(valid ? null : input.getContext().getString(R.string.contact_not_valid_details));
        return valid;
    }

    /**
     * Adds the typed value as a new contact.
     */
    public Single<?> save(String captcha) {
        ContactDto contact = new ContactDto();
        contact.contactType = type.getContactType();
        contact.contactValue = value();
        // The captcha goes on the contact itself; the one-argument AddContactDto constructor
        // leaves its own captchaResponse unset.
        contact.captchaResponse = captcha;
        return send(ApiCallback.toObservable(() -> ApiManager.getProfileApi().addContact(new AddContactDto(contact), PosAccount.getToken())));
    }

    /**
     * Replaces the contact's value with the typed one.
     */
    public Single<?> updateInfo(ContactAction info, String captcha) {
        ContactDto contact = new ContactDto();
        contact.contactType = type.getContactType();
        contact.contactValue = value();
        // Copies the login flag, so replacing the value keeps the contact's login use.
        contact.loginUse = info.contact.loginUse;
        contact.captchaResponse = captcha;
        // The old value serves as the id of the contact to replace, and no confirmation code is
        // sent.
        return send(ApiCallback.toObservable(() -> ApiManager.getProfileApi().updateContact(new UpdateContactDto(info.contact.contactValue, contact, null), PosAccount.getToken())));
    }

    /**
     * Sends the update again with the captcha token.
     */
    public Single<?> saveValue(ContactAction info, String captcha) {
        // Builds a fresh request on each call, so a retry after a captcha re-reads the input.
        return updateInfo(info, captcha);
    }

    private static Single<?> send(Single<?> request) {
        // Runs when the request is built, before anyone subscribes, so the cache is dropped even
        // if the request never runs or fails.
        Application.getComponent().getProfileModel().invalidateCache();
        return request.observeOn(AndroidSchedulers.mainThread());
    }
}
