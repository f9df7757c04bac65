package devices;

/** A vending fridge as its QR link names it: the store it belongs to and the device's own code. */
public class VendingDevice {
    public final String deviceId;
    public final String deviceCode;

    public VendingDevice(String deviceId, String deviceCode) {
        this.deviceId = deviceId;
        this.deviceCode = deviceCode;
    }
}
