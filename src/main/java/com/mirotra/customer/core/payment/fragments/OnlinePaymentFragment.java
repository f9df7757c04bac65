/*
 * Runs the online payment step for an order: it either loads a processor's payment form in a
 * WebView, or, in SBP mode, opens the payment link in another app and polls for the payment
 * status. onViewCreated loads the order, and applyOrder records its id, store and processor. It
 * then asks for a payment form and hands the form to showWebForm or openPaymentUrl. In the web
 * flow PaymentWebViewClient reports page starts to handleRedirect, which spots the form's redirect
 * URL and finishes the payment through the processor. Results go to the host activity's
 * PaymentPresenter, and an order push marked PAID can also end the payment as succeeded.
 */
package com.mirotra.customer.core.payment.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.push.PushNotificationRegistry;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload;
import com.mirotra.customer.core.payment.errors.WebFormPaymentException;
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.processors.PaymentProcessor;
import com.mirotra.customer.core.payment.processors.SbpPaymentProcessor;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiHelper;
import databinding.PaymentFBinding;

import presenters.PaymentPresenterProvider;

import java.math.BigDecimal;

import reactive.RxSingle;

public class OnlinePaymentFragment extends BaseFragment implements PushNotificationRegistry.OrderStatusListener {
    private static final String TAG = "OnlinePaymentFragment";
    /**
     * Switches between the loading, WebView and error views; built in onViewCreated before any
     * page loads.
     */
    ViewStateSwitcher pageStates;
    TextView statusLabel;
    TextView errorLabel;
    /**
     * Set from the payment form in showWebForm; a page start whose URL contains it finishes the
     * payment. It is nulled once handled and on error, cancel, detach or a PAID push.
     */
    private String redirectUrl;
    /**
     * While true, the next handleRedirect call is ignored and clears it. showWebForm sets it to
     * the form's isPost, so for a POST form the first page start never counts as the redirect.
     */
    private boolean skipInitialRedirect = true;
    private String extraText;
    private String orderId;
    private String storeId;
    private PaymentProcessor paymentProcessor;
    private PaymentProcessorType processorType;
    /**
     * Filled by the page script through PaymentJsBridge; handleRedirect uses it to build a mobile
     * instrument for GEIDEA.
     */
    private String processorTransactionId;
    private PaymentDetailsViewModel paymentViewModel;
    private PaymentFBinding binding;
    private SbpPaymentProcessor sbpProcessor;
    /**
     * Read from the "sbp" argument in onViewCreated; picks SbpPaymentProcessor and the
     * external-link flow instead of the web form.
     */
    private boolean sbpMode = false;
    /**
     * Set by the observer's i method before it pauses polling, so c resumes polling only after a
     * pause has happened.
     */
    private boolean sbpStarted = false;

