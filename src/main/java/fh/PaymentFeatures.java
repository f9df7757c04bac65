package fh;

/**
 * What a payment processor supports, as eight flags in constructor order. The second flag is
 * also read as deliveryAvailable and the sixth as onlinePaymentDisabled (set by the disabled
 * processor).
 */
public class PaymentFeatures {
    public final boolean a, b, c, d, e, f, g, h;
    public final boolean deliveryAvailable;
    public final boolean onlinePaymentDisabled;

    public PaymentFeatures(boolean a, boolean b, boolean c, boolean d, boolean e, boolean f, boolean g, boolean h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.deliveryAvailable = b;
        this.onlinePaymentDisabled = f;
    }
}
