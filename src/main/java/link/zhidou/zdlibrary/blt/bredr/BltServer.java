/*
 * Listens for incoming insecure RFCOMM connections under one service name and UUID, and turns each
 * accepted socket into a BltClient whose only callback is this server. The server adds a client to
 * its list when the client reports start and removes it on start failure or close. It relays each
 * client event to all BltServerCallbacks, adding the server and the client as arguments. run()
 * accepts connections until close() or an accept error, then closes every client, reports
 * onServerClose and drops its callbacks. Broadcast and address-filtered sends go through each
 * client's own queue.
 */
package link.zhidou.zdlibrary.blt.bredr;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class BltServer extends Thread implements BltClient.BltClientCallback, Closeable {
    public interface BltServerCallback {
        void onServerStart(BltServer server);

        void onServerStartFailed(UUID uuid, Throwable throwable);

        void onServerClose(BltServer server);

        void onServerAccept(BltServer server, BltClient client);

        void onServerAcceptFailed(BltServer server, BltClient client, Throwable throwable);

        void onServerClientClose(BltServer server, BltClient client);

        boolean onServerClientSendBefore(BltServer server, BltClient client, BltSender.BltSenderMsg bltSenderMsg);

        void onServerClientSendFailed(BltServer server, BltClient client, BltSender.BltSenderMsg bltSenderMsg, Exception exception);

        void onServerClientSendSuccess(BltServer server, BltClient client, BltSender.BltSenderMsg bltSenderMsg, long sendLen);

        void onServerClientReceive(BltServer server, BltClient client, byte[] buf, int off, int len);

        void onServerClientReceiveError(BltServer server, BltClient client, Exception exception);
    }

    public final UUID uuid;
    public final String name;
    public final BluetoothServerSocket serverSocket;
    public final List<BltServerCallback> serverCallbacks;
    /**
     * Holds only clients that have reported onClientStart; accepted clients still starting are not
     * counted against the limit.
     */
    private final List<BltClient> clients = new ArrayList<>();
    private boolean isRun;
    /**
     * Upper bound on started clients, kept within 1..60 by setMaxClientCount.
     */
    private int maxClientCount = 60;

    /**
     * The listening socket is opened here rather than in run(). A failure is reported through
     * onServerStartFailed, the callbacks are cleared, and it is then thrown as a RuntimeException,
     * so no server object is returned.
     */
    public BltServer(String name, UUID uuid, BltServerCallback... callbacks) {
        super();
        // Try to make the adapter discoverable through hidden API; failures are ignored
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            Method setDiscoverableTimeout = adapter.getClass().getMethod("setDiscoverableTimeout", int.class);
            // The same value is passed both as the discoverable timeout and as the scan-mode
            // duration.
            int timeout = 300_000;
            setDiscoverableTimeout.invoke(adapter, timeout);
            Method setScanMode = adapter.getClass().getMethod("setScanMode", int.class, int.class);
            int scanMode = BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE;
            setScanMode.invoke(adapter, scanMode, timeout);
        } catch (Exception e) {
        }
        this.uuid = uuid;
        this.name = name;
        this.serverCallbacks = new ArrayList<>();
        if (callbacks != null) this.serverCallbacks.addAll(Arrays.asList(callbacks));
        try {
            this.serverSocket = BluetoothAdapter.getDefaultAdapter().
                    listenUsingInsecureRfcommWithServiceRecord(this.name, this.uuid);
        } catch (IOException e) {
            for (BltServerCallback callback : new ArrayList<>(BltServer.this.serverCallbacks)) {
                callback.onServerStartFailed(uuid, e);
            }
            this.serverCallbacks.clear();
            throw new RuntimeException(e);
        }
    }

    public BltServer addBltServerCallback(BltServerCallback callback) {
        if (!this.serverCallbacks.contains(callback)) {
            this.serverCallbacks.add(callback);
            // isRun is set at the start of run(), so a callback added after that is told about the
            // start at once.
            if (this.isRun) {
                callback.onServerStart(this);
            }
        }
        return this;
    }

    public int clientCount() {
        return this.clients.size();
    }

    /**
     * Maps each client to its device's Bluetooth address, in the same order as the list.
     */
    public String[] clients2Address(List<BltClient> clients) {
        String[] rlt = new String[clients.size()];
        for (int i = 0; i < clients.size(); i++) {
            BltClient item = clients.get(i);
            rlt[i] = item.device.getAddress();
        }
        return rlt;
    }

    @Override
    public void close() {
        // Closing the server socket makes the blocking accept() throw, which ends the loop in
        // run(); client cleanup happens there, not here.
        this.isRun = false;
        try {
            this.serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<BltClient> getClients(String... addr) {
        // Returns a copy. With no addresses it holds every client; otherwise only clients whose
        // device address is in addr, and an address that matches no client is ignored.
        if (this.clients.size() <= 0) return new ArrayList<>();
        List<BltClient> rlt = new ArrayList<>(BltServer.this.clients);
        if (null != addr && addr.length > 0) {
            final List<String> list = Arrays.asList(addr);
            for (BltClient item : new ArrayList<>(BltServer.this.clients)) {
                if (!list.contains(item.device.getAddress())) rlt.remove(item);
            }
        }
        return rlt;
    }

    @Override
    public void onClientClose(BltClient client) {
        // Called whenever a client closes, whether through an error, a send failure or close();
        // removing it frees its slot under the limit.
        this.clients.remove(client);
        for (BltServerCallback callback : new ArrayList<>(BltServer.this.serverCallbacks)) {
            callback.onServerClientClose(BltServer.this, client);
        }
    }

    @Override
    public boolean onClientSendBefore(BltClient client, BltSender.BltSenderMsg bltSenderMsg) {
        // Same veto rule as in BltClient: true from any server callback skips the message, and
        // later callbacks are not asked once one has returned true.
        boolean rlt = false;
        for (BltServerCallback callback : new ArrayList<>(BltServer.this.serverCallbacks)) {
            rlt = rlt || callback.onServerClientSendBefore(BltServer.this, client, bltSenderMsg);
        }
        return rlt;
    }

    @Override
    public void onClientSendFailed(BltClient client, BltSender.BltSenderMsg bltSenderMsg, Exception exception) {
        for (BltServerCallback callback : new ArrayList<>(BltServer.this.serverCallbacks)) {
            callback.onServerClientSendFailed(BltServer.this, client, bltSenderMsg, exception);
        }
    }

    @Override
    public void onClientSendSuccess(BltClient client, BltSender.BltSenderMsg bltSenderMsg, long sendLen) {
        for (BltServerCallback callback : new ArrayList<>(BltServer.this.serverCallbacks)) {
            callback.onServerClientSendSuccess(BltServer.this, client, bltSenderMsg, sendLen);
        }
    }

    @Override
    public void onClientReceive(BltClient client, byte[] buf, int off, int len) {
        for (BltServerCallback callback : new ArrayList<>(BltServer.this.serverCallbacks)) {
            callback.onServerClientReceive(BltServer.this, client, buf, off, len);
        }
    }

    @Override
    public void onClientReceiveError(BltClient client, Exception e) {
        for (BltServerCallback callback : new ArrayList<>(BltServer.this.serverCallbacks)) {
            callback.onServerClientReceiveError(BltServer.this, client, e);
        }
    }


    @Override
    public void onClientStart(BltClient client) {
        // The contains check keeps the list free of duplicates.
        if (!this.clients.contains(client)) {
            this.clients.add(client);
        }
        for (BltServerCallback callback : new ArrayList<>(BltServer.this.serverCallbacks)) {
            callback.onServerAccept(BltServer.this, client);
        }
    }

    @Override
    public void onClientStartFailed(BltClient client, Throwable throwable) {
        // remove() does nothing for a client that never made it into the list.
        this.clients.remove(client);
        for (BltServerCallback callback : new ArrayList<>(BltServer.this.serverCallbacks)) {
            callback.onServerAcceptFailed(BltServer.this, client, throwable);
        }
    }

    public BltServer removeBltServerCallback(BltServerCallback callback) {
        this.serverCallbacks.remove(callback);
        return this;
    }

    public void run() {
        this.isRun = true;
        // onServerStart is sent before any accept, so callbacks hear of the server before any
        // client.
        for (BltServerCallback callback : new ArrayList<>(BltServer.this.serverCallbacks)) {
            callback.onServerStart(BltServer.this);
        }

        BluetoothSocket socket;
        while (this.isRun) {
            try {
                // This is a blocking call and will only return on a successful connection or an exception
                socket = this.serverSocket.accept();
                if (null == socket) continue;
                // Over the limit, the connection is closed at once with no callback; with the
                // default of 60, a new connection arriving while 60 clients are started is
                // dropped.
                if (this.clients.size() >= this.maxClientCount) {
                    socket.close();
                    continue;
                }
                // The server is the client's only callback. The client skips connecting because it
                // already has the socket, and it reports back through onClientStart.
                final BltClient client = new BltClient(this.uuid, socket, BltServer.this);
                client.start();
            } catch (IOException e) {
                e.printStackTrace();
                // Any accept error, including the one caused by close(), ends the listening loop.
                break;
            }
        }

        // close all clients
        for (BltClient item : new ArrayList<>(BltServer.this.clients)) {
            // Each close() calls back into onClientClose, which removes that client from the list;
            // walking a copy keeps the list being iterated unchanged.
            item.close();
        }
        this.clients.clear();

        // close server
        for (BltServerCallback callback : new ArrayList<>(BltServer.this.serverCallbacks)) {
            callback.onServerClose(BltServer.this);
        }
        // Once the callbacks are cleared, this server reports no further events.
        this.serverCallbacks.clear();
    }

    /**
     * A null or empty addr sends to every started client; otherwise only clients whose address is
     * listed receive it. The same BltSenderMsg instance is queued on each matching client.
     */
    public BltServer sendMessage(BltSender.BltSenderMsg bltSenderMsg, String... addr) {
        if (null != addr && addr.length > 0) {
            final List<String> list = Arrays.asList(addr);
            for (BltClient item : new ArrayList<>(BltServer.this.clients)) {
                if (list.contains(item.device.getAddress())) item.sendMessage(bltSenderMsg);
            }
        } else {
            for (BltClient item : new ArrayList<>(BltServer.this.clients)) {
                item.sendMessage(bltSenderMsg);
            }
        }
        return this;
    }

    public BltServer setMaxClientCount(final int withIn60) {
        // The value is clamped to 1..60: for example, 0 becomes 1, 100 becomes 60, and 25 stays
        // 25.
        this.maxClientCount = Math.min(60, Math.max(1, withIn60));
        return this;
    }
}