    /**
     * No "sbp" argument is stored, so getBoolean yields false and the web form flow runs.
     */
    public static OnlinePaymentFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.payment_f);

        OnlinePaymentFragment fragment = new OnlinePaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The flag becomes sbpMode in onViewCreated; passing false gives the same flow as newInstance.
     */
    public static OnlinePaymentFragment newSbpInstance(Boolean paymentProcessorWithCountryCode) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.payment_f);
        args.putBoolean("sbp", paymentProcessorWithCountryCode);

        OnlinePaymentFragment fragment = new OnlinePaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Called by openPaymentUrl right after the link is launched. Success reports to the presenter;
     * cancel goes through onUserCancel; an error is reported only while an activity is attached.
     */
    private void confirmPayment() {
        sbpProcessor.startStatusPolling(orderId, storeId, new SbpPaymentProcessor.PaymentCallback() {
            @Override
            public void onSuccess() {
                getPaymentPresenter().onPaymentSucceeded();
            }

            @Override
            public void onCancelled() {
                onUserCancel();
            }

            @Override
            public void onError(String error) {
                if (getActivity() != null) {
                    getPaymentPresenter().onPaymentFailed(error);
                }
            }
        });

    }

    /**
     * A successful cancellation is reported to the presenter as a failure with a fixed message, so
     * the payment ends rather than being marked cancelled.
     */
    private void cancelPayment() {
        sbpProcessor.showCancelPaymentDialog(requireContext(), orderId, storeId, new SbpPaymentProcessor.PaymentCallback() {
            @Override
            public void onSuccess() {
                getPaymentPresenter().onPaymentFailed("Payment successfully cancelled.");
            }

            @Override
            public void onCancelled() {
                onUserCancel();
            }

            @Override
            public void onError(String error) {
                getPaymentPresenter().onPaymentFailed(error);
            }
        });

    }
    /**
     * Registered only in SBP mode, so sbpProcessor is always set when its methods run.
     */
    private class SbpLifecycleObserver implements DefaultLifecycleObserver {

        @Override
        public void c(LifecycleOwner owner) {
            if (sbpStarted) {
                sbpProcessor.resumePolling();
            }
        }

        @Override
        public void i(LifecycleOwner owner) {
            sbpStarted = true;
            sbpProcessor.pausePolling();
        }
    }

    private boolean handleRedirect(String url, String htmlBody) {
        if (skipInitialRedirect) {
            skipInitialRedirect = false;
            return false;
        }

        if (!TextUtils.isEmpty(redirectUrl) && url.contains(redirectUrl)) {
            Logger.debug("Redirect: " + redirectUrl);
            // Cleared before finishing so a later page start containing the same URL cannot finish
            // the payment a second time.
            redirectUrl = null;
            pageStates.reset();
            pageStates.showLoading();

            // htmlBody is the HTML captured by the last onPageFinished and may be null if no page
            // has finished yet.
            PaymentInstrument paymentInstrument = paymentProcessor.findInstrument(url, htmlBody);
            if (paymentInstrument != null && paymentInstrument.processorType == PaymentProcessorType.GEIDEA) {
                // GEIDEA results come from the transaction id the page script passed in, not from
                // the parsed page.
                paymentInstrument = PaymentInstrument.createMobile(processorTransactionId);
            }

            paymentProcessor.finishPaymentForm(orderId, storeId, paymentInstrument).subscribe(
                    (response) -> this.onPaymentFinished(response),
                    (th) -> this.onPaymentError(th)
            );
            return true;
        } else {
            if (url.contains("/paymentFailure/")) {
                showError("Payment failure");
            }
            return false;
        }
    }

    /**
     * The host activity must implement PaymentPresenterProvider; with no activity attached the
     * call fails, which is why most callers check getActivity() first.
     */
    private PaymentPresenter getPaymentPresenter() {
        return ((PaymentPresenterProvider) getActivity()).getPaymentPresenter();
    }

    /**
     * The response content is not inspected; any successful finish counts as a paid order.
     */
    private void onPaymentFinished(PosBaseResponse response) {
        Logger.debug("FinishPaymentForm extraOrderId: " + orderId);
        paymentViewModel.setWebPaymentInProgress(false);
        if (getActivity() != null) {
            getPaymentPresenter().onPaymentSucceeded();
        }
    }

    private void onPaymentError(Throwable th) {
        // Errors that are not PosErrorContainer are logged and end the payment with their own text.
        if (th instanceof PosErrorContainer) {
            showError(((PosErrorContainer) th).getLocalizedMessage());
        } else {
            Logger.logException(th);
            showError(ApiHelper.buildErrorInfoForFragment(th, this).getMessage());
        }
    }

    /**
     * The cancel button is made visible only in SBP mode, where sbpProcessor exists.
     */
    private void onCancelClicked(View v) {
        cancelPayment();
    }

    /**
     * Runs through doOnSuccess before createPaymentRequest, so orderId and storeId are set when
     * the request is built. In SBP mode paymentProcessor stays unset because sbpProcessor handles
     * the payment.
     */
    private void applyOrder(OrderDto order) {
        orderId = order.orderId;
        storeId = order.store.id;
        if (!sbpMode) {
            paymentProcessor = order.store.getPaymentProcessor();
        }
        processorType = order.store.paymentProcessorType;
    }

    /**
     * The total comes from the presenter by order id, and the instrument from the shared view
     * model.
     */
    private RxSingle<PaymentForm> createPaymentRequest(OrderDto order) {
        BigDecimal totalAsDecimal = getPaymentPresenter().getOrderTotal(order.orderId);
        PaymentInstrument instrument = paymentViewModel.getPaymentInstrument().e();
        if (sbpMode) {
            return sbpProcessor.createSbpPayment(orderId, storeId, totalAsDecimal, instrument);
        } else {
            return order.store.getPaymentProcessor().startPaymentForm(orderId, storeId, totalAsDecimal, instrument);
        }
    }

    /**
     * Handles failures from loading the order or creating the payment form.
     */
    private void handleError(Throwable th) {
        Logger.logException(th);
        if (th instanceof PosErrorContainer) {
            // All errors are logged and end the payment; PosErrorContainer supplies its own message.
            showError(((PosErrorContainer) th).getLocalizedMessage());
        } else {
            showError(ApiHelper.buildErrorInfoForFragment(th, this).getMessage());
        }
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * Clearing redirectUrl keeps a late page start from finishing the payment; binding must
     * already have been set in onViewCreated.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        redirectUrl = null;

        binding.webView.destroy();
    }

    /**
     * Exposed to page scripts as "Android" by showWebForm. JavascriptInterface methods run off the
     * UI thread, so view work has to be posted.
     */
    public class PaymentJsBridge {
        Context context;

        public PaymentJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void getPaymentResponseFromGeideaPayment(final String response) {
            String paymentResponse = response;
            try {
                if (!paymentResponse.isEmpty())//only keep a non-empty response
                {
                    processorTransactionId = paymentResponse;
                    Logger.debug("GetPaymentResponseFromGeideaPayment paymentProcessorTransactionId: " + processorTransactionId);
                }
            } catch (JsonSyntaxException e) {
                Logger.logException(e);
            }
        }

        @JavascriptInterface
        public void onCancelButton() {
            onUserCancel();
        }

        @JavascriptInterface
        public void onPayntPaymentFormInitialized() {
            try {
                binding.webView.post(() -> pageStates.showContent());
                Logger.debug("CallBack from Paynt script ");

            } catch (JsonSyntaxException e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Also reached from the page's cancel button and the SBP callbacks; clears the in-progress
     * flag and redirectUrl before reporting.
     */
    private void onUserCancel() {
        paymentViewModel.setWebPaymentInProgress(false);
        redirectUrl = null;

        Logger.error(TAG, " User cancel operation");
        if (getActivity() != null) {
            getPaymentPresenter().onPaymentCancelled(null);
        }
    }

    /**
     * Reports the failure to the presenter instead of using the error view; clearing redirectUrl
     * stops a later page start from finishing the payment.
     */
    private void showError(String errorMsg) {
        paymentViewModel.setWebPaymentInProgress(false);
        redirectUrl = null;

        Logger.error(TAG, " Error: " + errorMsg);
        if (getActivity() != null) {
            getPaymentPresenter().onPaymentFailed(errorMsg);
        }
    }

    /**
     * SBP path: an empty URL ends the payment before anything is launched; otherwise an
     * ACTION_VIEW intent opens the link in whatever app handles it.
     */
    private void openPaymentUrl(PaymentForm paymentForm) {
        pageStates.showLoading();

        if (paymentForm.url == null || paymentForm.url.isEmpty()) {
            showError("Payment URL is empty");
            return;
        }

        Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(paymentForm.url));
        startActivity(openLinkIntent);
        confirmPayment();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showWebForm(PaymentForm paymentForm) {
        paymentViewModel.setWebPaymentInProgress(true);

        if (paymentProcessor.getPaymentFlow() != PaymentProcessor.PaymentFlow.WEB_FORM) {
            Logger.logException(new NotSupportedException("Showed payment webform for processor that not supported such payment"));
        }

        redirectUrl = paymentForm.redirectUrl;
        // Must be set before any load starts, since the first onPageStarted reads it.
        skipInitialRedirect = paymentForm.isPost;

        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.setWebViewClient(new PaymentWebViewClient());
        // "Android" is the name page scripts use to reach PaymentJsBridge.
        binding.webView.addJavascriptInterface(new PaymentJsBridge(getContext()), "Android");
        binding.webView.clearCache(true);


        // No body loads the URL directly. A GET form renders the body as HTML with the URL as its
        // base. A POST form sends the body bytes to the URL.
        if (TextUtils.isEmpty(paymentForm.body)) {
            binding.webView.loadUrl(paymentForm.url);
        } else {
            boolean isGet = !paymentForm.isPost;
            if (isGet) {
                binding.webView.loadDataWithBaseURL(paymentForm.url, paymentForm.body, null, null, null);
            } else if (paymentForm.body != null) {
                binding.webView.postUrl(paymentForm.url, paymentForm.body.getBytes());
            }
        }
    }

    /**
     * Keeps the last page's HTML for handleRedirect. Once a redirect is taken over,
     * redirectHandled stops further HTML capture and content display, so the loading view stays up
     * while the payment finishes.
     */
    class PaymentWebViewClient extends WebViewClient {

        private String pageHtml;
        private boolean redirectHandled;

        private boolean isBadRequest(int code) {
            return code == 400;
        }

        private void storePageHtml(String html) {
            pageHtml = html;
        }

        /**
         * Limits each failure to one retry dialog; retryLoad resets it.
         */
        private boolean networkErrorShown = false;

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.debug(TAG, "onPageFinished " + url);
            if (!redirectHandled) {
                // The callback receives the script result as a JSON value, so the stored HTML is a
                // quoted, escaped string.
                view.evaluateJavascript("document.documentElement.outerHTML.toString()", this::storePageHtml);
                if (paymentProcessor.processorType != PaymentProcessorType.PAYNT) {
                    pageStates.showContent();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.debug(TAG, "onPageStarted " + url);
            if (handleRedirect(url, pageHtml)) {
                redirectHandled = true;
            }
        }

        /**
         * Only connection-aborted and internet-disconnected errors interrupt the payment; other
         * load errors are just logged.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Logger.info(TAG, "onReceivedError error from URL: " + request.getUrl().toString());
            String errorDescription;
            if (error != null) {
                errorDescription = error.getDescription() != null ? error.getDescription().toString() : "Unknown web error";
                Logger.info(TAG, "onReceivedError error: " + error.getDescription());
            } else {
                errorDescription = "";
            }
            if (networkErrorShown) {
                return;
            }

            // Check for network-related errors
            if (error != null && (error.getDescription().toString().contains("ERR_CONNECTION_ABORTED") || error.getDescription().toString().contains("ERR_INTERNET_DISCONNECTED"))) {
                networkErrorShown = true;
                binding.webView.stopLoading();
                // Retry reloads the page; the other button ends the payment with a network error.
                DialogHelper.createRetryDialog(requireContext(),
                        getString(R.string.network_error_message),
                        getString(R.string.please_check_network_connection),
                        this::retryLoad,
                        (dialog, which) -> showNetworkError(errorDescription, dialog, which)
                );
            }
        }

        /**
         * Clearing the flag first lets a later failure show the dialog again.
         */
        private void retryLoad(DialogInterface dialog, int which) {
            networkErrorShown = false;
            binding.webView.clearCache(true);
            binding.webView.reload();
        }

        private void showNetworkError(String errorDescription, DialogInterface dialog, int which) {
            Logger.logException(new WebFormPaymentException(errorDescription));
            showError(getString(R.string.network_error, errorDescription));
        }

        /**
         * Only HTTP 400 ends the payment; other status codes are only logged. The description is
         * "code 400" when a reason phrase exists, else "Unknown web error".
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Logger.info(TAG, "onReceivedHttpError error from URL: " + request.getUrl().toString());
            String errorDescription;
            if (errorResponse != null) {
                if (errorResponse.getReasonPhrase() != null) {
                    errorDescription = "code " + errorResponse.getStatusCode();
                } else {
                    errorDescription = "Unknown web error";
                }
                Logger.info(TAG, "onReceivedHttpError status code: " + errorResponse.getStatusCode() + " - " + errorDescription);
            } else {
                errorDescription = "";
            }

            if (errorResponse != null && isBadRequest(errorResponse.getStatusCode())) {
                Logger.logException(new WebFormPaymentException(errorDescription));
                showError(getString(R.string.network_error, errorDescription));
            }
        }

        @SuppressLint("WebViewClientOnReceivedSslError")
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            int errorMessage;

            // The certificate is saved to a Bundle so its "x509-certificate" bytes can be checked
            // below.
            Bundle bundle = SslCertificate.saveState(error.getCertificate());

            switch (error.getPrimaryError()) {
                case SslError.SSL_DATE_INVALID:
                    errorMessage = R.string.notification_error_ssl_date_invalid;
                    break;
                case SslError.SSL_EXPIRED:
                    errorMessage = R.string.notification_error_ssl_expired;
                    break;
                case SslError.SSL_IDMISMATCH:
                    errorMessage = R.string.notification_error_ssl_idmismatch;
                    break;
                case SslError.SSL_INVALID:
                    errorMessage = R.string.notification_error_ssl_invalid;
                    break;
                case SslError.SSL_NOTYETVALID:
                    errorMessage = R.string.notification_error_ssl_not_yet_valid;
                    break;
                case SslError.SSL_UNTRUSTED:
                    errorMessage = R.string.notification_error_ssl_untrusted;
                    break;
                default:
                    errorMessage = R.string.ssl_certificate_error;
                    break;
            }

            Logger.error(TAG, " SSL error: " + error);
            Logger.error(TAG, " SSL error: " + getString(errorMessage));
            if (ApiManager.isCertificateTrusted(bundle.getByteArray("x509-certificate"))) {
                handler.proceed();
            } else {
                cancelSslError(handler, errorMessage);
            }
        }

        private void cancelSslError(SslErrorHandler handler, int errorMessage) {
            handler.cancel();
            showError(getString(errorMessage));
        }
    }

    /**
     * Only on API 34 does this register an enabled no-op callback bound to the view lifecycle,
     * which swallows back presses. It needs the view lifecycle, so it is called from
     * onViewCreated.
     */
    public void disableBackPress() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                    new OnBackPressedCallback(true) {
                        @Override
                        public void handleOnBackPressed() {
                        }
                    });
        }
    }

    @Override
    public void onOrderStatusChanged(OrderStatusChangedPayload payload) {
        if (getActivity() != null
                && orderId.equalsIgnoreCase(payload.orderId)
                && payload.payStatus == OrderDto.PaymentStatus.PAID) {
            redirectUrl = null;
            paymentViewModel.setWebPaymentInProgress(false);
            getPaymentPresenter().onPaymentSucceeded();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = PaymentFBinding.bind(view);

        Bundle args = getArguments();
        if (args != null) {
            sbpMode = args.getBoolean("sbp");
        }
        disableBackPress();

        // SBP setup creates the processor and its lifecycle observer before the payment chain
        // starts, so callbacks can use them.
        if (sbpMode) {
            sbpProcessor = new SbpPaymentProcessor();
            getLifecycle().a(new SbpLifecycleObserver());

            binding.loadingText.setText(R.string.sbp_loading_text);
            binding.loadingText.setGravity(Gravity.CENTER);

            int padding = getResources().getDimensionPixelSize(R.dimen.padding_12);
            binding.loadingText.setPadding(padding, 0, padding, 0);
            binding.loadingText.setText(R.string.loading_webview_process);
            binding.cancelButton.setVisibility(View.VISIBLE);
        }
        binding.cancelButton.setOnClickListener(this::onCancelClicked);
        pageStates = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(binding.webView)
                .setErrorView(view.findViewById(R.id.error_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();
        pageStates.showLoading();

        requireActivity().setTitle(R.string.payment);

        paymentViewModel = new ViewModelProvider(requireActivity()).get(PaymentDetailsViewModel.class);
        // applyOrder runs before createPaymentRequest, and sbpMode picks the handler for the form.
        // Any error while loading the order or creating the form goes to handleError.
        paymentViewModel.loadOrder(true, false)
                .doOnSuccess(this::applyOrder)
                .flatMap(this::createPaymentRequest)
                .subscribe(sbpMode ? this::openPaymentUrl : this::showWebForm,
                        this::handleError);

        // Registers this fragment for order pushes so onOrderStatusChanged can end the payment.
        PushNotificationRegistry.getInstance().addOrderListener(orderId, this);
    }

    @Override
    protected void onViewReady(View rootView) {
        errorLabel = (TextView) findView2(R.id.error_label);
    }
}
