package databinding;

import static app.binding.AuthFragmentBinding.find;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.yumasoft.ypos.sushiwhite.customer.R;

/**
 * Views of the online payment screen (payment_f): the payment page, the loading text and the
 * cancel button.
 */
public final class PaymentFBinding {
    public final WebView webView;
    public final TextView loadingText;
    public final Button cancelButton;

    private PaymentFBinding(View root) {
        webView = find(root, R.id.web_view);
        loadingText = find(root, R.id.loading_text);
        cancelButton = find(root, R.id.cancel_button);
    }

    public static PaymentFBinding bind(View rootView) {
        return new PaymentFBinding(rootView);
    }
}
