/*
 * Owns the socket's output stream and writes queued messages on its own thread. Callers enqueue
 * through sendMessage() into a bounded queue of 8. run() polls that queue using the heartbeat
 * interval as its timeout and writes heartbeat bytes when a poll times out and heartbeats are on.
 * Otherwise it asks the callback whether to skip the message, then writes a string or copies a
 * stream. Any exception stops the thread and is reported once through onSendFailed.
 */
package link.zhidou.zdlibrary.blt.bredr;

import android.bluetooth.BluetoothSocket;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BltSender extends Thread implements Closeable {
    /**
     * Built only through fromStream or fromString; length is filled in by the sender after
     * writing.
     */
    public static class BltSenderMsg {
        public enum Type {
            STRING, STREAM,
        }

        public Type type;
        public String msg;
        public InputStream in;
        public int length = 0;
        public String unique;

        private BltSenderMsg() {
        }

        public static BltSenderMsg fromStream(String unique, InputStream in) {
            final BltSenderMsg msg = new BltSenderMsg();
            msg.type = Type.STREAM;
            msg.in = in;
            msg.unique = unique;
            return msg;
        }

        public static BltSenderMsg fromString(String unique, String msg) {
            final BltSenderMsg msgStr = new BltSenderMsg();
            msgStr.type = Type.STRING;
            msgStr.msg = msg;
            msgStr.unique = unique;
            return msgStr;
        }
    }

    public interface BltSenderCallback {
        boolean onSendBefore(BltSenderMsg bltSenderMsg);

        void onSendFailed(BltSenderMsg bltSenderMsg, Exception exception);

        void onSendSuccess(BltSenderMsg bltSenderMsg, long sendLen);
    }

    private final OutputStream outStream;
    private final BltSenderCallback bltSenderCallback;
    /**
     * With capacity 8, offer() in sendMessage fails instead of blocking once 8 messages are
     * waiting.
     */
    private final ArrayBlockingQueue<BltSenderMsg> messages = new ArrayBlockingQueue<>(8);
    private boolean isRun;
    /**
     * Milliseconds. It is read at every poll, so a change takes effect on the next wait.
     */
    private long hartInterval = 3000L;
    /**
     * The default heartbeat is two CRLF pairs, 4 bytes.
     */
    private byte[] heartData = "\r\n\r\n".getBytes(StandardCharsets.UTF_8);
    private boolean enableHart;
    /**
     * Passed to onSendFailed when the failure happens before any message was polled, so the
     * callback is never given null.
     */
    private final BltSenderMsg EMPTY_MSG = BltSenderMsg.fromString("", "");

    public BltSender(BluetoothSocket socket, BltSenderCallback bltSenderCallback) throws IOException {
        this.outStream = socket.getOutputStream();
        this.bltSenderCallback = bltSenderCallback;
    }

    @Override
    public void close() {
        this.isRun = false;
        this.messages.clear();
        this.interrupt();
        if (null != this.outStream) {
            try {
                this.outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void enableHart(boolean val) {
        this.enableHart = val;
    }

    public void run() {
        if (null == this.outStream) return;
        this.isRun = true;
        BltSenderMsg msg = null;
        // This is a running total over the thread's life, not a per-message count: after a 5-byte
        // and then a 3-byte string, onSendSuccess receives 5 and then 8. The per-message count is
        // in msg.length.
        long sendLen = 0;
        try {
            while (this.isRun) {
                msg = this.messages.poll(this.hartInterval, TimeUnit.MILLISECONDS);
                if (null == msg) {
                    if (this.enableHart) this.outStream.write(this.heartData);
                    continue;
                }
                if (null != this.bltSenderCallback) {
                    // A true result drops the message without writing it or reporting success.
                    if (this.bltSenderCallback.onSendBefore(msg)) continue;
                }
                final BltSenderMsg.Type type = msg.type;
                if (type == BltSenderMsg.Type.STRING) {
                    // getBytes() uses the platform default charset, while the heartbeat uses
                    // UTF-8; length counts encoded bytes, not characters.
                    final byte[] bytes = msg.msg.getBytes();
                    this.outStream.write(bytes, 0, bytes.length);
                    msg.length = bytes.length;
                    sendLen += bytes.length;
                } else if (type == BltSenderMsg.Type.STREAM) {
                    int bytesLen;
                    final byte[] bytes = new byte[1024];
                    int count = 0;
                    // The copy stops when read() returns -1 or 0, and the caller's stream is
                    // closed afterward.
                    while ((bytesLen = msg.in.read(bytes)) > 0) {
                        this.outStream.write(bytes, 0, bytesLen);
                        count += bytesLen;
                    }
                    msg.length = count;
                    sendLen += count;
                    msg.in.close();
                }
                if (null != this.bltSenderCallback) {
                    this.bltSenderCallback.onSendSuccess(msg, sendLen);
                }
            }
        } catch (Exception e) {
            // Interruption comes from close(). It is not printed, but it is still reported as a
            // failure.
            if (!(e instanceof InterruptedException)) {
                e.printStackTrace();
            }
            if (null != this.bltSenderCallback) {
                // msg holds the last message polled, even if that message was already reported as
                // sent.
                this.bltSenderCallback.onSendFailed(null == msg ? EMPTY_MSG : msg, e);
            }
        }
    }

    public void sendMessage(BltSenderMsg msg) {
        if (null == msg) return;
        // Non-blocking: a full queue is reported as a failure right away, on the caller's thread.
        if (!this.messages.offer(msg) && null != this.bltSenderCallback) {
            this.bltSenderCallback.onSendFailed(msg, new IllegalStateException("Send queue is full"));
        }
    }

    public void setHartData(byte[] heartData) {
        this.heartData = heartData;
    }

    public void setHartInterval(long hartInterval) {
        this.hartInterval = hartInterval;
    }
}
