/*
 * Stand-in for Agora RTM 2's RtmClient (the real-time messaging cloud and its native SDK can't be
 * had here). Clients of one process meet on an in-memory bus: clients of the same app id that
 * subscribe to the same channel get each other's messages (not their own) and, when they asked
 * for presence, a snapshot on subscribing and each other's joins and leaves. whoNow counts a
 * channel's subscribers. Requests answer at once on the calling thread, and events run on the
 * thread of the request that caused them. Tokens are not checked.
 * On a phone each call service runs its own client in its own process, so the static release()
 * frees "this process's" client; here the services share one process, so it frees the clients
 * that have logged out and leaves the logged-in ones alone.
 */
package io.agora.rtm;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RtmClient {
    /** The bus: app id and channel name -> its subscribers and their options. */
    private static final Map<String, Map<RtmClient, SubscribeOptions>> CHANNELS = new HashMap<>();
    private static final List<RtmClient> CLIENTS = new ArrayList<>();

    private final RtmConfig config;
    private final RtmPresence presence = new RtmPresence();
    private boolean loggedIn;
    private boolean released;

    private RtmClient(RtmConfig config) {
        this.config = config;
    }

    public static RtmClient create(RtmConfig config) {
        if (TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.userId)) {
            throw new IllegalArgumentException("an app id and a user id are needed");
        }
        RtmClient client = new RtmClient(config);
        synchronized (CHANNELS) {
            CLIENTS.add(client);
        }
        return client;
    }

    public static void release() {
        synchronized (CHANNELS) {
            for (RtmClient client : new ArrayList<>(CLIENTS)) {
                if (!client.loggedIn) {
                    client.released = true;
                    CLIENTS.remove(client);
                }
            }
        }
    }

    public void login(String token, ResultCallback<Void> callback) {
        synchronized (CHANNELS) {
            loggedIn = !released;
        }
        if (!loggedIn) {
            fail(callback, RtmConstants.RtmErrorCode.RELEASED, "login");
            return;
        }
        connectionState(RtmConstants.RtmConnectionState.CONNECTING, RtmConstants.RtmConnectionChangeReason.LOGIN);
        connectionState(RtmConstants.RtmConnectionState.CONNECTED, RtmConstants.RtmConnectionChangeReason.LOGIN_SUCCESS);
        linkState(RtmConstants.RtmLinkState.CONNECTED);
        succeed(callback, null);
    }

    public void logout(ResultCallback<Void> callback) {
        List<Runnable> events = new ArrayList<>();
        boolean wasLoggedIn;
        synchronized (CHANNELS) {
            wasLoggedIn = loggedIn;
            loggedIn = false;
            for (Map.Entry<String, Map<RtmClient, SubscribeOptions>> channel : CHANNELS.entrySet()) {
                if (channel.getValue().remove(this) != null) {
                    presence(events, channel.getValue(), channelName(channel.getKey()),
                            RtmConstants.RtmPresenceEventType.REMOTE_LEAVE);
                }
            }
        }
        if (!wasLoggedIn) {
            fail(callback, RtmConstants.RtmErrorCode.NOT_LOGIN, "logout");
            return;
        }
        connectionState(RtmConstants.RtmConnectionState.DISCONNECTED, RtmConstants.RtmConnectionChangeReason.LOGOUT);
        linkState(RtmConstants.RtmLinkState.IDLE);
        succeed(callback, null);
        run(events);
    }

    public void subscribe(String channelName, SubscribeOptions options, ResultCallback<Void> callback) {
        List<Runnable> events = new ArrayList<>();
        RtmConstants.RtmErrorCode error;
        synchronized (CHANNELS) {
            error = check(channelName);
            Map<RtmClient, SubscribeOptions> members = error != null ? null
                    : CHANNELS.computeIfAbsent(key(channelName), k -> new LinkedHashMap<>());
            if (members != null && !members.containsKey(this)) {
                presence(events, members, channelName, RtmConstants.RtmPresenceEventType.REMOTE_JOIN);
                members.put(this, options);
                if (options.withPresence) {
                    PresenceEvent snapshot = new PresenceEvent(channelName, config.userId,
                            RtmConstants.RtmPresenceEventType.SNAPSHOT);
                    events.add(0, () -> listener().onPresenceEvent(snapshot));
                }
            }
        }
        finish(callback, error, "subscribe", null, events);
    }

    public void unsubscribe(String channelName, ResultCallback<Void> callback) {
        List<Runnable> events = new ArrayList<>();
        RtmConstants.RtmErrorCode error;
        synchronized (CHANNELS) {
            error = check(channelName);
            Map<RtmClient, SubscribeOptions> members = CHANNELS.get(key(channelName));
            if (error == null && (members == null || members.remove(this) == null)) {
                error = RtmConstants.RtmErrorCode.NOT_SUBSCRIBED;
            } else if (error == null) {
                presence(events, members, channelName, RtmConstants.RtmPresenceEventType.REMOTE_LEAVE);
            }
        }
        finish(callback, error, "unsubscribe", null, events);
    }

    public void publish(String channelName, String message, PublishOptions options, ResultCallback<Void> callback) {
        List<Runnable> events = new ArrayList<>();
        RtmConstants.RtmErrorCode error;
        synchronized (CHANNELS) {
            error = check(channelName);
            Map<RtmClient, SubscribeOptions> members = CHANNELS.getOrDefault(key(channelName), new HashMap<>());
            for (Map.Entry<RtmClient, SubscribeOptions> member : members.entrySet()) {
                if (error == null && member.getKey() != this && member.getValue().withMessage) {
                    MessageEvent event = new MessageEvent(channelName, config.userId, message);
                    RtmEventListener listener = member.getKey().listener();
                    events.add(() -> listener.onMessageEvent(event));
                }
            }
        }
        finish(callback, error, "publish", null, events);
    }

    public RtmPresence getPresence() {
        return presence;
    }

    /** The presence requests of a client. */
    public class RtmPresence {
        public void whoNow(String channelName, RtmConstants.RtmChannelType channelType, PresenceOptions options,
                           ResultCallback<WhoNowResult> callback) {
            RtmConstants.RtmErrorCode error;
            int count;
            synchronized (CHANNELS) {
                error = check(channelName);
                count = CHANNELS.getOrDefault(key(channelName), new HashMap<>()).size();
            }
            finish(callback, error, "whoNow", new WhoNowResult(count), new ArrayList<>());
        }
    }

    private RtmConstants.RtmErrorCode check(String channelName) {
        if (!loggedIn) return RtmConstants.RtmErrorCode.NOT_LOGIN;
        if (TextUtils.isEmpty(channelName)) return RtmConstants.RtmErrorCode.INVALID_ARGUMENT;
        return null;
    }

    /** Tells the other members of a channel that asked for presence that this client came or went. */
    private void presence(List<Runnable> events, Map<RtmClient, SubscribeOptions> members, String channelName,
                          RtmConstants.RtmPresenceEventType type) {
        PresenceEvent event = new PresenceEvent(channelName, config.userId, type);
        for (Map.Entry<RtmClient, SubscribeOptions> member : members.entrySet()) {
            if (member.getKey() != this && member.getValue().withPresence) {
                RtmEventListener listener = member.getKey().listener();
                events.add(() -> listener.onPresenceEvent(event));
            }
        }
    }

    private void connectionState(RtmConstants.RtmConnectionState state, RtmConstants.RtmConnectionChangeReason reason) {
        listener().onConnectionStateChanged("", state, reason);
    }

    private void linkState(RtmConstants.RtmLinkState state) {
        listener().onLinkStateEvent(new LinkStateEvent(state));
    }

    private RtmEventListener listener() {
        return config.eventListener != null ? config.eventListener : new RtmEventListener() {
        };
    }

    private String key(String channelName) {
        return config.appId + "\n" + channelName;
    }

    private static String channelName(String key) {
        return key.substring(key.indexOf('\n') + 1);
    }

    /**
     * Answers a request, then runs the events it caused. Both run outside the bus lock, as the
     * listeners take their own locks.
     */
    private static <T> void finish(ResultCallback<T> callback, RtmConstants.RtmErrorCode error, String operation,
                                   T result, List<Runnable> events) {
        if (error != null) {
            fail(callback, error, operation);
            return;
        }
        succeed(callback, result);
        run(events);
    }

    private static void run(List<Runnable> events) {
        for (Runnable event : events) {
            event.run();
        }
    }

    private static <T> void succeed(ResultCallback<T> callback, T result) {
        if (callback != null) callback.onSuccess(result);
    }

    private static void fail(ResultCallback<?> callback, RtmConstants.RtmErrorCode code, String operation) {
        if (callback != null) callback.onFailure(new ErrorInfo(code, code.name(), operation));
    }
}
