/*
 * Reads the socket's input stream on its own thread in 2048-byte chunks and hands each chunk to
 * one callback. This continues until end of stream, an I/O error, or close().
 */
package link.zhidou.zdlibrary.blt.bredr;

import android.bluetooth.BluetoothSocket;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class BltReceiver extends Thread implements Closeable {
    public interface BltReceiverCallback {
        void onReceive(byte[] buf, int off, int len);

        void onReceiveError(Exception e);
    }

    private final InputStream inStream;
    private final BltReceiverCallback bltReceiverCallback;
    private boolean isRun;

    public BltReceiver(BluetoothSocket socket, BltReceiverCallback bltReceiverCallback) throws IOException {
        this.inStream = socket.getInputStream();
        this.bltReceiverCallback = bltReceiverCallback;
    }

    @Override
    public void close() {
        this.isRun = false;
        // Closing the stream is what unblocks a pending read(); the interrupt alone does not.
        this.interrupt();
        if (null != this.inStream) {
            try {
                this.inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void run() {
        if (null == this.inStream) return;
        this.isRun = true;
        // 0x800 is 2048 bytes. The same array is reused for every read, so a callback must copy
        // any bytes it keeps beyond the call.
        final byte[] bytes = new byte[0x800];
        while (this.isRun) {
            int bytesLen;
            try {
                bytesLen = this.inStream.read(bytes);
                // End of stream (-1) ends the thread without notifying the callback.
                if (bytesLen <= 0) {
                    return;
                }
                if (null != this.bltReceiverCallback) {
                    this.bltReceiverCallback.onReceive(bytes, 0, bytesLen);
                }
            } catch (IOException e) {
                // The first I/O error is reported once and the thread exits.
                if (null != this.bltReceiverCallback) this.bltReceiverCallback.onReceiveError(e);
                return;
            }
        }
    }
}
