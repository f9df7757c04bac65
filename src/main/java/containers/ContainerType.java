/*
 * Re-exports seven HomeScreenContainerType constants as static fields, so the block-arranging code
 * can name them through this class. The fields are the same enum instances, so == comparisons
 * against HomeScreenContainerType values hold.
 */
package containers;

/**
 * HomeScreenContainerType under the name the block arranging code uses.
 */
public final class ContainerType {
    public static final HomeScreenContainerType TYPE_POINTS = HomeScreenContainerType.TYPE_POINTS;
    public static final HomeScreenContainerType TYPE_QR = HomeScreenContainerType.TYPE_QR;
    public static final HomeScreenContainerType TYPE_SMALL_QR = HomeScreenContainerType.TYPE_SMALL_QR;
    public static final HomeScreenContainerType TYPE_POPULAR_ITEMS = HomeScreenContainerType.TYPE_POPULAR_ITEMS;
    public static final HomeScreenContainerType TYPE_NEW_ITEM = HomeScreenContainerType.TYPE_NEW_ITEM;
    public static final HomeScreenContainerType TYPE_NEW_AND_POP_ITEMS = HomeScreenContainerType.TYPE_NEW_AND_POP_ITEMS;
    public static final HomeScreenContainerType TYPE_LOGIN = HomeScreenContainerType.TYPE_LOGIN;

    /**
     * The class only holds constants, and the private constructor keeps it from being
     * instantiated.
     */
    private ContainerType() {
    }
}
