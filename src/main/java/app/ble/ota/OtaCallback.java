package app.ble.ota;

/**
 * Progress of a firmware update run by DeviceOta.
 */
public interface OtaCallback {

    void onOtaStart();

    /**
     * @param written bytes of firmware sent so far
     * @param total   size of the firmware
     */
    void onOtaProgress(int written, int total);

    /**
     * @param error 0 on success, else the code DeviceOta.finish documents
     */
    void onOtaResult(int error);
}
