package ah;

public interface OrderCallback {
}
