package repositories;

/** The app-wide cart holder that the component provides; the cart itself lives in OrderModel. */
public class CartRepository {
}
