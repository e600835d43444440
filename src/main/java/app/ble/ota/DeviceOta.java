/*
 * Pushes a firmware image to a device through one GATT characteristic, using a
 * command-and-acknowledge exchange driven by GATT callbacks. start writes an erase command. Each
 * write that expects a reply is followed by a characteristic read, and onCharacteristicRead parses
 * that acknowledgement and moves to the next step. Data goes out in 5120-byte segments: a header
 * with segment number, size and byte sum, then 20-byte chunks, then an acknowledgement whose sum
 * can rewind the segment. After the last segment the upgrade command carries the total size and
 * sum. writeOffset and waitingForStateBack are shared across the callbacks, and finish makes every
 * later entry point return at once.
 */
package app.ble.ota;

import android.Manifest;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.content.ContextCompat;

import link.zhidou.free.talk.ble.BleUtils;
import link.zhidou.zdlibrary.log.LogUtils;

public class DeviceOta {

    // size of one firmware segment; the device acknowledges every segment
    private static final int OTA_BLOCK_SIZE = 5120;

    /**
     * The whole image, read into memory by the constructor. It stays null if reading throws.
     */
    public byte[] firmware;

    public Context context;

    public final OtaCallback callback;
    public final BluetoothGatt gatt;
    public final BluetoothGattCharacteristic characteristic;

    /**
     * Index of the next image byte to send. It moves forward by up to 20 per chunk and back by up
     * to one segment when a checksum does not match.
     */
    public int writeOffset = 0;

    /**
     * When true, the next successful write is followed by reading the acknowledgement instead of
     * sending another chunk. It is set for erase, upgrade and the last chunk of each segment, and
     * cleared before every header and chunk.
     */
    public boolean waitingForStateBack = true;
    
    /**
     * Each command code is sent as the first byte of its request and is compared with byte 2 of
     * the acknowledgement.
     */
    public final byte eraseCmd = 0x16;
    public final byte dataCmd = 0x14;
    public final byte upgradeCmd = 0x15;

    /**
     * Set only by start. GATT callbacks that arrive before start are ignored.
     */
    public AtomicBoolean running = new AtomicBoolean(false);
    public boolean finished = false;
    public boolean isFinished() {
        return finished;
    }

    public final void logDebug(String log) {
        String s = String.format(Locale.getDefault(), "DeviceOta --> %s", log);
        LogUtils.d("BltDeviceMgr", s);
    }

    /**
     * Reads the entire file in 1024-byte pieces; exceptions are only printed. An empty or
     * unreadable file reports -2 through the callback straight away, and that also turns start
     * into a no-op.
     */
    public DeviceOta(Context context,
                      File firmwareFile,
                      OtaCallback callback,
                      BluetoothGatt gatt,
                      BluetoothGattCharacteristic characteristic) {
        this.context = context;
        this.callback = callback;
        this.gatt = gatt;
        this.characteristic = characteristic;

        try {
            FileInputStream inputStream = new FileInputStream(firmwareFile);
            byte[] buffer = new byte[1024];
            int count;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while ((count = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, count);
            }
            firmware = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(firmware == null || firmware.length <= 0){
            logDebug("failed to get ota file data! file: " + firmwareFile.getPath());
            finish(-2);
        }
    }

    /**
     * Reports the code through the callback. Codes used in this class: -2 unreadable file, -1
     * missing GATT objects, 1 erase failure, 2 data failure or a bad acknowledgement or write
     * status, 3 upgrade failure.
     */
    public final void finish(int error) {
        finished = true;

        if (callback != null) {
            callback.onOtaResult(error);
        }
    }

    /**
     * The acknowledgement must have GATT success, at least 4 bytes, and 0x0E and 0x02 in bytes 0
     * and 1. Byte 2 names the command, and byte 3 is 0 on success. Any other reply ends the
     * transfer with code 2.
     */
    public void onCharacteristicRead(byte[] data, int status) {

        if(isFinished() || !running.get()) return;

        logDebug("onCharacteristicRead status=" + status + ", state=" + BleUtils.bytesToHex(data));

        if(status == BluetoothGatt.GATT_SUCCESS
                && data != null && data.length >= 4
                && data[0] == (byte) 0x0E
                && data[1] == (byte) 0x02) {

            if(data[3] == 0) { // success
                // After a successful erase, this pauses the callback thread 3 s, then passes the
                // erase reply on. writeOffset is still 0, so sendDataBlock skips the checksum
                // check and sends the header of segment 0.
                if(data[2] == eraseCmd) { // erase
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sendDataBlock(data); // start write data
                }
                else if(data[2] == dataCmd) {
                    // A segment acknowledgement. sendDataBlock checks its sum, then sends the next
                    // header or the upgrade command.
                    sendDataBlock(data);
                }
                else if(data[2] == upgradeCmd) {
                    // Success is reported here with code 0 through the callback directly. The
                    // finished flag is not set on this path.
                    if(callback != null) {
                        callback.onOtaResult(0);
                    }
                }
            } else { // failed
                // The failure code follows the command in byte 2: erase gives 1, data gives 2,
                // anything else gives 3.
                if(data[2] == eraseCmd) {
                    finish(1);
                }
                else if(data[2] == dataCmd) {
                    finish(2);
                }
                else {
                    finish(3);
                }
            }
        } else {
            logDebug("onCharacteristicRead state invalid");
            finish(2);
        }
    }

    /**
     * If an acknowledgement is due, this pauses 1 s and reads the characteristic; the result
     * arrives in onCharacteristicRead. Otherwise it sends the next chunk at once, so each write
     * completion paces the chunks inside a segment.
     */
    public void onCharacteristicWrite(int status) {

        if(isFinished() || !running.get()) return;

        logDebug("onCharacteristicWrite status="+ status);

        if (status == BluetoothGatt.GATT_SUCCESS) {
            if(isWaitingForStateBack()) {
                if(gatt == null || characteristic == null) {
                    logDebug("onCharacteristicWrite waitForStateBack invalid gatt params");
                    finish(-1);
                    return;
                }

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The read is issued only below API 31 (Android 12), or when BLUETOOTH_CONNECT has
                // been granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                        ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                                == PackageManager.PERMISSION_GRANTED) {
                    gatt.readCharacteristic(characteristic);
                }
            } else {
                sendDataBlock(null);
            }
        } else {
            logDebug("onCharacteristicWrite status invalid");
            finish(2);
        }
    }

