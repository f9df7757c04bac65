package delivery;

public class DeliverySettings {
}
