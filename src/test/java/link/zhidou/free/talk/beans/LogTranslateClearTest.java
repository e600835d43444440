/*
 * Checks that the clear for CallLogTranslate and for SRLogTranslate deletes only the lines whose
 * parent log has the given device type. Each half saves one log for each of two device types,
 * gives each log one translate line, and clears one type. It then expects one deletion and the
 * other type's line to remain.
 */
package link.zhidou.free.talk.beans;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.TestObserver;
import link.zhidou.free.talk.GenuineApp;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.call.CallLogManager;

/** The call screen's Clear, and the same clear of the speech logs, by device type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GenuineApp.class)
public class LogTranslateClearTest {
    /**
     * Subscribes, then waits in 20 ms steps, idling the main looper between steps so any work the
     * clear posts there can run. It fails on an error and returns the count of deleted rows.
     */
    private static int deleted(Single<Integer> clear) throws InterruptedException {
        TestObserver<Integer> result = clear.test();
        while (!result.await(20, TimeUnit.MILLISECONDS)) ShadowLooper.idleMainLooper();
        result.assertNoErrors();
        return result.values().get(0);
    }

    @Test
    public void clearingADeviceTypeDeletesTheLinesOfItsLogsOnly() throws Exception {
        CallLog tws = CallLogManager.getInstance().createSavedCallLog("tws", "d1", true, "en_US", "ja_JP");
        CallLog bs = CallLogManager.getInstance().createSavedCallLog("bs", "d2", true, "en_US", "ja_JP");
        for (CallLog log : new CallLog[]{tws, bs}) CallLogManager.getInstance().createSavedCallLogTranslate(log.getId(), "en_US", "ja_JP", true);
        // Only the tws line goes; the bs line remains, linked to the bs log's id.
        assertEquals(1, deleted(CallLogTranslate.clear("tws")));
        List<CallLogTranslate> calls = MApp.getInstance2().getDatabase().selector(CallLogTranslate.class).findAll();
        assertEquals(1, calls.size());
        assertEquals(bs.getId(), calls.get(0).getCallLogId());

        SRLog stick = SRLogManager.getInstance().createSavedSrLog("bs", "d2");
        SRLog glasses = SRLogManager.getInstance().createSavedSrLog("kb", "d3");
        for (SRLog log : new SRLog[]{stick, glasses}) SRLogManager.getInstance().createSavedSrLogTranslate(log.getId());
        // Clearing bs here leaves the kb line, tied to the glasses log.
        assertEquals(1, deleted(SRLogTranslate.clear("bs")));
        List<SRLogTranslate> lines = MApp.getInstance2().getDatabase().selector(SRLogTranslate.class).findAll();
        assertEquals(1, lines.size());
        assertEquals(glasses.getId(), lines.get(0).srLogId);
    }
}
