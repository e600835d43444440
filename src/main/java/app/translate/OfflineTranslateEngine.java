/*
 * Performs offline translation through the Iflytek AIKit SDK, routing every pair through
 * simplified Chinese. A pair with no Chinese side runs as source→zh_CN and then zh_CN→target,
 * while zh_CN/zh_TW conversions are done locally by ChineseConverter. translate2 preloads the
 * engine and chains two translateStream legs, feeding the first leg's 20020 text into the second.
 * translateStream opens an SDK session and feeds it text, and a TranslateListener gathers the
 * output and completes the emitter. The single handle field is shared by the stream, the listener
 * and cancellation. translateSync does the same pivot with blocking one-shot calls.
 */
package app.translate;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.aikit.core.AiHandle;
import com.iflytek.aikit.core.AiHelper;
import com.iflytek.aikit.core.AiOutput;
import com.iflytek.aikit.core.AiRequest;
import com.iflytek.aikit.core.AiResponse;
import com.iflytek.aikit.core.AiText;
import com.iflytek.aikit.core.JLibrary;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.tts.CredentialProvider;
import app.tts.IflytekTranslator;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

import chinese.ChineseConverter;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * <pre>
 *     desc   : 离线翻译引擎实现
 * </pre>
 */
public class OfflineTranslateEngine extends LanguageTagEngine {
    /**
     * Session currently in progress, or null. translateStream replaces it, the listener clears it
     * on end or timeout, and cancelling translate2 ends and clears it.
     */
    public AiHandle handle;
    /**
     * Records whether preload's last engineInit returned 0.
     */
    public boolean loaded = false;

    public OfflineTranslateEngine(Context context, EngineConfig config) {
        super(context, config);
    }

    /**
     * These static accessors let TranslateListener log through the engine and read, replace or
     * stop its handle. setHandle returns the handle it stored.
     */
    public static void logResult(OfflineTranslateEngine engine, String msg) {
        engine.log(msg);
    }

    public static void logEvent(OfflineTranslateEngine engine, String msg) {
        engine.log(msg);
    }

    public static AiHandle getHandle(OfflineTranslateEngine engine) {
        return engine.handle;
    }

    public static AiHandle setHandle(OfflineTranslateEngine engine, AiHandle handle) {
        engine.handle = handle;
        return handle;
    }

    public static int stopHandle(OfflineTranslateEngine engine, AiHandle handle) {
        return engine.stopTrans(handle);
    }

    /**
     * Writes the text as a "txt" payload into an open session. The caller treats 0 as success, and
     * the translated output arrives later through the registered listener, not through this return
     * value.
     */
    public final int feedData(AiHandle handle, String data) {
        AiText aiText = AiText.get("txt")
                .data(data)
                .valid();
        AiRequest request = AiRequest.builder().payload(aiText)
                .build();
        log("feedData " + data);
        return AiHelper.getInst().write(request, handle);
    }

    /**
     * Blocking call used by translateSync. The pair tag is passed both as "type=<tag>" under
     * params and as translateType, with no tag object, and the returned AiOutput holds the
     * response chunks directly.
     */
    public final AiOutput translateOneShot(String transType, String text) {
        AiText aiText = AiText.get("txt")
                .data(text)
                .valid();
        AiRequest request = AiRequest.builder().param("params", "type=" + transType)
                .param("translateType", transType)
                .payload(aiText)
                .build();
        return AiHelper.getInst().oneShotSync("ed4f63e83", request, null);
    }

    /**
     * Opens a streaming session for one pair tag using the same identifier string as engineInit
     * and oneShotSync. The tag object is handed back to every listener callback, which is how
     * TranslateListener tells its own session apart. Callers must check getCode() before feeding.
     */
    public final AiHandle startTrans(String transType, Object tag) {
        AiRequest request = AiRequest.builder().param("params", "type=" + transType)
                .param("translateType", transType)
                .build();
        log("startTrans " + transType);
        return AiHelper.getInst().start("ed4f63e83", request, tag);
    }

    /**
     * Returns -1 without calling the SDK for a null handle, otherwise the SDK's end code. It
     * leaves the handle field untouched, so callers null it themselves.
     */
    public final int stopTrans(AiHandle handle) {
        if (handle == null)
            return -1;
        log("stopTrans");
        int ret = AiHelper.getInst().end(handle);
        if (ret != 0) {
            log("stopTrans, end ret: " + ret);
        }
        return ret;
    }

    private void onTransFinished() {
    }

