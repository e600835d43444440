package app.locale;

import app.tts.Credential;
import app.tts.TranslateResult;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;

import java.util.concurrent.atomic.AtomicBoolean;

import link.zhidou.app.base.BaseApp;
import link.zhidou.translate.engine.TranslateLanguage2;

import offline.CloudSpeechEngine;
import offline.RecognitionEngine;

import speech.SpeechGrpc;
import speech.SpeechResult;
import speech.StreamingRequest;
import speech.StreamingResponse;

/**
 * Live subtitles of a call: the 16-bit PCM that the call writes in as it records is streamed to
 * the streaming recognition service of the A9 engine (its configuration and channel), with
 * translation on. Each transcript comes back with its translation, interim then final.
 */
public class StreamingTranslator {
    private CloudSpeechEngine engine;
    private StreamObserver<StreamingRequest> requests;
    private boolean stopped;

    /**
     * Opens the stream with the first credential the source gives. The results complete once
     * stop() has ended the audio and the service has answered the rest.
     */
    public Flowable<TranslateResult> start(Flowable<Credential> credentials, String fromTag, String toTag, int sampleRate, int channelCount) {
        return credentials.take(1).concatMap(credential -> Flowable.<TranslateResult>create(emitter -> {
            CloudSpeechEngine engine = (CloudSpeechEngine) TranslateEngineManager.getInstance(BaseApp.getAppContext()).getDefaultEngine();
            SpeechGrpc.SpeechStub stub = engine.buildChannel(credential);
            AtomicBoolean shut = new AtomicBoolean();
            StreamObserver<StreamingRequest> stream = stub.streamingRecognize(new StreamObserver<StreamingResponse>() {
                @Override
                public void onNext(StreamingResponse response) {
                    if (response.getResultsCount() > 0 && response.getResults(0).getAlternativesCount() > 0) {
                        SpeechResult result = response.getResults(0);
                        emitter.onNext(new TranslateResult(result.getAlternatives(0).getTranscript(), result.getAlternatives(0).getTranslation(), result.getIsFinal()));
                    }
                }

                @Override
                public void onError(Throwable t) {
                    emitter.tryOnError(t);
                    if (shut.compareAndSet(false, true)) engine.shutdownChannel(stub, 5);
                }

                @Override
                public void onCompleted() {
                    emitter.onComplete();
                    if (shut.compareAndSet(false, true)) engine.shutdownChannel(stub, 5);
                }
            });
            emitter.setCancellable(() -> {
                synchronized (StreamingTranslator.this) {
                    if (requests == stream) requests = null;
                    stream.onError(Status.CANCELLED.asRuntimeException());
                }
                if (shut.compareAndSet(false, true)) engine.shutdownChannel(stub, 5);
            });
            engine.sendStreamConfig(stream, new TranslateLanguage2[]{TranslateLanguage2.from(fromTag)}, TranslateLanguage2.from(toTag),
                    sampleRate, channelCount, 2, RecognitionEngine.StopMode.RECORD, "");
            synchronized (this) {
                if (emitter.isCancelled()) return;
                this.engine = engine;
                requests = stream;
                // A stop that came before the stream opened ends it now.
                if (stopped) stop();
            }
        }, BackpressureStrategy.BUFFER));
    }

    /** Frames written before the stream opens or after stop() are dropped. */
    public synchronized void write(byte[] pcm) {
        if (requests != null) engine.sendAudioChunk(requests, pcm, pcm.length);
    }

    public synchronized void stop() {
        stopped = true;
        if (requests != null) engine.completeStream(requests);
        requests = null;
    }
}