    /**
     * Restarts the protocol at offset 0 with a 2-byte erase request, written with response. If the
     * write cannot be queued, the transfer ends with code 1.
     */
    public final void sendEraseCmd() {
        if(isFinished()) return;

        logDebug("sendCmdErase");
        if(gatt == null || characteristic == null) {
            logDebug("sendCmdErase invalid gatt params");
            finish(-1);
            return;
        }

        writeOffset = 0;
        waitingForStateBack = true;

        boolean isSuccess = characteristic.setValue(new byte[]{eraseCmd, 0});

        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        if(!isSuccess) {
            logDebug("sendCmdErase fail setValue return false");
            finish(1);
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                        == PackageManager.PERMISSION_GRANTED) {
            isSuccess = gatt.writeCharacteristic(characteristic);
            if (!isSuccess) {
                logDebug("sendCmdErase fail writeCharacteristic return false");
                finish(1);
            }
        } else {
            logDebug("sendCmdErase fail writeCharacteristic return false");
            finish(1);
        }
    }

    /**
     * Called only once writeOffset reaches the image length and the last segment's sum has
     * matched.
     */
    public final void sendUpgradeCmd() {

        if(isFinished() || !running.get()) return;

        logDebug("sendCmdUpgrade");
        if(gatt == null || characteristic == null) {
            logDebug("sendCmdUpgrade invalid gatt params");
            finish(3);
            return;
        }

        // A 16-bit additive sum of all image bytes that wraps at 0x10000. Example: bytes FF FF 03
        // sum to 0x0201.
        int crc = 0;
        for(byte b : firmware) {
            crc = (crc + (b & 0xFF)) & 0x0000FFFF;
        }
        logDebug("sendCmdUpgrade crc = " + Integer.toHexString(crc).toUpperCase());

        final int firmwareSize = firmware.length;

        // Eight bytes: the command, the value 4, the image size as 4 little-endian bytes, and the
        // sum as 2 little-endian bytes. Example: a 12000-byte image (0x2EE0) gives the size bytes
        // E0 2E 00 00.
        byte[] data = new byte[]{upgradeCmd, 4, (byte) (firmwareSize & 0xFF), (byte) ((firmwareSize >> 8) & 0xFF),
                (byte) ((firmwareSize >> 16) & 0xFF), (byte) ((firmwareSize >> 24) & 0xFF),
                (byte) (crc & 0xFF), (byte) ((crc >> 8) & 0xFF)};

        waitingForStateBack = true;

        boolean isSuccess = characteristic.setValue(data);

        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        if(!isSuccess) {
            logDebug("sendCmdUpgrade fail setValue return false");
            finish(3);
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                        == PackageManager.PERMISSION_GRANTED) {//判断权限
            isSuccess = gatt.writeCharacteristic(characteristic);
            if (!isSuccess) {
                logDebug("sendCmdUpgrade fail writeCharacteristic return false");
                finish(3);
            }
        } else {
            logDebug("sendCmdUpgrade fail writeCharacteristic return false");
            finish(3);
        }
    }

