/*
 * Translates text through a gRPC translation service at the host in engineConfig.interface_url,
 * using a credential fetched for each request from the caller's CredentialProvider. translate2
 * builds a fresh channel and asynchronous stub on an io-scheduler thread and emits a start result
 * with code 20010. It then hands the reply to ResponseObserver, which emits the code 20020 or
 * error result, completes the Flowable and shuts the channel down. translateSync does the same
 * with a blocking stub and returns the text or null, shutting its channel in a finally block. Both
 * paths first defer to the base class and use its result when that is non-null.
 */
package app.translate;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Context;
import android.text.TextUtils;

import app.tts.AuthInterceptor;
import app.tts.Credential;
import app.tts.CredentialProvider;

import com.google.cloud.translate.v3beta1.TranslateTextRequest;
import com.google.cloud.translate.v3beta1.TranslateTextResponse;
import com.google.cloud.translate.v3beta1.TranslationServiceGrpc;

import io.grpc.ManagedChannel;


import io.grpc.okhttp.OkHttpChannelBuilder;

import java.util.concurrent.TimeUnit;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;
import link.zhidou.zdlibrary.net.NetworkState;

import io.grpc.stub.StreamObserver;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

/**
 * 基于Grpc方式调用google的云服务进行翻译的引擎
 */
public class GoogleTranslateEngine extends AbstractTranslateEngine implements NetworkState.OnGoogleAvailableStateChangedListener {

    public GoogleTranslateEngine(Context context, EngineConfig engineConfig) {
        super(context, engineConfig);
    }

    @Override
    public String getEngineId() {
        // Engine id passed to CredentialProvider.getCredential and stamped on every
        // TranslateResult this engine emits.
        return "BE";
    }

