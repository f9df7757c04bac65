package cart;

/** What the menu's cart button shows: whether it is visible and how many items the cart has. */
public class CartState {
    public final boolean visible;
    public final int count;
    public final int itemCount;
    public final boolean hasItems;

    public CartState(boolean visible) {
        this(visible, 0);
    }

    public CartState(boolean visible, int count) {
        this.visible = visible;
        this.count = count;
        this.itemCount = count;
        this.hasItems = count > 0;
    }
}
