/*
 * Text-to-speech engine that returns each request as an RxJava Flowable of TtsResult items, built
 * from one of two synthesis paths. The Google path is used when the network state reports Google
 * reachable, no request has marked it unavailable, and EngineSupport accepts the language and
 * gender; there the text is split into chunks, fetched as MP3 from the translate_tts endpoint, and
 * played. Otherwise a gRPC stream is opened and handled by AudioStreamObserver. Google audio is
 * either downloaded in full and played from a file through MediaPlayerUtils, or decoded chunk by
 * chunk and streamed to PcmPlayer.
 */
package tts;

import android.content.Context;
import android.os.Build;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import app.tts.AuthInterceptor;
import app.tts.Credential;
import app.tts.CredentialProvider;
import app.tts.EngineSupport;
import app.tts.PcmPlayer;
import core.TaskRunner;
import app.tts.TextSplitter;

import io.grpc.ManagedChannel;
import io.grpc.okhttp.OkHttpChannelBuilder;

import androidx.annotation.RequiresApi;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.log.LogUtils;
import link.zhidou.zdlibrary.net.NetworkState;
import link.zhidou.zdlibrary.player.AudioConverter;
import link.zhidou.zdlibrary.player.MediaPlayerUtils;
import link.zhidou.zdlibrary.sco.AudioControl;

import io.grpc.stub.StreamObserver;

import proto.SynthesisRequest;
import proto.SynthesisResponse;
import proto.TtsGrpc;
import proto.VoiceType;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * TTS引擎
 */

public class TtsEngine extends AbstractTtsEngine implements NetworkState.OnGoogleAvailableStateChangedListener {
       public static final String TAG = TtsEngine.class.getSimpleName();

       /**
        * Also the chunk-count threshold in synthesizeGoogle. With 4 processors it is 4 * 2 + 1 =
        * 9, so 9 chunks are downloaded first and played from a file, while 10 chunks are streamed
        * on API 23 and later.
        */
       public static final int THREAD_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2 + 1;

       /**
        * Length of the silence put in front of audio on the speaker route. It is also sent to the
        * gRPC service as the speaker delay.
        */
       public static final int SPEAKER_DELAY_MS = 2000; // 2 seconds.

       public static final boolean ENABLED = true;

       /**
        * Set to true by requestGoogleAudio after timeout, access or unknown-host errors, and set
        * to the inverse of each availability report by the network listener. While it is true,
        * startTts takes the gRPC path.
        */
       public boolean googleUnavailable = false;
       public boolean googleStatusKnown = false;
       /**
        * One HTTP client shared by all translate_tts downloads, built in the constructor by
        * initHttpClient.
        */
       public OkHttpClient httpClient;
       public final boolean ready = false;
       public static final String GOOGLE_TTS_URL = "https://translate.google.com/translate_tts?ie=UTF-8&client=tw-ob&ttsspeed=1";
       public static final String CONTENT_TYPE_HEADER = "Content-Type";

       /**
        * Registers this engine for Google availability changes so that googleUnavailable follows
        * the network, then builds the HTTP client.
        */
       public TtsEngine(Context context, EngineConfig config) {
              super(context, config);
              NetworkState networkState = NetworkState.from(this.context);
              networkState.addOnGoogleAvailableStateChangedListener(this);
              initHttpClient();
	}

       @Override
       public Flowable<TtsResult> startTts(final CredentialProvider credentialProvider, final String word, final TranslateLanguage2 language, final VoiceGender gender, final AudioRoute audioRoute, final float leftVolume, final float rightVolume) {
              // The base class may return a Flowable of its own, which is used as is; only a null
              // result falls through to the path choice below.
              Flowable<TtsResult> flowable = super.startTts(credentialProvider, word, language, gender, audioRoute, leftVolume, rightVolume);
              if (flowable != null) { return flowable; }

              NetworkState networkState = NetworkState.from(context);
              // A single network failure in requestGoogleAudio is enough to send later calls to
              // synthesizeDog until the listener reports Google available again.
              if (networkState.isGoogleAvailable() && !googleUnavailable && EngineSupport.supports(language, gender)) {
                     return synthesizeGoogle(credentialProvider, word, language, gender, audioRoute, leftVolume, rightVolume);
              } else {
                     return synthesizeDog(credentialProvider, word, language, gender, audioRoute, leftVolume, rightVolume);
              }
       }

       @Override
       public String getEngineId() {
              // Attached to every TtsResult built here and used to look up this engine's
              // credential.
              return "CH";
       }