    @Override
    public Flowable<TranslateResult> translate2(CredentialProvider credentialProvider, TranslateLanguage2 language4Orig, TranslateLanguage2 language4Trans, String content) {
        log("translate");
        // A non-null Flowable from the base class is returned unchanged, so in that case no
        // credential is fetched and no channel is opened.
        Flowable<TranslateResult> flowable = super.translate2(credentialProvider, language4Orig, language4Trans, content);
        if (flowable != null) {
            return flowable;
        }
        // The body runs once per subscription on Schedulers.io, so each subscriber gets its own
        // credential lookup, channel and request. BUFFER keeps every emitted result when the
        // downstream is slow.
        return Flowable.create((FlowableEmitter<TranslateResult> emitter) -> {
            log("translate start");
            // The start result carries code 20010 and an empty translation and is emitted before
            // any network work, so subscribers see it even when the credential lookup fails next.
            emitter.onNext(TranslateResult.obtain(20010, content, "", language4Orig, language4Trans, getEngineId()));
            TranslationServiceGrpc.TranslationServiceStub stub = null;
            //获取Credential用于网络请求的授权
            final Credential credential = credentialProvider.getCredential(getEngineId());

            if (credential != null) {
                stub = createStub(credential);
            } else {
                // Without a credential no channel is built, and the subscriber receives the start
                // result, an ERR_TRANS_GET_API_FAILED result, then completion.
                log("translate getCredential failed!");
                emitter.onNext(TranslateResult.error(ErrorCode.ERR_TRANS_GET_API_FAILED, content, language4Orig, language4Trans, getEngineId()));
                emitter.onComplete();
                return;
            }

            if (stub != null) {
                log("translate create TranslateTextRequest - " + content);
                // The request holds a single content entry, so the translation at index 0 of the
                // reply is the one ResponseObserver reads; the language codes come from
                // TranslateLanguage2.toTag.
                stub.translateText(TranslateTextRequest.newBuilder()
                                // 待翻译的文字
                                .addContents(content)
                                // 翻译的源语言
                                .setSourceLanguageCode(TranslateLanguage2.toTag(language4Orig))
                                // 翻译的目标语言
                                .setTargetLanguageCode(TranslateLanguage2.toTag(language4Trans))
                                .build(),
                        // 回调翻译的结果
                        new ResponseObserver(stub, emitter,
                                content,
                                language4Orig,
                                language4Trans));
            } else {
                // Emits the same error result and completion as the missing-credential branch
                // above.
                log("translate tryToGetApi failed!");
                emitter.onNext(TranslateResult.error(ErrorCode.ERR_TRANS_GET_API_FAILED, content, language4Orig, language4Trans, getEngineId()));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }

    @Override
    public String translateSync(CredentialProvider credentialProvider, TranslateLanguage2 language4Orig, TranslateLanguage2 language4Trans, String content) {
        // As in translate2, a non-null base-class result short-circuits the call.
        String result = super.translateSync(credentialProvider, language4Orig, language4Trans, content);
        if(result!=null){
            return result;
        }
        log("translate start");
        TranslationServiceGrpc.TranslationServiceBlockingStub stub = null;
        //获取Credential用于网络请求的授权
        final Credential credential = credentialProvider.getCredential(getEngineId());

        if (credential != null) {
            stub = createBlockingStub(credential);
        } else {
            log("translate getCredential failed!");
            // Null is this method's failure signal: it is returned for a missing credential, a
            // failed call and an empty translation alike.
            return null;
        }

        if (stub == null) {
            log("translate tryToGetApi failed!");
            return null;
        }

        if (stub != null) {
            log("translate create TranslateTextRequest");
            TranslateTextRequest request = TranslateTextRequest.newBuilder()
                    .addContents(content)
                    .setSourceLanguageCode(TranslateLanguage2.toTag(language4Orig))
                    .setTargetLanguageCode(TranslateLanguage2.toTag(language4Trans))
                    .build();
            String translatedText;
            try {
                // Blocks the calling thread until the reply arrives or the call fails; any
                // exception, including one from reading index 0 of an empty translations list,
                // lands in the catch and yields null.
                TranslateTextResponse response = stub.translateText(request);
                translatedText = response.getTranslations(0).getTranslatedText();
            } catch (Exception exception) {
                return null;
            } finally {
                // Runs both after success and before the catch's return, so the channel built by
                // createBlockingStub is shut down on every path that reached the request, waiting
                // up to 5 seconds.
                releaseBlockingStub(stub, 5L);
            }
            log("onNext:" + translatedText);
            // An empty translated string is reported as null, the same as a failure.
            return TextUtils.isEmpty(translatedText) ? null : translatedText;
        }
        return null;
    }

    @Override
    public void onGoogleAvailableStateChanged(boolean isAvailable) {

    }

    /**
     * Each call builds a new ManagedChannel owned by the returned stub, which the caller must
     * release with releaseBlockingStub. The AuthInterceptor is given the credential's app id,
     * token and address and is attached to every call on that channel.
     */
    public final TranslationServiceGrpc.TranslationServiceBlockingStub createBlockingStub(final Credential credential) {
        String host = engineConfig.interface_url;

        ManagedChannel managedChannel = OkHttpChannelBuilder
                .forTarget(host)
                .usePlaintext()
                .intercept(new AuthInterceptor(credential.getAppId(), credential.getToken(), credential.getAddress()))
                .build();
        log("tryToGetApi got");

        TranslationServiceGrpc.TranslationServiceBlockingStub stub = TranslationServiceGrpc.newBlockingStub(managedChannel);
        return stub;
    }

    public final TranslationServiceGrpc.TranslationServiceStub createStub(final Credential credential) {
        String host = engineConfig.interface_url;

        ManagedChannel managedChannel = OkHttpChannelBuilder
                .forTarget(host)
                .usePlaintext()
                .intercept(new AuthInterceptor(credential.getAppId(), credential.getToken(), credential.getAddress()))
                .build();

        // Unlike the blocking stub, this one requests gzip compression; its channel is shut down
        // by ResponseObserver through releaseStub.
        TranslationServiceGrpc.TranslationServiceStub stub = TranslationServiceGrpc.newStub(managedChannel).withCompression("gzip");
        return stub;
    }

    /**
     * 如果通道尚未关闭，则关闭它并等待其终止
     */
    public final void releaseBlockingStub(final TranslationServiceGrpc.TranslationServiceBlockingStub stub, final long timeoutInSecond) {
        if (stub != null) {
            log("reclaim");
            // The cast holds because both stub factories above build their stubs directly over a
            // ManagedChannel.
            ManagedChannel channel = (ManagedChannel) stub.getChannel();
            if (channel != null && !channel.isShutdown()) {
                try {
                    // shutdown stops new calls, then awaitTermination waits up to timeoutInSecond
                    // seconds; its boolean result is not checked, so the method returns after the
                    // timeout even if calls are still running.
                    channel.shutdown().awaitTermination(timeoutInSecond, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // An interrupt during the wait is only logged, since shutdown has already been
                    // requested by this point.
                    log("Error shutting down the gRPC channel. " + describeError(e));
                }
            }
        }
    }

    /**
     * Same shutdown steps as releaseBlockingStub, applied to the asynchronous stub used by
     * translate2.
     */
    public final void releaseStub(final TranslationServiceGrpc.TranslationServiceStub stub, final long timeoutInSecond) {
        if (stub != null) {
            log("reclaim");
            ManagedChannel channel = (ManagedChannel) stub.getChannel();
            if (channel != null && !channel.isShutdown()) {
                try {
                    channel.shutdown().awaitTermination(timeoutInSecond, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    log("Error shutting down the gRPC channel. " + describeError(e));
                }
            }
        }
    }

    /**
     * Bridges one gRPC unary reply to the FlowableEmitter of a translate2 subscription. It keeps
     * the request's text and languages so every result it emits can echo them, and it keeps the
     * stub so it can shut that stub's channel down.
     */
    public class ResponseObserver implements StreamObserver<TranslateTextResponse> {
        public final FlowableEmitter<TranslateResult> emitter;
        public final String content;
        public final TranslateLanguage2 sourceLang;
        public final TranslateLanguage2 targetLang;
        public TranslationServiceGrpc.TranslationServiceStub stub;

        public ResponseObserver(final TranslationServiceGrpc.TranslationServiceStub stub, final FlowableEmitter<TranslateResult> emitter,
                                final String content,
                                final TranslateLanguage2 sourceLang,
                                final TranslateLanguage2 targetLang) {
            this.stub = stub;
            this.emitter = emitter;
            this.content = content;
            this.sourceLang = sourceLang;
            this.targetLang = targetLang;
        }

        @Override
        public void onNext(final TranslateTextResponse response) {
            log("onNext:" + response.getTranslations(0).getTranslatedText());
            // Reads the first translation, which matches the single content entry sent. It emits
            // that translation with code 20020 and completes the Flowable right away, before gRPC
            // calls onCompleted.
            emitter.onNext(TranslateResult.obtain(20020,
                    content,
                    response.getTranslations(0).getTranslatedText(),
                    sourceLang,
                    targetLang,
                    getEngineId()));
            emitter.onComplete();
        }

        @Override
        public void onCompleted() {
            log("onCompleted");
            // The channel is closed only here or in onError, after the unary call has finished, so
            // the shutdown does not cut off the reply.
            releaseStub(stub, 5L);
        }

        @Override
        public void onError(final Throwable throwable) {
            log("onError:" + describeError(throwable));
            // The throwable is mapped through ErrorCode.fromException, which is also given
            // ERR_TRANS_UNKNOWN with the throwable's message attached.
            ErrorCode err = ErrorCode.fromException(throwable, ErrorCode.ERR_TRANS_UNKNOWN.extraMsg(throwable.getMessage()));
            emitter.onNext(TranslateResult.error(err,
                    content,
                    sourceLang,
                    targetLang,
                    getEngineId()));
            // The error is delivered as a result item followed by onComplete, not as an Rx error,
            // so subscribers see failures in the same stream as translations.
            emitter.onComplete();
            releaseStub(stub, 5L);
        }
    }
}
