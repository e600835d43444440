/*
 * Stand-in for the maker's gRPC services (a server that can't be had): one server on 127.0.0.1
 * serving text translation (Google's v3beta1 TranslationService), image OCR, streaming speech
 * recognition and speech synthesis. Every call must carry a token the stand-in cloud backend issued; others are
 * refused. The answers come from standin.Answers: computed from the input, never fixed.
 */
package standin.grpc;

import com.google.cloud.translate.v3beta1.TranslateTextRequest;
import com.google.cloud.translate.v3beta1.TranslateTextResponse;
import com.google.cloud.translate.v3beta1.Translation;
import com.google.cloud.translate.v3beta1.TranslationServiceGrpc;

import com.google.protobuf.ByteString;

import io.grpc.InsecureServerCredentials;
import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.Status;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.StreamObserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import proto.AudioMetadata;
import proto.SynthesisRequest;
import proto.SynthesisResponse;
import proto.TtsGrpc;

import speech.RecognitionConfig;
import speech.SpeechAlternative;
import speech.SpeechGrpc;
import speech.SpeechResult;
import speech.StreamingConfig;
import speech.StreamingRequest;
import speech.StreamingResponse;
import standin.Answers;
import vision.BlockPolygon;
import vision.ImageOcrGrpc;
import vision.ImageOcrRequest;
import vision.ImageOcrResponse;
import vision.OcrTextBlock;
import vision.PolygonVertex;

/**
 * Starts a plaintext gRPC server on a free loopback port as soon as it is constructed. All four
 * services sit behind one interceptor, which closes a call with UNAUTHENTICATED before any handler
 * runs when the token header is missing or the given predicate rejects it. target() reports the
 * port the server was given, so it is only useful between construction and stop(). stop() uses
 * shutdownNow, which cancels calls in flight instead of letting them finish.
 */
public class GrpcServices {
    public static final Metadata.Key<String> TOKEN = Metadata.Key.of("token", Metadata.ASCII_STRING_MARSHALLER);

    private final Server server;

    /**
     * @param tokens says whether a token was issued by the backend and is still valid
     */
    public GrpcServices(Predicate<String> tokens) throws IOException {
        ServerInterceptor auth = new ServerInterceptor() {
            @Override
            public <ReqT, RespT> ServerCall.Listener<ReqT> interceptCall(ServerCall<ReqT, RespT> call, Metadata headers, ServerCallHandler<ReqT, RespT> next) {
                String token = headers.get(TOKEN);
                if (token == null || !tokens.test(token)) {
                    call.close(Status.UNAUTHENTICATED.withDescription("token not issued or expired"), new Metadata());
                    return new ServerCall.Listener<ReqT>() {
                    };
                }
                return next.startCall(call, headers);
            }
        };
        server = OkHttpServerBuilder.forPort(new InetSocketAddress("127.0.0.1", 0), InsecureServerCredentials.create())
                .addService(ServerInterceptors.intercept(new TranslationService(), auth))
                .addService(ServerInterceptors.intercept(new OcrService(), auth))
                .addService(ServerInterceptors.intercept(new SpeechService(), auth))
                .addService(ServerInterceptors.intercept(new SynthesisService(), auth))
                .build()
                .start();
    }

    /** The address engines take as their interface_url. */
    public String target() {
        return "127.0.0.1:" + server.getPort();
    }

    public void stop() {
        server.shutdownNow();
    }

    /** Each text comes back tagged with the target language. */
    static class TranslationService extends TranslationServiceGrpc.TranslationServiceImplBase {
        @Override
        public void translateText(TranslateTextRequest request, StreamObserver<TranslateTextResponse> responseObserver) {
            TranslateTextResponse.Builder response = TranslateTextResponse.newBuilder();
            // Cloud Translation rejects a request that has no parent and reports
            // detected_language_code when no source language is given; this stub does neither. It
            // also ignores the source language, MIME type and model fields, and returns one
            // translation for each content string in request order.
            for (String text : request.getContentsList()) {
                response.addTranslations(Translation.newBuilder()
                        .setTranslatedText(Answers.translate(text, request.getTargetLanguageCode())));
            }
            responseObserver.onNext(response.build());
            responseObserver.onCompleted();
        }
    }

