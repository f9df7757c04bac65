/*
 * Base for the app's view models: it keeps the m0_2 saved state it is given and logs creation and
 * clearing under a tag that each subclass supplies.
 */
package com.mirotra.customer.core.base.viewModels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.m0_2;

import com.mirotra.customer.core.common.helpers.Logger;

abstract public class BaseViewModel extends AndroidViewModel {

    protected final m0_2 savedState;

    public BaseViewModel(@NonNull Application application, m0_2 savedState) {
        super(application);

        this.savedState = savedState;
        // logTag() is called here during construction, before subclass fields are assigned, so an
        // implementation should not read them.
        Logger.info(logTag(), "init");
    }

    abstract protected String logTag();

    @NonNull
    protected com.mirotra.customer.core.common.application.Application getApp() {
        // The cast assumes the process application is the app's own Application subclass.
        return (com.mirotra.customer.core.common.application.Application) getApplication();
    }

    @Override
    protected void onCleared() {
        Logger.info(logTag(), "onCleared");
        super.onCleared();
    }
}
