/*
 * Fills in or hides the approximate time on a PaymentSuccessFragment whenever its approximate-time
 * LiveData emits, through a FunctionObserver wrapper. It keeps the date that was current when the
 * observer was attached. It combines that date with each emitted Integer to build the expected
 * time that is shown.
 */
package com.mirotra.customer.core.payment.fragments;

import android.view.View;
import android.widget.TextView;

import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.DateFormatter;

import kotlin.Unit;

import java.util.Date;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ApproximateTimeFunction extends Lambda implements Function1 {
    final Date $it;

    final PaymentSuccessFragment this$0;

    ApproximateTimeFunction(PaymentSuccessFragment fragment, Date date) {
        super(1);
        this.this$0 = fragment;
        this.$it = date;
    }

    /**
     * A non-null value is formatted together with $it and faded in, while null hides the time
     * view. Each step fetches the view again through the fragment's static accessor and checks it
     * for null.
     */
    public void setApproximateTime(Integer integer) {
        if (integer != null) {
            TextView approximateTimeView = PaymentSuccessFragment.getApproximateTimeView(this$0);
            if (approximateTimeView != null) {
                approximateTimeView.setText(DateFormatter.formatExpectedTime($it, integer));
            }
            TextView approximateTimeView2 = PaymentSuccessFragment.getApproximateTimeView(this$0);
            if (approximateTimeView2 != null) {
                AnimationHelper.fadeIn(approximateTimeView2, null);
            }
        } else {
            TextView approximateTimeView3 = PaymentSuccessFragment.getApproximateTimeView(this$0);
            if (approximateTimeView3 != null) {
                approximateTimeView3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Object invoke(Object obj) {
        setApproximateTime((Integer) obj);
        return Unit.INSTANCE;
    }
}
