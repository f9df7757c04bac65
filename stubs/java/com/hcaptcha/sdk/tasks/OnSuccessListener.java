// Stand-in for the hCaptcha SDK (not served): success callback.
package com.hcaptcha.sdk.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
