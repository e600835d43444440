/*
 * Wraps one RFCOMM connection to a remote device in a thread. When run, it connects (unless it was
 * built from an already-accepted socket), then starts a BltSender and a BltReceiver on the same
 * socket and passes their events on to every registered BltClientCallback. Heartbeat settings made
 * before start are stored and copied into the sender once it exists; settings made later go
 * straight to the sender. A receive error or a send failure closes the whole client, which closes
 * the sender, receiver and socket, reports onClientClose and then drops all callbacks.
 */
package link.zhidou.zdlibrary.blt.bredr;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class BltClient extends Thread implements BltSender.BltSenderCallback, BltReceiver.BltReceiverCallback, Closeable {
    public interface BltClientCallback {
        void onClientStart(BltClient client);

        void onClientStartFailed(BltClient client, Throwable throwable);

        void onClientClose(BltClient client);

        boolean onClientSendBefore(BltClient client, BltSender.BltSenderMsg bltSenderMsg);

        void onClientSendFailed(BltClient client, BltSender.BltSenderMsg bltSenderMsg, Exception exception);

        void onClientSendSuccess(BltClient client, BltSender.BltSenderMsg bltSenderMsg, long sendLen);

        void onClientReceive(BltClient client, byte[] buf, int off, int len);

        void onClientReceiveError(BltClient client, Exception exception);
    }

    public final UUID uuid;
    public final BluetoothDevice device;
    /**
     * Callbacks are notified in insertion order. Each dispatch loop walks a copy of this list, so
     * a callback may add or remove callbacks, or close the client, while it is being notified.
     */
    public final List<BltClientCallback> clientCallbacks;
    private BltReceiver bltReceiver;
    private BltSender bltSender;
    private BluetoothSocket socket;
    /**
     * These heartbeat settings are held until run() creates the sender. An interval of 0 or less,
     * or null data, leaves the sender's own defaults in place.
     */
    private boolean enableHart;
    private long hartInterval;
    private byte[] hartData;


    public BltClient(UUID uuid, BluetoothDevice device, BltClientCallback... callbacks) {
        this.uuid = uuid;
        this.device = device;
        this.clientCallbacks = new ArrayList<>();
        if (callbacks != null) this.clientCallbacks.addAll(Arrays.asList(callbacks));
    }

    /**
     * For a socket that is already connected, such as one accepted by BltServer; because socket is
     * set, run() skips the connect step.
     */
    public BltClient(UUID uuid, BluetoothSocket socket, BltClientCallback... callbacks) {
        this(uuid, socket.getRemoteDevice(), callbacks);
        this.socket = socket;
    }

    public BltClient addBltClientCallback(BltClientCallback callback) {
        if (!this.clientCallbacks.contains(callback)) {
            this.clientCallbacks.add(callback);
            // Both workers exist only after run() has finished its setup, so a callback added
            // after start is told about the start at once.
            if (this.bltSender != null && this.bltReceiver != null) {
                callback.onClientStart(this);
            }
        }
        return this;
    }

    @Override
    public void close() {
        if (this.bltSender != null) this.bltSender.close();
        if (this.bltReceiver != null) this.bltReceiver.close();
        try {
            if (this.socket != null) this.socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (BltClientCallback callback : new ArrayList<>(BltClient.this.clientCallbacks)) {
            callback.onClientClose(BltClient.this);
        }
        this.clientCallbacks.clear();
    }

    public BltClient enableHart(boolean val) {
        this.enableHart = val;
        if (null == this.bltSender) return this;
        this.bltSender.enableHart(val);
        return this;
    }

    @Override
    public void onReceive(byte[] buf, int off, int len) {
        for (BltClientCallback callback : new ArrayList<>(BltClient.this.clientCallbacks)) {
            callback.onClientReceive(BltClient.this, buf, off, len);
        }
    }

    @Override
    public void onReceiveError(Exception e) {
        for (BltClientCallback callback : new ArrayList<>(BltClient.this.clientCallbacks)) {
            callback.onClientReceiveError(BltClient.this, e);
        }
        // Any receive error ends the connection, and close() then reports onClientClose after
        // onClientReceiveError.
        this.close();
    }

    @Override
    public boolean onSendBefore(BltSender.BltSenderMsg bltSenderMsg) {
        // Veto rule: the result is true if any callback returns true, which makes the sender skip
        // the message. Because || short-circuits, later callbacks are not asked once one returns
        // true; for example, with callbacks returning false, true, false, the third is never
        // called and the result is true.
        boolean rlt = false;
        for (BltClientCallback callback : new ArrayList<>(BltClient.this.clientCallbacks)) {
            rlt = rlt || callback.onClientSendBefore(BltClient.this, bltSenderMsg);
        }
        return rlt;
    }

    @Override
    public void onSendFailed(BltSender.BltSenderMsg bltSenderMsg, Exception exception) {
        for (BltClientCallback callback : new ArrayList<>(BltClient.this.clientCallbacks)) {
            callback.onClientSendFailed(BltClient.this, bltSenderMsg, exception);
        }
        // Any send failure closes the client, including a full queue reported by
        // BltSender.sendMessage.
        this.close();
    }

    @Override
    public void onSendSuccess(BltSender.BltSenderMsg bltSenderMsg, long sendLen) {
        for (BltClientCallback callback : new ArrayList<>(BltClient.this.clientCallbacks)) {
            callback.onClientSendSuccess(BltClient.this, bltSenderMsg, sendLen);
        }
    }

    public BltClient removeClientCallback(BltClientCallback callback) {
        this.clientCallbacks.remove(callback);
        return this;
    }

    public void run() {
        // Outgoing connection path. A connect failure reports onClientStartFailed and returns
        // without creating workers; the callbacks stay registered.
        if (null == this.socket) {
            try {
                this.socket = this.device.createInsecureRfcommSocketToServiceRecord(this.uuid);
                this.socket.connect();
            } catch (IOException e) {
                for (BltClientCallback callback : new ArrayList<>(BltClient.this.clientCallbacks)) {
                    callback.onClientStartFailed(BltClient.this, e);
                }
                return;
            }
        }
        try {
            this.bltSender = new BltSender(this.socket, this);
            this.bltSender.start();
            this.bltReceiver = new BltReceiver(this.socket, this);
            this.bltReceiver.start();
            // Heartbeat values are applied after start(), so the sender's first wait may still use
            // its default interval.
            this.bltSender.enableHart(this.enableHart);
            if (0 < this.hartInterval) this.bltSender.setHartInterval(this.hartInterval);
            if (null != this.hartData) this.bltSender.setHartData(this.hartData);
            // onClientStart is reported only after both workers have been started; BltServer uses
            // it to register the client.
            for (BltClientCallback callback : new ArrayList<>(BltClient.this.clientCallbacks)) {
                callback.onClientStart(BltClient.this);
            }
        } catch (IOException e) {
            // Stream setup failed. Unlike the connect-failure path, callbacks are cleared after
            // the failure is reported.
            for (BltClientCallback callback : new ArrayList<>(BltClient.this.clientCallbacks)) {
                callback.onClientStartFailed(BltClient.this, e);
            }
            this.clientCallbacks.clear();
        }
    }

    public BltClient sendMessage(BltSender.BltSenderMsg bltSenderMsg) {
        // A null message, or a call before run() has created the sender, is ignored. Otherwise the
        // message is only queued here, not written.
        if (null == bltSenderMsg || null == this.bltSender) return this;
        this.bltSender.sendMessage(bltSenderMsg);
        return BltClient.this;
    }

    /**
     * The value is stored for run() and, if the sender already exists, forwarded at once.
     */
    public BltClient setHartData(byte[] hartData) {
        this.hartData = hartData;
        if (null != this.bltSender) this.bltSender.setHartData(hartData);
        return this;
    }

    /**
     * The value is stored for run() and forwarded to a running sender; the sender reads it at its
     * next wait.
     */
    public BltClient setHartInterval(long hartInterval) {
        this.hartInterval = hartInterval;
        if (null == this.bltSender) return this;
        this.bltSender.setHartInterval(hartInterval);
        return this;
    }
}
