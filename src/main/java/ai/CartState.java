package ai;

/**
 * What the cart button shows: whether it is shown and the number of items.
 */
public class CartState {
    public final boolean visible;
    public final int count;
    public final boolean hasItems;

    public CartState(boolean visible, int count) {
        this.visible = visible;
        this.count = count;
        this.hasItems = count > 0;
    }

    public CartState(boolean visible) {
        this(visible, 0);
    }
}
