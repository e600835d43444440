/*
 * Android service that builds a CallServer tagged "kb" in onCreate and returns that same instance
 * as the binder to every bind request.
 */
package link.zhidou.free.talk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import link.zhidou.free.talk.call.CallServer;

public class KbCallService extends Service {
    public CallServer callServer;
    @Override
    public IBinder onBind(Intent intent) {
        return callServer;
    }

    @Override
    public void onCreate() {
        callServer = new CallServer("kb");
    }
}
