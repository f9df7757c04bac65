package orderholder;

public interface OrderHolderNavigator {
}
