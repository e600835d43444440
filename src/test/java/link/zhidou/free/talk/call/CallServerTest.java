/*
 * Drives the call binder interface from tests. Services are created under Robolectric, their
 * binders are taken from onBind, and calls go through ICall.Stub.asInterface. Each request reports
 * through an ICallback that keeps only the latest CallResult. The listener logs every connection
 * change, message and presence event in arrival order, so the first test can compare the whole
 * sequence at the end. The second test drives a CallServer directly to show requests failing
 * before init, and publishing failing before login.
 */
package link.zhidou.free.talk.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import link.zhidou.free.talk.service.BsCallService;
import link.zhidou.free.talk.service.TwsCallService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallServerTest {
    /** The last result of a request. */
    private static class Result extends ICallback.Stub {
        /**
         * Overwritten by every callback, so after a run of requests it holds only the last result.
         * An earlier failure in the run goes unseen.
         */
        CallResult last;

        @Override
        public void onCallback(CallResult result) {
            last = result;
        }
    }

    /** What a service's listener got. */
    private static class Events extends IRtmMsgListener.Stub {
        /**
         * One entry per event, in arrival order: device type and state, "msg in" with the room, or
         * channel, publisher and event type for presence. The first test compares this list whole.
         */
        final List<String> log = new ArrayList<>();
        /**
         * Kept apart from the log so each message's parsed fields can be checked.
         */
        final List<RtmMsg> msgs = new ArrayList<>();

        @Override
        public void onConnectionStateChanged(String deviceType, ConnectionState state) {
            log.add(deviceType + " " + state);
        }

        @Override
        public void onRtmMsgReceived(String deviceType, String roomNo, RtmMsg msg) {
            log.add(deviceType + " msg in " + roomNo);
            msgs.add(msg);
        }

        @Override
        public void onPresenceMsg(PresenceMsg msg) {
            log.add(msg.channel + " " + msg.publisher + " " + msg.eventType);
        }
    }

    private static ICall bind(Class<? extends Service> service) {
        // The service is created, then its onBind result is wrapped as an ICall proxy. An empty
        // Intent is passed.
        return ICall.Stub.asInterface(Robolectric.buildService(service).create().get().onBind(new Intent()));
    }

    @Test
    public void twoServicesExchangeMessagesThroughTheirBinders() throws Exception {
        ICall tws = bind(TwsCallService.class);
        ICall bs = bind(BsCallService.class);
        Events twsEvents = new Events();
        Result result = new Result();
        // Set before login so the expected log can begin with the CONNECTING and CONNECTED states.
        tws.setRtmMsgListener(twsEvents);
        assertTrue(tws.init("room-a", "rtm-a", "app", "user-a"));
        assertTrue(bs.init("room-b", "rtm-b", "app", "user-b"));
        tws.login(result);
        // Read straight after the call, so the callback must already have run when login returns.
        assertTrue(result.last.isSuccessful());
        bs.login(result);
        assertTrue(tws.isLoggedIn() && bs.isLoggedIn());
        // In the expected log, this subscription to tws's own room yields the SNAPSHOT entry for
        // user-a, and bs's subscribe below yields REMOTE_JOIN for user-b.
        tws.subscribeSelf(result);
        bs.subscribe("room-a", result);
        assertTrue(result.last.isSuccessful());

        // A transcript as BaseCallActivity publishes it ("isFinal" as the string "1"), then one
        // wrapped in "message", then one that says the word.
        bs.sendMsg("room-a", "{\"type\":\"normal\",\"text\":\"hi\",\"translate\":\"ni hao\",\"isFinal\":\"1\"}", result);
        // The payload sits inside a "message" object, yet it is still read as a message of type
        // "end", which the assertions below expect as MsgConfig.CALL_END.
        bs.sendMsg("room-a", "{\"message\":{\"type\":\"end\"}}", result);
        // Only the text contains the word "message" here, and it must stay plain text rather than
        // being treated as the wrapper.
        bs.sendMsg("room-a", "{\"type\":\"normal\",\"text\":\"leave a message\"}", result);
        assertTrue(result.last.isSuccessful());
        // All three sends from bs reach tws's listener, in send order.
        assertEquals(3, twsEvents.msgs.size());
        assertEquals("leave a message", twsEvents.msgs.get(2).getText());
        assertEquals("hi", twsEvents.msgs.get(0).getText());
        assertEquals("ni hao", twsEvents.msgs.get(0).getTranslate());
        assertTrue(twsEvents.msgs.get(0).isFinal());
        assertEquals(MsgConfig.CALL_END, twsEvents.msgs.get(1).getType());

        tws.getPresenceCount("room-a", result);
        // The count comes back as a string in the operation field: "2" counts user-a and user-b in
        // room-a.
        assertEquals("2", result.last.getOperation());
        // bs leaving shows up in tws's log as the final REMOTE_LEAVE entry.
        bs.logout(result);
        assertEquals(List.of("tws CONNECTING", "tws CONNECTED", "room-a user-a SNAPSHOT",
                "room-a user-b REMOTE_JOIN", "tws msg in room-a", "tws msg in room-a", "tws msg in room-a",
                "room-a user-b REMOTE_LEAVE"), twsEvents.log);
    }

    @Test
    public void requestsFailUntilInitAndLogin() throws Exception {
        // Used in-process: asInterface wraps the local CallServer itself, with no service around
        // it.
        ICall kb = ICall.Stub.asInterface(new CallServer("kb"));
        Result result = new Result();
        kb.login(result);
        // Before init, login fails with this error code and this exact reason.
        assertEquals(CallResult.ERR_NOT_INITIALIZED, result.last.getErrorCode());
        assertEquals("not initialized!", result.last.getReason());

        // The client exists but has not logged in: the RTM request itself fails.
        assertTrue(kb.init("room-k", "rtm-k", "app", "user-k"));
        // init succeeded but login never ran, so the failure comes from the publish request, which
        // the operation field names.
        kb.sendMsg("room-k", "{\"type\":\"end\"}", result);
        assertFalse(result.last.isSuccessful());
        assertEquals("publish", result.last.getOperation());
        assertFalse(kb.isLoggedIn());
    }
}
