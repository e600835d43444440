/*
 * Wraps an Agora RTM client behind the ICall binder stub so that another process can drive a
 * messaging session. init builds the client for an app id, user and room; login, subscribe,
 * sendMsg, getPresenceCount and logout then forward to that client and report each outcome to an
 * ICallback as a CallResult. One listener receives the client's events, records the connection and
 * link state, and forwards connection changes, parsed messages and presence events to whichever
 * IRtmMsgListener is set. Until init has succeeded, every forwarding call answers with code 1 and
 * "not initialized!".
 */
package link.zhidou.free.talk.call;

import android.os.RemoteException;
import android.text.TextUtils;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LinkStateEvent;
import io.agora.rtm.LockEvent;
import io.agora.rtm.MessageEvent;
import io.agora.rtm.PresenceEvent;
import io.agora.rtm.PresenceOptions;
import io.agora.rtm.PublishOptions;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmConfig;
import io.agora.rtm.RtmConstants;
import io.agora.rtm.RtmEventListener;
import io.agora.rtm.StorageEvent;
import io.agora.rtm.SubscribeOptions;
import io.agora.rtm.TopicEvent;
import io.agora.rtm.WhoNowResult;

import link.zhidou.appdata.bean.BaseResp;
import link.zhidou.free.talk.beans.RtmMsgContainer;
import link.zhidou.zdlibrary.log.LogUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CallServer extends ICall.Stub {
    /**
     * The constructor appends the device type to this tag, so log lines from separate instances
     * can be told apart.
     */
    private String TAG = CallServer.class.getSimpleName();
    /**
     * Set only after RtmClient.create succeeds, and cleared at the start of a re-init and in
     * release; every forwarding call checks it together with mRtmClient.
     */
    private volatile boolean mInitialized = false;
    /**
     * Set true only by a successful login and set false only when init discards an existing
     * client; logout and release leave it as it is.
     */
    private volatile boolean mLoggedIn = false;
    private RtmClient mRtmClient;
    private String mRtmToken;
    private String mAppId;
    private String mRoomNo;
    private String mUserId;
    /**
     * Replaced on each link state event; init reads it to pick its return value when it keeps the
     * current client.
     */
    RtmConstants.RtmLinkState mLinkState = RtmConstants.RtmLinkState.IDLE;
    /**
     * Stays null until the first connection change; setRtmMsgListener replays it to a newly set
     * listener, and a null state is never dispatched.
     */
    private RtmConstants.RtmConnectionState mState = null;
    private IRtmMsgListener mIRtmMsgListener;
    private String mDeviceType;

    /**
     * The device type is also passed to the listener with every connection state change and every
     * message.
     */
    public CallServer(String deviceType) {
        mDeviceType = deviceType;
        TAG = TAG + mDeviceType;
    }

    /**
     * The same listener object is handed to every client that init builds.
     */
    private final RtmEventListener mRtmEventListener = new RtmEventListener() {

        @Override
        public void onConnectionStateChanged(String channelName,
                                             RtmConstants.RtmConnectionState state,
                                             RtmConstants.RtmConnectionChangeReason reason) {
            // The state is cached before dispatch so that a listener set later can be given the
            // latest value.
            mState = state;
            debug("channelName: " + channelName + ", state: " + state);
            dispatchConnectionStateChanged(mState);
        }

        @Override
        public void onMessageEvent(MessageEvent event) {
            // An empty payload is ignored before any JSON parsing happens.
            String messageData = event.getMessage().getData().toString();
            RtmMsg rtmMsg;
            if (TextUtils.isEmpty(messageData)) {
                return;
            }
            // A payload with a "message" key is parsed as a wrapper and only its inner message is
            // dispatched. A wrapper without an inner message is dropped without logging.
            if (messageData.contains("\"message\"")) {
                RtmMsgContainer msgContainer = BaseResp.getGson().fromJson(messageData, RtmMsgContainer.class);
                if (msgContainer != null && msgContainer.getMessage() != null) {
                    rtmMsg = msgContainer.getMessage();
                    dispatchRtmMsg(event.getChannelName(), msgContainer.getMessage());
                } else {
                    return;
                }
            } else {
                // Otherwise the payload is parsed directly as an RtmMsg; when isNumberType reports
                // true for the raw text, the final flag is reset from that text before dispatch.
                rtmMsg = BaseResp.getGson().fromJson(messageData, RtmMsg.class);
                if (rtmMsg.isNumberType(messageData)) {
                    rtmMsg.resetIsFinal(messageData);
                }
                dispatchRtmMsg(event.getChannelName(), rtmMsg);
            }
            // This log line runs only after a message has been dispatched, because both early
            // returns skip it.
            debug("onMessageEvent, roomNo: " + event.getChannelName()
                    + ", publisher: " + event.getPublisherId()
                    + ", msg: " + rtmMsg
                    + " @ " + Thread.currentThread().getName());

        }

        @Override
        public void onPresenceEvent(PresenceEvent event) {
            debug("onPresenceEvent, event: " + event);
            // Presence events are flattened into a PresenceMsg, with the event type given as its
            // enum name; unlike the other dispatches, no device type goes with it.
            PresenceMsg presenceMsg = new PresenceMsg();
            presenceMsg.channel = event.getChannelName();
            presenceMsg.publisher = event.getPublisherId();
            presenceMsg.eventType = event.getEventType().name();
            dispatchPresenceMsg(presenceMsg);
        }

        @Override
        public void onStorageEvent(StorageEvent storageEvent) {
        }

        @Override
        public void onLinkStateEvent(LinkStateEvent linkStateEvent) {
            debug("onLinkStateEvent: " + linkStateEvent);
            RtmEventListener.super.onLinkStateEvent(linkStateEvent);
            // Only the current link state is kept, which is enough for init's return value.
            mLinkState = linkStateEvent.getCurrentState();
        }

        @Override
        public void onLockEvent(LockEvent lockEvent) {
            RtmEventListener.super.onLockEvent(lockEvent);
        }

        @Override
        public void onTopicEvent(TopicEvent topicEvent) {
            RtmEventListener.super.onTopicEvent(topicEvent);
        }

        @Override
        public void onTokenPrivilegeWillExpire(String channelName) {
            RtmEventListener.super.onTokenPrivilegeWillExpire(channelName);
        }
    };

    @Override
    public final boolean isLoggedIn() {
        return mLoggedIn;
    }

    /**
     * All four arguments must be non-null, because equalsIgnoreCase is called on them. On the
     * first call the stored fields are null, so the comparison fails and a client is created. The
     * method returns true when a new client is built. Otherwise it returns true unless the link is
     * CONNECTED. For example, if only the case of the room number differs and the link is
     * CONNECTED, no client is built, the new token is stored and the method returns false.
     */
    @Override
    public synchronized boolean init(String roomNo, String token, String appId, String userId) {
        // The client is recreated when the app id, user id or room changes
        boolean needReInit = !(appId.equalsIgnoreCase(mAppId) && userId.equalsIgnoreCase(mUserId) && roomNo.equalsIgnoreCase(mRoomNo));
        // The token is stored even when the client is kept, so the next login uses it.
        mRtmToken = token;
        mAppId = appId;
        mRoomNo = roomNo;
        mUserId = userId;
        if (mRtmClient == null || !mInitialized || needReInit) {
            // The flag is cleared before the client is swapped, so calls made in between are
            // refused as not initialized.
            mInitialized = false;
            if (mRtmClient != null) {
                // The old client is logged out without a callback and then dropped, and the login
                // flag is reset because the new client has no session yet.
                mRtmClient.logout(null);
                mRtmClient = null;
                mLoggedIn = false;
            }
            RtmConfig config = new RtmConfig.Builder(mAppId, mUserId)
                    .eventListener(mRtmEventListener)
                    .build();
            try {
                mRtmClient = RtmClient.create(config);
                mInitialized = true;
                return true;
            } catch (Throwable ex) {
                LogUtils.w(TAG, ex);
            }
        }
        // This is reached when the existing client is kept, or when RtmClient.create threw and
        // mInitialized is still false.
        return mLinkState != RtmConstants.RtmLinkState.CONNECTED;
    }

    @Override
    public final void login(final ICallback callback) {
        if (mInitialized && mRtmClient != null) {
            mRtmClient.login(mRtmToken, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    debug("login successful.");
                    mLoggedIn = true;
                    dispatchCallResult(callback, CallResult.ok());
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    error("login failed, errorCode: " + errorInfo.getErrorCode()
                            + ", reason: " + errorInfo.getErrorReason()
                    );
                    dispatchCallResult(callback, CallResult.from(errorInfo));
                }
            });
        } else {
            dispatchCallResult(callback, CallResult.from(1, "not initialized!"));
        }
    }

    @Override
    public final void logout(final ICallback callback) {
        if (mInitialized && mRtmClient != null) {
            mRtmClient.logout(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    debug("logout successful.");
                    dispatchCallResult(callback, CallResult.ok());
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    error("logout failed, errorCode: " + errorInfo.getErrorCode()
                            + ", reason: " + errorInfo.getErrorReason()
                    );
                    dispatchCallResult(callback, CallResult.from(errorInfo));
                }
            });
        } else {
            dispatchCallResult(callback, CallResult.from(1, "not initialized!"));
        }
    }

    @Override
    public void release() throws RemoteException {
        if (mRtmClient != null) {
            mRtmClient = null;
            mInitialized = false;
            // Release the RTM client off the calling thread
            Single.create(emitter -> {
                RtmClient.release();
                emitter.onSuccess(true);
            }).subscribeOn(Schedulers.io()).subscribe(aBoolean -> {
            }, throwable -> {
            });
        }
    }

    @Override
    public final void subscribe(final String channelName, final ICallback callback) {
        if (mInitialized && mRtmClient != null) {
            SubscribeOptions options = new SubscribeOptions();
            // Asking for both messages and presence makes this channel's traffic arrive at
            // onMessageEvent and onPresenceEvent.
            options.setWithMessage(true);
            options.setWithPresence(true);

            mRtmClient.subscribe(channelName, options, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    dispatchCallResult(callback, CallResult.ok());
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    dispatchCallResult(callback, CallResult.from(errorInfo));
                }
            });
        } else {
            dispatchCallResult(callback, CallResult.from(1, "not initialized!"));
        }
    }


    @Override
    public void subscribeSelf(ICallback callback) {
        if (mInitialized && mRtmClient != null) {
            SubscribeOptions options = new SubscribeOptions();
            options.setWithMessage(true);
            options.setWithPresence(true);

            // Subscribes to the room number stored by the latest init call.
            mRtmClient.subscribe(mRoomNo, options, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    dispatchCallResult(callback, CallResult.ok());
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    dispatchCallResult(callback, CallResult.from(errorInfo));
                }
            });
        } else {
            dispatchCallResult(callback, CallResult.from(1, "not initialized!"));
        }
    }

    @Override
    public final void unSubscribe(final String channelName, final ICallback callback) {
        if (mInitialized && mRtmClient != null) {
            SubscribeOptions options = new SubscribeOptions();
            options.setWithMessage(true);

            mRtmClient.unsubscribe(channelName, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    dispatchCallResult(callback, CallResult.ok());
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    dispatchCallResult(callback, CallResult.from(errorInfo));
                }
            });
        } else {
            dispatchCallResult(callback, CallResult.from(1, "not initialized!"));
        }
    }

    @Override
    public void sendMsg(String channelName, String msg, final ICallback callback) {
        if (mInitialized && mRtmClient != null) {
            PublishOptions options = new PublishOptions();
            // The msg string is published exactly as given, with an empty custom type; no JSON
            // wrapping is added here.
            options.setCustomType("");
            mRtmClient.publish(channelName, msg, options, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    dispatchCallResult(callback, CallResult.ok());
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    dispatchCallResult(callback, CallResult.from(errorInfo));
                }
            });
        } else {
            dispatchCallResult(callback, CallResult.from(1, "not initialized!"));
        }
    }


    @Override
    public void getPresenceCount(String channelName, final ICallback callback) throws RemoteException {
        if (!mInitialized || mRtmClient == null) {
            dispatchCallResult(callback, CallResult.from(1, "not initialized!"));
            return;
        }
        PresenceOptions options = new PresenceOptions();
        // Neither user ids nor states are requested, because only the occupancy count is used.
        options.setIncludeUserId(false);
        options.setIncludeState(false);
        mRtmClient.getPresence().whoNow(channelName, RtmConstants.RtmChannelType.MESSAGE, options, new ResultCallback<WhoNowResult>() {

            @Override
            public void onSuccess(WhoNowResult whoNowResult) {
                CallResult result = CallResult.ok();
                // The count travels as a decimal string in the operation field; for example, 3
                // occupants becomes "3".
                result.setOperation(String.valueOf(whoNowResult.getTotalOccupancy()));
                dispatchCallResult(callback, result);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                dispatchCallResult(callback, CallResult.from(errorInfo));
            }
        });
    }


    private void dispatchCallResult(ICallback callback, CallResult result) {
        // A null callback means the result is dropped; a RemoteException from the other process is
        // logged and not rethrown.
        if (callback == null) {
            return;
        }
        try {
            callback.onCallback(result);
        } catch (RemoteException ex) {
            LogUtils.w(TAG, ex);
        }
    }

    private void dispatchConnectionStateChanged(RtmConstants.RtmConnectionState state) {
        if (state == null) {
            return;
        }
        synchronized (this) {
            if (mIRtmMsgListener != null) {
                try {
                    // The SDK state is mapped to the local enum by name; Enum.valueOf throws
                    // IllegalArgumentException for any name outside DISCONNECTED, CONNECTING,
                    // CONNECTED, RECONNECTING and FAILED.
                    mIRtmMsgListener.onConnectionStateChanged(mDeviceType, ConnectionState.valueOf(state.name()));
                } catch (RemoteException ex) {
                    LogUtils.w(TAG, ex);
                }
            }
        }
    }

    private void dispatchRtmMsg(String channelName, RtmMsg msg) {
        // This uses the same lock as setRtmMsgListener, so a listener swap cannot interleave with
        // a delivery.
        synchronized (this) {
            if (mIRtmMsgListener != null) {
                try {
                    mIRtmMsgListener.onRtmMsgReceived(mDeviceType, channelName, msg);
                } catch (RemoteException ex) {
                    LogUtils.w(TAG, ex);
                }
            }
        }
    }

    private void dispatchPresenceMsg(PresenceMsg msg) {
        synchronized (this) {
            if (mIRtmMsgListener != null) {
                try {
                    mIRtmMsgListener.onPresenceMsg(msg);
                } catch (RemoteException ex) {
                    LogUtils.w(TAG, ex);
                }
            }
        }
    }

    @Override
    public void setRtmMsgListener(IRtmMsgListener listener) throws RemoteException {
        synchronized (this) {
            // Passing null stops all delivery; events that arrive without a listener are not
            // queued.
            mIRtmMsgListener = listener;
        }
        // The replay runs outside the lock because the dispatch takes the lock itself; if no state
        // has arrived yet, nothing is sent.
        dispatchConnectionStateChanged(mState);
    }

    private void debug(String msg) {
        LogUtils.d(TAG, msg);
    }

    private void error(String msg) {
        LogUtils.e(TAG, msg);
    }
}
