package device;

/**
 * Receives the device's id, its name and its platform.
 */
public interface DeviceIdCallback {
    void onResult(String uuid, String name, String platform);
}