       /**
        * Ignores null and swallows every Throwable, so closing streams or OkHttp responses in
        * cleanup paths cannot raise a new failure.
        */
       public static void closeQuietly(Closeable closeable) {
              if (closeable != null) {
                     try {
                            closeable.close();
                     } catch (Throwable e) {
                     }
              }
       }

       /**
        * Builds a Flowable that, on subscription on an io thread, checks the cache directory,
        * emits the 30010 result, obtains a credential and a stub, and sends one SynthesisRequest.
        * All later results come from AudioStreamObserver. A missing directory, credential or stub
        * each emit an error result and then complete.
        */
       public Flowable<TtsResult> synthesizeDog(final CredentialProvider credentialProvider, final String payload, final TranslateLanguage2 language, final VoiceGender gender, final AudioRoute audioRoute, final float leftVolume, final float rightVolume) {
              return Flowable.create((FlowableEmitter<TtsResult> emitter) -> {
                     // The directory is created only when it is missing or is not a directory, and
                     // the request fails only if that creation fails as well.
                     if ((!cacheDir.exists() || !cacheDir.isDirectory()) && !cacheDir.mkdirs()) {
                            log("speakDog error : ERR_TTS_CACHE_FILE");
                            emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_CACHE_FILE, payload, language, getEngineId()));
                            emitter.onComplete();
                            return;
                     }
                     final long start = System.currentTimeMillis();
                     log("speakDog preparing");
                     emitter.onNext(TtsResult.obtain(30010, payload, "", language, getEngineId()));
                     Credential credential = credentialProvider.getCredential(getEngineId());
                     if (credential == null) {
                            log("speakDog error tryToGetCredential failed");
                            emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_UNKNOWN.extraMsg("Credential is null"), payload, language, getEngineId()));
                            emitter.onComplete();
                            return;
                     }
                     TtsGrpc.TtsStub stub = createDogStub(credential);
                     if (stub == null) {
                            log("speakDog error tryToGetApi failed");
                            emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_UNKNOWN.extraMsg("DogTtsStub is null"), payload, language, getEngineId()));
                            emitter.onComplete();
                            return;
                     }
                     // A subscriber that cancelled while the credential and stub were being
                     // prepared gets nothing more, and no request is sent.
                     if (emitter.isCancelled()) {
                            return;
                     }
                     // Maps by ordinal, so the declaration order of VoiceGender must match the
                     // numbering of VoiceType: the first gender constant becomes VoiceType number
                     // 0.
                     VoiceType type = VoiceType.forNumber(gender.ordinal());
                     SynthesisRequest.Builder requestBuilder = SynthesisRequest.newBuilder().setText(payload).setSpeaker(AudioRoute.SPEAKER == audioRoute).setVoiceType(type).setLanguage(TranslateLanguage2.toTag(language));
                     if (AudioRoute.SPEAKER == audioRoute) {
                            requestBuilder.setSpeaker(true);
                            requestBuilder.setSpeakerDelayMs(SPEAKER_DELAY_MS);
                     }
                     SynthesisRequest request = requestBuilder.build();
                     StreamObserver<SynthesisResponse> observer = new AudioStreamObserver(this, audioRoute, emitter, start, payload, language, gender, leftVolume, rightVolume, stub);
                     // Opens the streaming call with the observer and sends the single request;
                     // responses then arrive at the observer from gRPC.
                     stub.synthesize(observer).onNext(request);
              }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).doOnCancel(
                  () -> PcmPlayer.getInstance().stopPlayback());
       }

       /**
        * Builds a Flowable that splits the text into chunks sized per language and requests each
        * chunk's MP3 in parallel. It then either writes them into one cached MP3 played by
        * MediaPlayerUtils or hands over to streamGoogle. Cancelling stops both players.
        */
       public Flowable<TtsResult> synthesizeGoogle(final CredentialProvider credentialProvider, final String payload, final TranslateLanguage2 language, final VoiceGender gender, final AudioRoute audioRoute, final float leftVolume, final float rightVolume) {
              return Flowable.create((FlowableEmitter<TtsResult> emitter) -> {
                     if ((!cacheDir.exists() || !cacheDir.isDirectory()) && !cacheDir.mkdirs()) {
                            log("speakGoogle error = ERR_TTS_CACHE_FILE");
                            emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_CACHE_FILE, payload, language, getEngineId()));
                            emitter.onComplete();
                            return;
                     }
                     log("speakGoogle preparing");
                     emitter.onNext(TtsResult.obtain(30010, payload, "", language, getEngineId()));
                     // Example: Japanese or Korean text is split with 100 and 50, and other
                     // languages with 200 and 100.
                     List<String> chunks = TextSplitter.splitText(payload, getChunkSizeForLanguage(language), getChunkLimitForLanguage(language));
                     // Many chunks are streamed on API 23+, the rest are downloaded first and played as one file.
                     if (chunks.size() <= THREAD_POOL_SIZE || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            final List<byte[]> list = new ArrayList<>();
                            List<Future<byte[]>> futures = new ArrayList<>();
                            for (int i = 0; i < chunks.size(); i++) {
                                   String chunk = chunks.get(i);
                                   // Every request is submitted before any result is awaited, so
                                   // the downloads overlap, and their order in futures is the
                                   // order in which they are written.
                                   Future<byte[]> future = requestGoogleAudio(TranslateLanguage2.toTag(language), chunk, false);
                                   futures.add(future);
                            }
                            // On the speaker route a silent MP3 of SPEAKER_DELAY_MS goes first in
                            // the file, ahead of the speech.
                            if (AudioRoute.SPEAKER == audioRoute) {
                                   byte[] bytes = SilentAudioAssets.readSilentMp3(context, SPEAKER_DELAY_MS);
                                   list.add(bytes);
                            }
                            for (Future<byte[]> future2 : futures) {
                                   // get blocks this io thread until each download finishes. A
                                   // download that failed inside requestGoogleAudio returns an
                                   // empty array and is skipped.
                                   byte[] data = future2.get();
                                   if (data.length > 0) {
                                          list.add(data);
                                   }
                            }
                            // With no audio collected, the request falls back to synthesizeDog and
                            // forwards its results, error and completion. setDisposable ties that
                            // subscription to this emitter, so cancelling here also cancels it.
                            if (list.isEmpty()) {
                                   Flowable<TtsResult> flow = synthesizeDog(credentialProvider, payload, language, gender, audioRoute, leftVolume, rightVolume);
                                   emitter.setDisposable(flow.subscribe(ttsResult -> emitter.onNext(ttsResult), error -> emitter.onError(error), () -> emitter.onComplete()));
                                   return;
                            }
                            // The MP3 is written straight to its final cache name, chunk by chunk
                            // in request order.
                            final File cacheFile = cacheFile(payload, language, gender, audioRoute, ".mp3");
                            FileOutputStream fos = null;
                            try {
                                   fos = new FileOutputStream(cacheFile);
                                   for (byte[] chunk2 : list) {
                                          fos.write(chunk2);
                                   }
                            } catch (Exception ex) {
                                   ex.printStackTrace();
                                   log("speakGoogle error : " + describeError(ex));
                                   emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_CACHE_FILE, payload, language, getEngineId()));
                                   emitter.onComplete();
                                   return;
                            } finally {
                                   closeQuietly(fos);
                            }
                            // The route is switched only after the file is complete, just before
                            // playback.
                            if (AudioRoute.SPEAKER == audioRoute) {
                                   AudioControl.get().toggleToSpeaker();
                            } else {
                                   AudioControl.get().toggleToDefault();
                            }
                            if (emitter.isCancelled()) {
                                   return;
                            }
                            // A random 32-character id, a UUID without its dashes, lets the
                            // PlaybackListener pick out this playback's events from the shared
                            // player.
                            final String sessionId = UUID.randomUUID().toString().replaceAll("-", "");
                            PlaybackListener listener = new PlaybackListener(this, sessionId, emitter, payload, language, cacheFile);
                            // The listener is added before play is called, so it is in place for
                            // this session's first events.
                            MediaPlayerUtils.getInstance(context).addOnMediaListener(listener);
                            MediaPlayerUtils.getInstance(context).play(sessionId, cacheFile.getPath(), leftVolume, rightVolume, null);
                            return;
                     }
                     streamGoogle(emitter, chunks, payload, language, gender, audioRoute, leftVolume, rightVolume);
              }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).doOnCancel(() -> {
                     MediaPlayerUtils.getInstance(this.context).stop();
                     PcmPlayer.getInstance().stopPlayback();
              });
       }

       @Override
       public void onGoogleAvailableStateChanged(boolean available) {
              this.googleStatusKnown = true;
              this.googleUnavailable = !available;
       }

       @RequiresApi(api = 23)
       public final void streamGoogle(final FlowableEmitter<TtsResult> emitter, final List<String> parts, final String word, final TranslateLanguage2 language, final VoiceGender gender, final AudioRoute audioRoute, final float leftVolume, final float rightVolume) {
              log("speakGoogleStreaming");

              List<Future<byte[]>> futures = new ArrayList<>();
              for (int i = 0; i < parts.size(); i++) {
                     String chunk = parts.get(i);
                     // Unlike the download-first path, these requests are submitted with true as
                     // the third argument.
                     Future<byte[]> future = requestGoogleAudio(TranslateLanguage2.toTag(language), chunk, true);
                     futures.add(future);
              }

              FileOutputStream outputStream = null;
              final File cacheFile = cacheFile(word, language, gender, audioRoute, ".mp3");
              if (emitter.isCancelled()) {
                     return;
              }

              // This replaces any callback on the shared PcmPlayer; each of onStop and onCompleted
              // clears it after reporting.
              PcmPlayer.getInstance().setCallback(new PcmPlayer.PlaybackCallback() {
                     @Override
                     public void onStart() {
                            log("play start.");
                            emitter.onNext(TtsResult.obtain(30020, word, "", language, getEngineId()));
                     }

                     @Override
                     public void onStop() {
                            if (!FileUtils.delete(cacheFile)) {
                                   log("delete file failed : " + cacheFile);
                            }
                            emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_UNKNOWN.extraMsg("unknown"), word, language, getEngineId()));
                            emitter.onComplete();

                            PcmPlayer.getInstance().clearCallback();
                     }

                     @Override
                     public void onCompleted() {
                            emitter.onNext(TtsResult.obtain(30030, word, cacheFile.getPath(), language, getEngineId()));
                            emitter.onComplete();

                            PcmPlayer.getInstance().clearCallback();
                     }
              });

              // The sample rate is fixed at 24000 here, so every PCM block from
              // AudioConverter.mp32pcm is played at that rate.
              PcmPlayer.getInstance().startWithVolume(24000, 1.0F, leftVolume, rightVolume);

              if (AudioRoute.SPEAKER == audioRoute) {
                     AudioControl.get().toggleToSpeaker();
              } else {
                     AudioControl.get().toggleToDefault();
              }

              try {
                     outputStream = new FileOutputStream(cacheFile);
                     // On the speaker route the silence is both written to the MP3 file and queued
                     // as PCM, so the saved file and the live playback start with the same delay.
                     if (AudioRoute.SPEAKER == audioRoute) {
                            outputStream.write(SilentAudioAssets.readSilentMp3(context, SPEAKER_DELAY_MS));
                            final byte[] silencePcm = SilentAudioAssets.readSilentPcm(context, SPEAKER_DELAY_MS);
                            PcmPlayer.getInstance().writeBytes(silencePcm);
                     }

                     for (Future<byte[]> future3 : futures) {
                            byte[] audio = future3.get();
                            // An empty chunk deletes the file, emits ERR_TTS_UNKNOWN and stops
                            // reading further chunks.
                            if (audio == null || audio.length <= 0) {
                                   if (!FileUtils.delete(cacheFile)) {
                                          log("delete file failed : " + cacheFile);
                                   }
                                   emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_UNKNOWN.extraMsg("unknown"), word, language, getEngineId()));
                                   emitter.onComplete();
                                   break;
                            }
                            outputStream.write(audio);
                            // Each MP3 chunk is decoded on its own and queued at once, so early
                            // chunks can play while later downloads are still pending.
                            byte[] pcm = AudioConverter.mp32pcm(audio);
                            PcmPlayer.getInstance().writeBytes(pcm);
                     }

                     PcmPlayer.getInstance().sendComplete();
              } catch (Exception ex) {
                     LogUtils.e(TAG, ex);
                     log("speakGoogleStreaming error : " + describeError(ex));
                     emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_CACHE_FILE, word, language, getEngineId()));
                     emitter.onComplete();
              } finally {
                     closeQuietly(outputStream);
              }
       }

       /**
        * Runs one HTTP GET through TaskRunner and returns its future. The result is the body of a
        * successful response with an audio content type, and an empty array in every other case,
        * including network exceptions.
        */
       public final Future<byte[]> requestGoogleAudio(final String language, final String payload, final boolean useCache) {
              return TaskRunner.submit(new Callable<byte[]>() {
                     @Override
                     public byte[] call() throws Exception {
                            byte[] bytes = new byte[0];
                            Response response = null;
                            try {
                                   okhttp3.Request request;
                                   StringBuilder builder = new StringBuilder();
                                   // The query adds total, idx, textlen, the UTF-8 encoded text as
                                   // q, and the language tag as tl. textlen is the Java string
                                   // length, for example 5 for "hello".
                                   builder.append("https://translate.google.com/translate_tts?ie=UTF-8&client=tw-ob&ttsspeed=1");
                                   builder.append("&total=1&idx=0");
                                   builder.append("&textlen=" + payload.length());
                                   builder.append("&q=" + URLEncoder.encode(payload, "utf-8"));
                                   builder.append("&tl=" + language);
                                   request = new okhttp3.Request.Builder().url(builder.toString()).get().build();
                                   response = httpClient.newCall(request).execute();
                                   if (response != null) {
                                          String contentType = response.headers().get(CONTENT_TYPE_HEADER);
                                          if (contentType == null) {
                                                 contentType = "";
                                          }
                                          // A missing header counts as empty and the value is
                                          // lower-cased, so only types starting with "audio", such
                                          // as audio/mpeg, are accepted.
                                          contentType = contentType.toLowerCase();
                                          if (response.isSuccessful() && contentType.startsWith("audio")) {
                                                 bytes = response.body().bytes();
                                          } else {
                                                 // A rejected response logs its code and body text
                                                 // and leaves bytes empty.
                                                 LogUtils.e(TAG, "HTTP CODE: " + response.code() + ", ERROR MSG: " + new String(response.body().bytes()));
                                          }
                                   }
                            } catch (Exception e) {
                                   LogUtils.e(TAG, "synthesize", e);
                                   ErrorCode code = ErrorCode.fromException(e, ErrorCode.ERR_TTS_UNKNOWN.extraMsg(e.getMessage()));
                                   // Only timeout, access and unknown-host errors mark Google as
                                   // unavailable; other failures just yield an empty result.
                                   if (code == ErrorCode.ERR_NETWORK_TIMEOUT || code == ErrorCode.ERR_NETWORK_ACCESS || code == ErrorCode.ERR_NETWORK_UNKNOWN_HOST) {
                                          googleUnavailable = true;
                                   }
                            } finally {
                                   // The response is closed in every case, after its body has been
                                   // read.
                                   closeQuietly(response);
                            }

                            return bytes;
                     }
              }, useCache);
       }

       /**
        * Chunk size passed to TextSplitter: 100 for Japanese and Korean, and 200 for every other
        * language.
        */
       public static int getChunkSizeForLanguage(TranslateLanguage2 language) {
              return (TranslateLanguage2.ja_JP == language || TranslateLanguage2.ko_KR == language) ? 100 : 200;
       }

       /**
        * Second size passed to TextSplitter: 50 for Japanese and Korean, and 100 otherwise.
        */
       public static int getChunkLimitForLanguage(TranslateLanguage2 language) {
              return (TranslateLanguage2.ja_JP == language || TranslateLanguage2.ko_KR == language) ? 50 : 100;
       }

       /**
        * Each call builds a new plaintext channel to engineConfig.interface_url, with an
        * AuthInterceptor holding the credential's app id, token and address, and gzip enabled.
        * shutdownChannel closes it when the stream ends or fails.
        */
       public final TtsGrpc.TtsStub createDogStub(Credential credential) {
              return TtsGrpc.newStub(OkHttpChannelBuilder.forTarget(engineConfig.interface_url).usePlaintext().intercept(new AuthInterceptor(credential.getAppId(), credential.getToken(), credential.getAddress())).build()).withCompression("gzip");
       }

       public final void initHttpClient() {
              OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
              TimeUnit timeUnit = TimeUnit.MILLISECONDS;
              // Both the connect timeout and the read timeout are 10000 ms, that is 10 seconds.
              this.httpClient = clientBuilder.connectTimeout(10000L, timeUnit).readTimeout(10000L, timeUnit).build();
       }

       /**
        * Casts the stub's channel to ManagedChannel, as built by createDogStub. It skips null or
        * already shut down channels, otherwise it shuts down and blocks for up to timeoutSeconds.
        * An interruption is only logged.
        */
       public final void shutdownChannel(TtsGrpc.TtsStub stub, long timeoutSeconds) {
              if (stub != null) {
                     ManagedChannel channel = (ManagedChannel) stub.getChannel();
                     if (channel != null && !channel.isShutdown()) {
                            try {
                                   channel.shutdown().awaitTermination(timeoutSeconds, TimeUnit.SECONDS);
                            } catch (InterruptedException e) {
                                   log("Error shutting down the gRPC channel. " + describeError(e));
                            }
                     }
              }
       }
}