    /** Reads a QR code in the image; an image without one gives an unsuccessful, empty answer. */
    static class OcrService extends ImageOcrGrpc.ImageOcrImplBase {
        @Override
        public void recognize(ImageOcrRequest request, StreamObserver<ImageOcrResponse> responseObserver) {
            Answers.Qr qr = null;
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(request.getImage().getContent().toByteArray()));
                if (image != null) {
                    int w = image.getWidth(), h = image.getHeight();
                    qr = Answers.readQr(image.getRGB(0, 0, w, h, null, 0, w), w, h);
                }
            } catch (IOException e) {
                responseObserver.onError(Status.INVALID_ARGUMENT.withDescription("not an image").asRuntimeException());
                return;
            }
            ImageOcrResponse.Builder response = ImageOcrResponse.newBuilder().setSuccess(qr != null);
            if (qr != null) {
                String translated = request.getTranslate() ? Answers.translate(qr.text, request.getTargetLanguage()) : "";
                BlockPolygon.Builder polygon = BlockPolygon.newBuilder();
                for (int[] corner : qr.corners) {
                    polygon.addVertices(PolygonVertex.newBuilder().setX(corner[0]).setY(corner[1]));
                }
                response.setContent(qr.text).setSecondaryContent(translated)
                        .addBlocks(OcrTextBlock.newBuilder().setContent(qr.text).setSecondaryContent(translated).setBoundingPoly(polygon));
            }
            responseObserver.onNext(response.build());
            responseObserver.onCompleted();
        }
    }

    /**
     * Describes the streamed audio: an interim result whenever the description changes, then a
     * final one when the client half-closes, when a single utterance is followed by the configured
     * silence, or when the maximum duration is reached.
     */
    static class SpeechService extends SpeechGrpc.SpeechImplBase {
        @Override
        public StreamObserver<StreamingRequest> streamingRecognize(StreamObserver<StreamingResponse> responses) {
            return new StreamObserver<StreamingRequest>() {
                StreamingConfig config;
                final ByteArrayOutputStream audio = new ByteArrayOutputStream();
                String interim = "";
                boolean done;

                @Override
                public synchronized void onNext(StreamingRequest request) {
                    if (done) return;
                    if (request.hasStreamingConfig()) {
                        config = request.getStreamingConfig();
                        return;
                    }
                    if (config == null) {
                        finish(Status.INVALID_ARGUMENT.withDescription("streaming_config must come first"));
                        return;
                    }
                    if (config.getConfig().getEncoding() != RecognitionConfig.AudioEncoding.LINEAR16) {
                        finish(Status.INVALID_ARGUMENT.withDescription("only LINEAR16 audio"));
                        return;
                    }
                    byte[] chunk = request.getAudioContent().toByteArray();
                    audio.write(chunk, 0, chunk.length);
                    int rate = Math.max(1, config.getConfig().getSampleRateHertz());
                    float[] samples = Answers.pcm16(audio.toByteArray(), audio.size());
                    String text = Answers.describeSpeech(samples, rate);
                    long millis = samples.length * 1000L / rate;
                    java.util.List<int[]> segments = Answers.voicedSegments(samples, rate);
                    long silenceMillis = segments.isEmpty() ? 0 : (samples.length - segments.get(segments.size() - 1)[1]) * 1000L / rate;
                    boolean endOfUtterance = config.getSingleUtterance() && !segments.isEmpty()
                            && silenceMillis >= config.getEndOfSilenceMillis();
                    if (endOfUtterance || (config.getMaxDurationMillis() > 0 && millis >= config.getMaxDurationMillis())) {
                        finish(null);
                    } else if (!text.equals(interim) && config.getInterimResults()) {
                        interim = text;
                        responses.onNext(response(text, false));
                    }
                }

                @Override
                public synchronized void onError(Throwable t) {
                    done = true;
                }

                @Override
                public synchronized void onCompleted() {
                    finish(null);
                }

                private void finish(Status error) {
                    if (done) return;
                    done = true;
                    if (error != null) {
                        responses.onError(error.asRuntimeException());
                        return;
                    }
                    int rate = config == null ? 1 : Math.max(1, config.getConfig().getSampleRateHertz());
                    String text = Answers.describeSpeech(Answers.pcm16(audio.toByteArray(), audio.size()), rate);
                    if (!text.isEmpty()) responses.onNext(response(text, true));
                    responses.onCompleted();
                }

                private StreamingResponse response(String transcript, boolean isFinal) {
                    SpeechAlternative.Builder alternative = SpeechAlternative.newBuilder().setTranscript(transcript);
                    SpeechResult.Builder result = SpeechResult.newBuilder()
                            .setLanguageCode(config.getConfig().getLanguageCode()).setIsFinal(isFinal);
                    if (config.getTranslationEnabled() && !config.getTargetLanguageCode().isEmpty()) {
                        alternative.setTranslation(Answers.translate(transcript, config.getTargetLanguageCode()));
                        result.setTargetLanguageCode(config.getTargetLanguageCode());
                    }
                    return StreamingResponse.newBuilder().addResults(result.addAlternatives(alternative)).build();
                }
            };
        }
    }

    /**
     * Answers the first request with its audio metadata, then 16-bit mono PCM in chunks of a tenth
     * of a second: the speaker delay of silence, then a tone of SECONDS_PER_CHAR a character.
     */
    static class SynthesisService extends TtsGrpc.TtsImplBase {
        static final int SAMPLE_RATE = 16000;
        static final float SECONDS_PER_CHAR = 0.08f;

        @Override
        public StreamObserver<SynthesisRequest> synthesize(StreamObserver<SynthesisResponse> responses) {
            return new StreamObserver<SynthesisRequest>() {
                boolean answered;

                @Override
                public synchronized void onNext(SynthesisRequest request) {
                    if (answered) return;
                    answered = true;
                    responses.onNext(SynthesisResponse.newBuilder().setType(SynthesisResponse.Type.AUDIO_METADATA)
                            .setMetadata(AudioMetadata.newBuilder().setSampleRateHertz(SAMPLE_RATE).setChannelCount(1).setBitsPerSample(16)).build());
                    int silence = request.getSpeaker() ? request.getSpeakerDelayMs() * SAMPLE_RATE / 1000 : 0;
                    int total = silence + Math.round(request.getText().codePointCount(0, request.getText().length()) * SECONDS_PER_CHAR * SAMPLE_RATE);
                    byte[] pcm = new byte[2 * total];
                    for (int i = silence; i < total; i++) {
                        short s = (short) (8000 * Math.sin(2 * Math.PI * 220 * i / SAMPLE_RATE));
                        pcm[2 * i] = (byte) s;
                        pcm[2 * i + 1] = (byte) (s >> 8);
                    }
                    for (int start = 0; start < pcm.length; start += SAMPLE_RATE / 5) {
                        responses.onNext(SynthesisResponse.newBuilder().setType(SynthesisResponse.Type.AUDIO_CONTENT)
                                .setAudioContent(ByteString.copyFrom(pcm, start, Math.min(SAMPLE_RATE / 5, pcm.length - start))).build());
                    }
                    responses.onCompleted();
                }

                @Override
                public void onError(Throwable t) {
                }

                @Override
                public void onCompleted() {
                }
            };
        }
    }
}
