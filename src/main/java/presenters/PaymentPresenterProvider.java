package presenters;

public interface PaymentPresenterProvider {
}
