package fh;

public class PaymentFeatures {
}
