package containers;

/**
 * Kinds of home screen blocks by their containerId. The server sends the first ones; the app makes
 * the last three itself when it arranges the blocks.
 */
public enum HomeScreenContainerType {
    TYPE_POINTS(1),
    TYPE_QR(2),
    TYPE_MAIN_STORE(3),
    TYPE_PROMO(4),
    TYPE_CATEGORIES(5),
    TYPE_POPULAR_ITEMS(6),
    TYPE_NEW_ITEM(7),
    TYPE_STORES(8),
    TYPE_NEWS(9),
    TYPE_PERSONAL_PROMO(10),
    TYPE_SCAN_QR(11),
    TYPE_SMALL_QR(101),
    TYPE_NEW_AND_POP_ITEMS(102),
    TYPE_LOGIN(103);

    private final int containerId;

    HomeScreenContainerType(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }
}
