package cart;

public class CartState {
}
