package link.zhidou.free.talk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;
import android.view.View;

import java.io.ByteArrayOutputStream;

import app.audio.WavUtils;
import app.locale.TranslationManagerTest;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.free.talk.ble.BltSettings;
import link.zhidou.free.talk.ble.DeviceCtrlService;
import link.zhidou.free.talk.ui.activity.bs.VoiceTranslateActivity;
import link.zhidou.translate.engine.ErrorCode;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The stick's voice translation, in a class of its own: the stick's keys reach the screen
 * through MApp's device manager, which the first test's app releases when it ends.
 */
public class StickVoiceTranslationTest extends AppScreens {

    /** 0.3 s of silence, then a 1.2 s tone: a 16 kHz, 16-bit mono WAV. */
    private static byte[] speechWav() {
        byte[] pcm = new byte[48000];
        for (int i = 4800; i < pcm.length / 2; i++) {
            short s = (short) (12000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.writeBytes(WavUtils.buildWavHeader(pcm.length, 16000, 1, 2));
        wav.writeBytes(pcm);
        return wav.toByteArray();
    }

    /** The device service's binder, through which the app hears of device keys. */
    private DeviceCtrlService.DeviceBinder deviceBinder() {
        DeviceCtrlService.DeviceBinder[] binder = new DeviceCtrlService.DeviceBinder[1];
        app.bindService(new Intent(app, DeviceCtrlService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = (DeviceCtrlService.DeviceBinder) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        idle();
        return binder[0];
    }

    @Test
    public void stickKeyRecordsVoiceThatIsRefusedWithoutTheStickCredential() throws Exception {
        DeviceLoginResp login = login("bs", "AA:BB:CC:DD:EE:22");
        VoiceTranslateActivity voice = open(VoiceTranslateActivity.class, caller, () -> VoiceTranslateActivity.start2(caller, "bs", false, login)).get();
        assertSame(voice.mainBinding.getRoot(), content(voice));
        assertEquals(View.VISIBLE, voice.mainBinding.clytConnectState.getVisibility());
        int[] read = TranslationManagerTest.playToMicrophone(speechWav());
        // The stick's left key goes down; the headset link comes up.
        DeviceCtrlService.DeviceBinder device = deviceBinder();
        device.notifyStatusUntilHandled("bs", BltSettings.DeviceTypes.getTypeThree());
        idle();
        assertTrue(voice.waitingScoReady);
        app.sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED));
        await(() -> read[0] > 0 && ShadowToast.getTextOfLatestToast() != null);
        // The recording starts, but no stick is found to sign it for the recognition service.
        assertEquals(app.getString(ErrorCode.ERR_RECORD_OTHER.errorMsgRes), ShadowToast.getTextOfLatestToast());
        assertFalse(voice.speaking || voice.mainBinding.ivRecordL.isSelected());
        assertTrue(voice.transResults.isEmpty());
        device.notifyEventUntilHandled("bs", BltSettings.DeviceTypes.getTypeThree());
        idle();
        assertFalse(voice.speaking);
    }
}
