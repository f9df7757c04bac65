package deeplink;

/**
 * A table link read from a QR code (ypos://s/{storeId}/vd/r/{tablePath}/{code}).
 */
public class TableDeepLink {
    public final String storeId;
    public final String tablePath;

    public TableDeepLink(String storeId, String tablePath) {
        this.storeId = storeId;
        this.tablePath = tablePath;
    }
}