    /**
     * Translates one leg, one side of which must be Chinese, and emits one result (20020 or an
     * error) before completing. On the SDK path that result is emitted later by TranslateListener,
     * not inside this lambda. An IOException from ChineseConverter here reaches subscribers as
     * onError, because Flowable.create signals exceptions thrown by its source.
     */
    public final Flowable<TranslateResult> translateStream(TranslateLanguage2 fromLang, TranslateLanguage2 toLang, String text) {
        return Flowable.<TranslateResult>create(emitter -> {
                    //判断是否支持的翻译
                    boolean origLangSupported = fromLang == TranslateLanguage2.zh_CN || fromLang == TranslateLanguage2.zh_TW;
                    boolean transLangSupported = toLang == TranslateLanguage2.zh_CN || toLang == TranslateLanguage2.zh_TW;
                    // translate2 splits non-Chinese pairs into two legs, so this branch is only
                    // reached when two non-Chinese languages are passed in directly.
                    if (!origLangSupported && !transLangSupported) {
                        String msg = "transTask not support : " + fromLang + " -> " + toLang;
                        log(msg);
                        emitter.onNext(TranslateResult.error(ErrorCode.ERR_TRANS_UNKNOWN.extraMsg(msg), text, fromLang, toLang, getEngineId()));
                        emitter.onComplete();
                        return;
                    }

                    //两种都是简体或者繁体
                    if (origLangSupported && transLangSupported) {
                        // Chinese to Chinese needs no engine. zh_CN→zh_TW and zh_TW→zh_CN are
                        // converted locally, same-language pairs pass the text through, and only a
                        // 20020 is emitted, with no 20010 before it.
                        String transText = text;
                        //简体 -> 繁体
                        if (fromLang == TranslateLanguage2.zh_CN && toLang == TranslateLanguage2.zh_TW) {
                            transText = ChineseConverter.getInstance().toTraditional(text);
                        }
                        //繁体 -> 简体
                        else if (fromLang == TranslateLanguage2.zh_TW && toLang == TranslateLanguage2.zh_CN) {
                            transText = ChineseConverter.getInstance().toSimplified(text);
                        }
                        log("just skip");
                        emitter.onNext(TranslateResult.obtain(20020, text, transText, fromLang, toLang, getEngineId()));
                        emitter.onComplete();
                        return;
                    }
                    //只要有一个转简体
                    TranslateLanguage2 orig = origLangSupported ? TranslateLanguage2.zh_CN : fromLang;
                    // Pair tags are built on zh_CN, so a zh_TW side is mapped to zh_CN. For
                    // example, zh_TW→en_US builds the zh_CN→en_US tag, and the text is simplified
                    // before feeding.
                    TranslateLanguage2 dest = transLangSupported ? TranslateLanguage2.zh_CN : toLang;

                    // Keeps the caller's source language, because orig may have been rewritten to
                    // zh_CN.
                    TranslateLanguage2 origPassThrough = fromLang;

                    //组装 transTag 吐出去的语言
                    String transType = LanguageTagEngine.toPairTag(orig, dest);
                    log("transType=" + transType);
                    // A null or empty tag means the pair cannot be tagged, so the leg ends with an
                    // error result instead of opening a session.
                    if (TextUtils.isEmpty(transType)) {
                        final String msg = "transType not supported : " + fromLang.name() + " -> " + toLang;
                        emitter.onNext(TranslateResult.error(ErrorCode.ERR_TRANS_UNKNOWN.extraMsg(msg), text, fromLang, toLang, getEngineId()));
                        emitter.onComplete();
                        return;
                    }

                    long now = System.currentTimeMillis();
                    StringBuilder sb = new StringBuilder();
                    // Each call registers a fresh listener that holds this call's timestamp and
                    // buffer. The same timestamp is passed as the start tag, so callbacks from an
                    // earlier session are ignored.
                    JLibrary.getInst().registerListener("ed4f63e83", new TranslateListener(this, emitter, now, sb, text, fromLang, toLang));

                    //如果之前开启过的，先关闭
                    if (handle != null) {
                        // The handle field holds one session, so any session left by an earlier
                        // call is ended before a new one starts.
                        stopTrans(handle);
                    }
                    // If the subscriber cancelled while the old session was being ended, no new
                    // session is opened.
                    if (emitter.isCancelled()) {
                        return;
                    }

                    handle = startTrans(transType, now);
                    // A code of 0 means the session opened. Any other code ends the leg with an
                    // error result and nothing is fed.
                    if (handle.getCode() != 0) {
                        final String msg = "start trans failed code=" + handle.getCode();
                        log(msg);

                        emitter.onNext(TranslateResult.error(ErrorCode.ERR_TRANS_UNKNOWN.extraMsg(msg), text, fromLang, toLang, getEngineId()));
                        emitter.onComplete();
                        return;
                    }

                    // zh_TW text is simplified to match the zh_CN-based tag, then passed through
                    // passThrough together with the caller's original source language.
                    String wrapper = passThrough(origPassThrough, origPassThrough == TranslateLanguage2.zh_TW ? ChineseConverter.getInstance().toSimplified(text) : text);
                    int ret = feedData(handle, wrapper);
                    // On success nothing is emitted here. The listener emits 20020 and completes
                    // when the end or timeout event arrives.
                    if (ret != 0) {
                        final String msg = "feedData failed ret=" + ret;
                        log(msg);

                        emitter.onNext(TranslateResult.error(ErrorCode.ERR_TRANS_UNKNOWN.extraMsg(msg), text, fromLang, toLang, getEngineId()));
                        emitter.onComplete();
                        return;
                    }
                }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Runs engineInit on the resource directory under the Iflytek work dir and reports the outcome
     * as the Single's value (ERR_NONE or a load error), never as onError. The languages are only
     * checked for presence. If the SDK is not authorized yet, initEngine runs first and a failing
     * code from it is returned in place of preloading.
     */
    @Override
    public Single<ErrorCode> preload(TranslateLanguage2... languages) {
        Single<ErrorCode> preload;
        // A null or empty language list fails without touching the SDK.
        if (languages == null || languages.length <= 0) {
            preload = Single.just(ErrorCode.ERR_ENGINE_OFFLINE_LOAD_ERROR.extraMsg("preload language is null"));
        } else {
            preload = Single.create(emitter -> {
                //拿到资源文件
                AiRequest request = AiRequest.builder().param("res_dir", new File(IflytekTranslator.getWorkDir(context), "/resource").getPath())
                        .build();
                int ret = AiHelper.getInst().engineInit("ed4f63e83", request);
                log("preload ret:" + ret);
                if (ret != 0) {
                    loaded = false;
                    emitter.onSuccess(ErrorCode.ERR_ENGINE_OFFLINE_LOAD_ERROR.extraMsg("preload ret:" + ret));
                } else {
                    loaded = true;
                    emitter.onSuccess(ErrorCode.ERR_NONE);
                }
            });
        }
        // 引擎尚未初始化时，先加载引擎再预加载
        if (IflytekTranslator.isAuthorized()) {
            return preload;
        }

        // Only ERR_NONE from initEngine, compared by identity, continues to engineInit. Any other
        // code is passed on unchanged.
        return initEngine().flatMap(throwable -> {
            if (throwable == ErrorCode.ERR_NONE) {
                return preload;
            }
            return Single.just(throwable);
        });
    }

    @Override
    public Single<ErrorCode> initEngine() {
        // Authorizes the SDK with the app id, key and secret taken from engineConfig.
        return IflytekTranslator.initEngine(context, engineConfig.app_id, engineConfig.key, engineConfig.app_secret);
    }

    @Override
    public Single<Boolean> isAvailable() {
        // Reports only whether the SDK is authorized; whether resources were loaded is not
        // checked.
        return Single.just(IflytekTranslator.isAuthorized());
    }

    /**
     * Emits 20010 first, then the target-language result of two legs: source→zh_CN, and then
     * zh_CN→target applied to the first leg's 20020 text. Results other than 20020, errors
     * included, pass straight through. Every emitted result is relabelled with the caller's text
     * and languages. Cancelling the subscription ends the active session.
     */
    @Override
    public Flowable<TranslateResult> translate2(CredentialProvider credential, TranslateLanguage2 fromLang, TranslateLanguage2 toLang, String text) {
        Flowable<TranslateResult> result = super.translate2(credential, fromLang, toLang, text);
        if (result != null)
            return result;

        // Names are expected in the form language_region, and only the part before the first
        // underscore is compared. zh_CN and zh_TW therefore both give "zh".
        String origTag = fromLang.name().substring(0, fromLang.name().indexOf('_'));
        String transTag = toLang.name().substring(0, toLang.name().indexOf('_'));

        log("origTag: " + origTag + ", transTag: " + transTag + ", content: " + text);
        // Same-prefix pairs skip the engine. Between zh_CN and zh_TW the script is converted
        // locally, and any other same-prefix pair returns the text unchanged, still as 20010
        // followed by 20020.
        if (origTag.equals(transTag)) {
            TranslateLanguage2 shadowLanguage = TranslateLanguage2.zh_TW;
            if (shadowLanguage == fromLang || TranslateLanguage2.zh_CN == fromLang) {
                String transText = text;
                try {
                    if (shadowLanguage == fromLang) {
                        //已知为繁体 转简体
                        transText = ChineseConverter.getInstance().toSimplified(text);
                    } else {
                        //已知为简体 转繁体
                        transText = ChineseConverter.getInstance().toTraditional(text);
                    }
                } catch (IOException e) {
                    // If the converter fails, the untranslated text is emitted as the result.
                    e.printStackTrace();
                }
                return Flowable.just(
                        TranslateResult.obtain(20010, text, "", fromLang, toLang, getEngineId()),
                        TranslateResult.obtain(20020, text, transText, fromLang, toLang, getEngineId()));
            }
            return Flowable.just(
                    TranslateResult.obtain(20010, text, "", fromLang, toLang, getEngineId()),
                    TranslateResult.obtain(20020, text, text, fromLang, toLang, getEngineId()));
        }

        // Preloading runs on the io scheduler before the first leg. A failed preload becomes a
        // single error result and no leg runs.
        return preload(fromLang, toLang).subscribeOn(Schedulers.io()).toFlowable().flatMap(errorCode -> {
            if (errorCode != ErrorCode.ERR_NONE) {
                return Flowable.just(TranslateResult.error(errorCode, text, fromLang, toLang, getEngineId()));
            }
            log("translate " + "origL->zh_CN start");
            // For example, en_US→ja_JP first emits 20010 here, then the first leg's 20020 carrying
            // Chinese text, which the next flatMap consumes.
            return Flowable.just(TranslateResult.obtain(20010, text, "", fromLang, toLang, getEngineId()))
                    .concatWith(translateStream(fromLang, TranslateLanguage2.zh_CN, text)).doOnNext(s1 -> {
                        if (s1.code == 20020) {
                            onTransFinished();
                        }
                    }).doOnError(throwable -> onTransFinished());
        }).flatMap(s -> {
            // Only a 20020 starts the second leg, and that 20020 is not forwarded itself; its
            // result text becomes the zh_CN input. For a Chinese target, the second leg just
            // converts or passes the text through locally.
            if (s.code != 20020) {
                return Flowable.just(s);
            }
            log("translate zh_CN->transL start");
            // Preload runs again before the second leg, so engineInit is called once per leg.
            return preload(fromLang, toLang)
                    .toFlowable()
                    .flatMap(errorCode -> {
                        if (errorCode != ErrorCode.ERR_NONE) {
                            return Flowable.just(TranslateResult.error(errorCode, text, fromLang, toLang, getEngineId()));
                        }
                        return translateStream(TranslateLanguage2.zh_CN, toLang, s.result);
                    }).doOnNext(s2 -> {
                        if (s2.code == 20020) {
                            onTransFinished();
                        }
                    }).doOnError(throwable -> onTransFinished());
        }).map(s -> {
            // Second-leg results carry the pivot text and zh_CN as their source, so source and
            // both languages are reset to the caller's request on every result.
            s.source = text;
            s.fromLang = fromLang;
            s.toLang = toLang;
            return s;
        }).doOnCancel(() -> {
            //销毁掉
            if (handle != null) {
                stopTrans(handle);
                handle = null;
            }
        });
    }

    /**
     * Blocking form of the same pivot, built on one-shot calls. It returns null for empty input,
     * an unauthorized SDK, init failure and every SDK or converter failure alike.
     */
    @Override
    public String translateSync(CredentialProvider credential, TranslateLanguage2 fromLang, TranslateLanguage2 toLang, String text) {
        String s = super.translateSync(credential, fromLang, toLang, text);
        if (s != null)
            return s;

        //同步等待引擎加载完毕
        if (!IflytekTranslator.isAuthorized()) {
            // initEngine is started, then this thread waits on the engine's monitor for at most
            // 5000 ms. Either observer callback calls notifyAll to end the wait early. The
            // resulting code is ignored and authorization is checked again below.
            initEngine().subscribe(new SingleObserver<ErrorCode>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(ErrorCode errorCode) {
                    synchronized (OfflineTranslateEngine.this) {
                        OfflineTranslateEngine.this.notifyAll();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    synchronized (OfflineTranslateEngine.this) {
                        OfflineTranslateEngine.this.notifyAll();
                    }
                }
            });

            synchronized (this) {
                try {
                    wait(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        //等待后仍然未加载，没办法了
        if (!IflytekTranslator.isAuthorized()) {
            return null;
        }

        // engineInit runs on every call, as preload does on the streaming path. Any non-zero code
        // yields null.
        AiRequest request = AiRequest.builder().param("res_dir", new File(IflytekTranslator.getWorkDir(context), "/resource").getPath())
                .build();
        int llm_init_ret = AiHelper.getInst().engineInit("ed4f63e83", request);
        if (llm_init_ret != 0)
            return null;
        TranslateLanguage2 langs = TranslateLanguage2.zh_CN;
        // Chinese source text is used as the pivot, with zh_TW converted to simplified first. Any
        // other source leaves it empty, which triggers the one-shot translation to zh_CN below.
        boolean lang_supported = fromLang == langs || fromLang == TranslateLanguage2.zh_TW;
        String text_to_translate = lang_supported ? text : "";
        if (fromLang == TranslateLanguage2.zh_TW && toLang != TranslateLanguage2.zh_TW) {
            try {
                text_to_translate = ChineseConverter.getInstance().toSimplified(text);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        // For example, fr_FR text is translated into simplified Chinese by one call with the
        // fr_FR→zh_CN tag. A null tag, a null or non-zero output, or no data each end the call
        // with null.
        if (TextUtils.isEmpty(text_to_translate)) {
            //组装 transTag
            String transType = LanguageTagEngine.toPairTag(fromLang, langs);
            log("transType=" + transType);
            if (transType == null) {
                log("aiOutput null");
                return null;
            } else {
                AiOutput aiOutput = translateOneShot(transType, text);
                if (aiOutput == null) {
                    log("aiOutput null");
                    return null;
                }
                if (aiOutput.code != 0) {
                    log("aiOutput code=" + aiOutput.code);
                    return null;
                }
                List<AiResponse> outputDatas = aiOutput.data;
                if (outputDatas == null || outputDatas.size() <= 0) {
                    log("aiOutput data empty");
                    return null;
                }

                text_to_translate = "";
                // Chunks are decoded with the platform default charset and joined in order, and
                // chunks without a value are skipped. If the joined text is empty, that counts as
                // failure.
                for (AiResponse ans : aiOutput.data) {
                    byte[] byteData = ans.getValue();
                    if (byteData == null) {
                        continue;
                    }
                    String output = new String(byteData);
                    text_to_translate += output;
                }
                if (TextUtils.isEmpty(text_to_translate)) {
                    log("aiOutput data content empty");
                    return null;
                }
            }
        }

        // The pivot is already simplified Chinese. zh_CN returns it directly, zh_TW converts it
        // locally, and any other target needs a second one-shot call, such as the zh_CN→ja_JP tag
        // for ja_JP.
        if (toLang == langs) {
            return text_to_translate;
        } else if (toLang == TranslateLanguage2.zh_TW) {
            try {
                return ChineseConverter.getInstance().toTraditional(text_to_translate);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        } else {
            //组装 transTag
            String transType2 = LanguageTagEngine.toPairTag(langs, toLang);
            log("transType2=" + transType2);
            if (transType2 == null) {
                log("aiOutput2 null");
                return null;
            } else {
                AiOutput aiOutput_2 = translateOneShot(transType2, text_to_translate);
                if (aiOutput_2 == null) {
                    log("aiOutput2 null");
                    return null;
                }
                if (aiOutput_2.code != 0) {
                    log("aiOutput2 code=" + aiOutput_2.code);
                    return null;
                }
                List<AiResponse> outputDatas_2 = aiOutput_2.data;
                if (outputDatas_2 == null || outputDatas_2.size() <= 0) {
                    log("aiOutput2 data empty");
                    return null;
                }


                String final_trans = "";
                // Joins the chunks the same way as the first call. The joined text is the final
                // translation.
                for (AiResponse ans : aiOutput_2.data) {
                    byte[] byteData_2 = ans.getValue();
                    if (byteData_2 == null) {
                        continue;
                    }
                    String output_2 = new String(byteData_2);
                    final_trans += output_2;
                }
                if (TextUtils.isEmpty(final_trans)) {
                    log("aiOutput2 data content empty");
                    return null;
                }

                log("trans :" + final_trans);
                return final_trans;
            }
        }
    }
}