    /**
     * result is null after a chunk write. It holds the acknowledgement bytes when the previous
     * step has been acknowledged and a segment header is due.
     */
    public final void sendDataBlock(byte[] result) {

        if(isFinished() || !running.get()) return;

        if(gatt == null || characteristic == null) {
            logDebug("sendCmdWrite invalid gatt params");
            finish(-1);
            return;
        }

        //result parameter is ack message from ble server.
        int dataLen = 20;
        int writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;

        // Checks the previous segment against the sum in acknowledgement bytes 6 and 7, which are
        // little-endian. i is that segment's length. Example: at offset 12000, 12000 % 5120 =
        // 1760, so the last 1760 bytes are summed; at 10240 the remainder is 0, so 5120 bytes are
        // summed. A reply shorter than 8 bytes skips both the check and the progress report.
        if(writeOffset > 0 && result != null && result.length >= 8) {
            int i = writeOffset % OTA_BLOCK_SIZE == 0 ? OTA_BLOCK_SIZE : (writeOffset % OTA_BLOCK_SIZE);
            int crc = 0;
            for (int j = 1; j <= i; j++) {
                crc = (crc + (firmware[writeOffset - j] & 0xFF)) & 0x0000FFFF;
            }

            if(((result[6] & 0xFF) + ((result[7] & 0xFF) << 8)) != crc) {
                // On a mismatch the offset returns to the segment start, so the header below
                // resends the same segment.
                writeOffset -= i;
            }

            // Progress is reported once per acknowledged segment, after any rewind.
            if(callback != null) {
                callback.onOtaProgress(writeOffset, firmware.length);
            }

            // A rewind leaves writeOffset below the image length, so only a verified final segment
            // gets here.
            if(writeOffset == firmware.length) {
                sendUpgradeCmd();
                return;
            }
        }

        byte[] data;

        waitingForStateBack = false;

        // The segment header is written with response, so its completion sends the first chunk.
        // Example: for a 12000-byte image at offset 10240, the header carries segment 2, size
        // 1760, and the sum of bytes 10240 to 11999.
        if(result != null) {
            writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
            final int segmentNum = (writeOffset / OTA_BLOCK_SIZE);
            int segmentSize = writeOffset + OTA_BLOCK_SIZE > firmware.length ? (firmware.length - writeOffset) : OTA_BLOCK_SIZE;
            int segmentCrc = 0;
            for(int i = 0; i < segmentSize; i++) {
                segmentCrc = (segmentCrc + (firmware[writeOffset + i] & 0xFF)) & 0x0000FFFF;
            }

            logDebug("sendCmdWrite mWriteOffset=" + writeOffset + ", segmentNum=" + segmentNum + ", segmentSize=" + segmentSize +
                    ", segmentCrc=" + segmentCrc);

            data = new byte[] {dataCmd, 0x13, (byte)(segmentNum & 0xFF), (byte)((segmentNum >> 8) & 0xFF),
                    (byte) ((segmentNum >> 16) & 0xFF), (byte) ((segmentNum >> 24) & 0xFF),
                    (byte)(segmentSize & 0xFF), (byte)((segmentSize >> 8) & 0xFF),
                    (byte)(segmentCrc & 0xFF), (byte)((segmentCrc >> 8) & 0xFF)};
        } else if(writeOffset + dataLen > firmware.length) {
            dataLen = firmware.length - writeOffset;

            data = new byte[20];

            System.arraycopy(firmware, writeOffset, data, 0, dataLen);

            writeOffset += dataLen;

            // An acknowledgement is requested at each segment boundary and at the end of the
            // image. A full segment is 5120 / 20 = 256 chunks.
            waitingForStateBack = writeOffset % OTA_BLOCK_SIZE == 0 || writeOffset == firmware.length;
        }
        else {
            data = new byte[dataLen];
            System.arraycopy(firmware, writeOffset, data, 0, dataLen);

            writeOffset += dataLen;

            waitingForStateBack = writeOffset % OTA_BLOCK_SIZE == 0 || writeOffset == firmware.length;
        }

        boolean isSuccess = characteristic.setValue(data);

        // Chunks use no-response writes. Only a header, built when result is not null, is written
        // with response.
        characteristic.setWriteType(writeType);

        if(!isSuccess) {
            logDebug("sendCmdWrite fail setValue return false");
            finish(2);
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                        == PackageManager.PERMISSION_GRANTED) {//判断权限
            isSuccess = gatt.writeCharacteristic(characteristic);
            if (!isSuccess) {
                logDebug("sendCmdWrite fail writeCharacteristic return false");
                finish(2);
            }
        } else {
            logDebug("sendCmdWrite fail writeCharacteristic return false");
            finish(2);
        }
    }

    /**
     * Runs at most once: compareAndSet lets only the first call through, and nothing happens once
     * finished is set.
     */
    public void start() {
        if(finished) return;

        if(running.compareAndSet(false, true)) {
            if(callback != null) {
                callback.onOtaStart();
            }
            sendEraseCmd();
        }
    }

    public final boolean isWaitingForStateBack() {
        return waitingForStateBack;
    }
}
