/*
 * Stand-in for Agora RTC's RtcEngine (the call cloud can't be had and the engine's native
 * libraries don't load on the JVM). Engines of one process meet on an in-memory bus: engines of
 * the same app id that join the same channel see each other join (onUserJoined) and leave
 * (onUserOffline, reason 1: the other party left). While in a channel the engine records the
 * microphone through android.media.AudioRecord at the frame parameters it was given, one frame
 * each samplesPerCall / sampleRate seconds, and hands each frame to its audio-frame observer
 * (onRecordAudioFrame) and, unless muted, to the observers of the others in the channel
 * (onPlaybackAudioFrame). Video is not rendered and the camera is not opened: those calls answer
 * 0 and change nothing. Tokens are not checked.
 * On a phone the process has one engine, which the static destroy() frees; here several share
 * one process, so it frees the engines that have left their channel.
 */
package io.agora.rtc2;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    private static final int ERR_REFUSED = -1;
    private static final int REASON_LEFT = 1;
    /** The bus: app id and channel name -> the engines in it. */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    /** The uid that each app id and user account is given. */
    private static final Map<String, Integer> UIDS = new HashMap<>();
    private static final List<RtcEngine> ENGINES = new ArrayList<>();

    private final RtcEngineConfig config;
    private volatile IAudioFrameObserver observer;
    private volatile boolean muted;
    private int sampleRate = 16000;
    private int channels = 1;
    private int samplesPerCall = 1024;
    private String channel;
    private int uid;
    private volatile Thread recorder;
    private boolean destroyed;

    private RtcEngine(RtcEngineConfig config) {
        this.config = config;
    }

    public static RtcEngine create(RtcEngineConfig config) throws Exception {
        if (TextUtils.isEmpty(config.mAppId)) {
            throw new IllegalArgumentException("an app id is needed");
        }
        RtcEngine engine = new RtcEngine(config);
        synchronized (CHANNELS) {
            ENGINES.add(engine);
        }
        return engine;
    }

    public static void destroy() {
        synchronized (CHANNELS) {
            for (RtcEngine engine : new ArrayList<>(ENGINES)) {
                if (engine.channel == null) {
                    engine.destroyed = true;
                    ENGINES.remove(engine);
                }
            }
        }
    }

    public int joinChannelWithUserAccount(String token, String channelId, String userAccount,
                                          ChannelMediaOptions options) {
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            if (destroyed || channel != null || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(userAccount)) {
                return ERR_REFUSED;
            }
            uid = UIDS.computeIfAbsent(config.mAppId + "\n" + userAccount, k -> UIDS.size() + 1);
            channel = channelId;
            List<RtcEngine> members = CHANNELS.computeIfAbsent(key(channelId), k -> new ArrayList<>());
            others = new ArrayList<>(members);
            members.add(this);
        }
        handler().onJoinChannelSuccess(channelId, uid, 0);
        for (RtcEngine other : others) {
            handler().onUserJoined(other.uid, 0);
            other.handler().onUserJoined(uid, 0);
        }
        Thread thread = new Thread(() -> record(channelId), "RtcEngine-record-" + uid);
        recorder = thread;
        thread.start();
        return 0;
    }

    public int leaveChannel() {
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            if (channel == null) return ERR_REFUSED;
            List<RtcEngine> members = CHANNELS.get(key(channel));
            members.remove(this);
            others = new ArrayList<>(members);
            channel = null;
            recorder = null;
        }
        for (RtcEngine other : others) {
            other.handler().onUserOffline(uid, REASON_LEFT);
        }
        return 0;
    }

    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        this.observer = observer;
        return 0;
    }

    /** Takes effect at the next join. */
    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        this.sampleRate = sampleRate;
        this.channels = channel;
        this.samplesPerCall = samplesPerCall;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        this.muted = muted;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        ((AudioManager) config.mContext.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(enabled);
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    /** Runs while this engine is in the channel it was started for. */
    private void record(String channelId) {
        int frameBytes = samplesPerCall * channels * 2;
        long frameMillis = 1000L * samplesPerCall / sampleRate;
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate,
                channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, frameBytes * 4);
        audioRecord.startRecording();
        long start = System.nanoTime() / 1000000;
        try {
            for (long frame = 1; recorder == Thread.currentThread(); frame++) {
                byte[] data = new byte[frameBytes];
                int read = audioRecord.read(data, 0, frameBytes);
                if (read <= 0) break;
                byte[] pcm = Arrays.copyOf(data, read);
                IAudioFrameObserver own = observer;
                if (own != null) {
                    own.onRecordAudioFrame(channelId, 0, samplesPerCall, 2, channels, sampleRate,
                            ByteBuffer.wrap(pcm), System.currentTimeMillis(), 0);
                }
                if (!muted) {
                    List<RtcEngine> others;
                    synchronized (CHANNELS) {
                        others = new ArrayList<>(CHANNELS.getOrDefault(key(channelId), new ArrayList<>()));
                    }
                    for (RtcEngine other : others) {
                        IAudioFrameObserver theirs = other.observer;
                        if (other != this && theirs != null) {
                            theirs.onPlaybackAudioFrame(channelId, 0, samplesPerCall, 2, channels, sampleRate,
                                    ByteBuffer.wrap(pcm.clone()), System.currentTimeMillis(), 0);
                        }
                    }
                }
                // A microphone gives one frame per frame time.
                Thread.sleep(Math.max(0, start + frame * frameMillis - System.nanoTime() / 1000000));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            audioRecord.stop();
            audioRecord.release();
        }
    }

    private IRtcEngineEventHandler handler() {
        return config.mEventHandler != null ? config.mEventHandler : new IRtcEngineEventHandler() {
        };
    }

    private String key(String channelId) {
        return config.mAppId + "\n" + channelId;
    }
}
