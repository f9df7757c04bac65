package modules;

public class PaymentActivityModule {
}
