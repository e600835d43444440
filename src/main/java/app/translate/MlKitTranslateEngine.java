/*
 * Translates on the device with ML Kit translators, kept in a two-entry cache keyed by source and
 * target language. translate2 and translateSync first defer to the base class, then map both
 * languages to ML Kit tags with toLanguageTag. When the tags match, Chinese text is converted
 * locally between simplified and traditional script and other text is echoed. Otherwise translate2
 * hands the work to TranslateEmitter, whose CompleteListener emits the final result, while
 * translateSync polls the task once per second. Every use of a cached translator takes the cache's
 * lock, and clearCache takes the same lock before closing all translators.
 */
package app.translate;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import app.tts.CredentialProvider;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;

import androidx.annotation.NonNull;

import java.io.IOException;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import chinese.ChineseConverter;

public class MlKitTranslateEngine extends AbstractTranslateEngine {

    /**
     * Holds at most two translators, so using a third language pair evicts the least recently used
     * one. On a miss, get builds a new client through create below.
     */
    public final LruCache<TranslatorOptions, Translator> translatorCache =
            new LruCache<TranslatorOptions, Translator>(2) {
                @Override
                public Translator create(TranslatorOptions key) {
                    return Translation.getClient(key);
                }

                @Override
                public void entryRemoved(boolean evicted, TranslatorOptions key, Translator oldValue, Translator newValue) {
                    // This runs on eviction, replacement and evictAll, so every translator leaving
                    // the cache is closed. Callers take a translator and start its task while
                    // holding the cache, so none is closed between the two.
                    oldValue.close();
                }
            };

    public MlKitTranslateEngine(Context context, EngineConfig engineConfig) {
        super(context, engineConfig);
    }

    @Override
    public String getEngineId() {
        return "BG";
    }

    @Override
    public Single<Boolean> clearCache() {
        return Single.create(singleEmitter -> {
            synchronized (translatorCache) {
                // evictAll passes each entry through entryRemoved, so every cached translator is
                // closed; the lock keeps this from running between another thread's get and
                // translate.
                translatorCache.evictAll();
            }
            singleEmitter.onSuccess(true);
        });
    }

    @Override
    public Flowable<TranslateResult> translate2(CredentialProvider credentialProvider, TranslateLanguage2 language4Orig, TranslateLanguage2 language4Trans, String content) {
        Flowable<TranslateResult> flowable = super.translate2(credentialProvider, language4Orig, language4Trans, content);
        if (flowable != null) {
            return flowable;
        }
        // Both Chinese variants give the tag "zh", so zh_CN to zh_TW lands in the equal-tags
        // branch below instead of going to ML Kit.
        String origTag = toLanguageTag(language4Orig);
        String transTag = toLanguageTag(language4Trans);
        log("origTag: " + origTag + ", transTag: " + transTag + ", content: " + content);
        if (origTag.equals(transTag)) {
            //输入输出的语言相同时，中文做简繁转换，其他语言原样输出
            if (TranslateLanguage2.zh_TW == language4Orig || TranslateLanguage2.zh_CN == language4Orig) {
                // The conversion is chosen by the source alone: a zh_TW source is converted to
                // simplified script and a zh_CN source to traditional. On IOException the text is
                // left as given.
                String zhStr = content;
                try {
                    if (TranslateLanguage2.zh_TW == language4Orig) {
                        //zh_TW to zh
                        zhStr = ChineseConverter.getInstance().toSimplified(content);
                    } else {
                        //zh_CN to zh_TW
                        zhStr = ChineseConverter.getInstance().toTraditional(content);
                    }
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                // Both results are emitted at once on the subscriber's thread: the 20010 start
                // result with empty text, then 20020 with the converted text, the same sequence
                // the ML Kit path produces.
                return Flowable.just(TranslateResult.obtain(20010, content, "", language4Orig, language4Trans, getEngineId()),
                        TranslateResult.obtain(20020, content, zhStr,language4Orig,language4Trans,getEngineId()));
            } else {
                // For any other language with equal tags, for example en_US to en_US, the content
                // itself is returned as the translation.
                return Flowable.just(TranslateResult.obtain(20010, content, "", language4Orig, language4Trans, getEngineId()),
                        TranslateResult.obtain(20020, content, content,language4Orig,language4Trans,getEngineId()));
            }
        } else {
            // These become the ML Kit language constants for each tag. When either is null or
            // empty, the call falls through to a single ERR_TRANS_UNKNOWN result, with no start
            // result before it.
            String orig = TranslateLanguage.fromLanguageTag(origTag);
            String trans = TranslateLanguage.fromLanguageTag(transTag);

            if (!TextUtils.isEmpty(orig) && !TextUtils.isEmpty(trans)) {
                // The ML Kit task is started on an io-scheduler thread at subscription; BUFFER
                // keeps the start and final results when the downstream is slow.
                return Flowable.create(new TranslateEmitter(this, orig, trans, content, language4Orig, language4Trans), BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
            }

            return Flowable.just(TranslateResult.error(ErrorCode.ERR_TRANS_UNKNOWN, content, language4Orig, language4Trans, getEngineId()));
        }
    }

    @Override
    public String translateSync(CredentialProvider credentialProvider, TranslateLanguage2 language4Orig, TranslateLanguage2 language4Trans, String content) {
        String result = super.translateSync(credentialProvider, language4Orig, language4Trans, content);
        if(result!=null){
            return result;
        }
        String origTag = toLanguageTag(language4Orig);
        String transTag = toLanguageTag(language4Trans);
        log("origTag: " + origTag + ", transTag: " + transTag + ", content: " + content);
        // Same equal-tags handling as translate2, but the text is returned directly, and an
        // IOException returns the original content.
        if (origTag.equals(transTag)) {
            //输入输出的语言相同时，中文做简繁转换，其他语言原样输出
            if (TranslateLanguage2.zh_TW == language4Orig || TranslateLanguage2.zh_CN == language4Orig) {
                String zhStr = content;
                try {
                    if (TranslateLanguage2.zh_TW == language4Orig) {
                        //zh_TW to zh
                        zhStr = ChineseConverter.getInstance().toSimplified(content);
                    } else {
                        //zh_CN to zh_TW
                        zhStr = ChineseConverter.getInstance().toTraditional(content);
                    }
                } catch (IOException ioException) {
                    return content;
                }
                return zhStr;
            } else {
                return content;
            }
        } else {
            String orig = TranslateLanguage.fromLanguageTag(origTag);
            String trans = TranslateLanguage.fromLanguageTag(transTag);

            if (!TextUtils.isEmpty(orig) && !TextUtils.isEmpty(trans)) {
                TranslatorOptions options = new TranslatorOptions.Builder()
                        .setSourceLanguage(orig)
                        .setTargetLanguage(trans)
                        .build();
                // Allows one second per 10 characters, kept between 5 and 60 seconds: 30
                // characters give 5, 250 give 25 and 1000 give 60.
                int maxWait = Math.max(5, (int) (content.length() / 10));
                maxWait = Math.min(60, maxWait);
                Task<String> task;
                synchronized (translatorCache) {
                    task = translatorCache.get(options).translate(content);
                }
                // 每秒检查一次翻译任务是否完成
                for (int i = 0; i < maxWait; i++) {
                    try {
                        // Sleeping before the first check means even a fast translation is
                        // returned no sooner than one second after the task starts, and the
                        // calling thread stays blocked for up to maxWait seconds.
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        // This path reports failure as an empty string, returned on interrupt, on
                        // a failed task, on timeout and for unsupported languages.
                        return "";
                    }
                    if (task.isComplete()) {
                        if (!task.isSuccessful()) {
                            return "";
                        }
                        return task.getResult();
                    }
                }
                return "";
            }
            return "";
        }
    }

    /**
     * Returns the language part of the enum name, for example "ja" for ja_JP. Three values are
     * renamed to the tags ML Kit uses, and zh_TW is folded into zh_CN so both Chinese variants
     * give "zh". A null language gives an empty string, so two nulls count as equal tags in the
     * callers.
     */
    public final String toLanguageTag(TranslateLanguage2 language) {
        if (language == null) {
            return "";
        }
        if (TranslateLanguage2.fil_PH == language) {
            return "tl";
        }

        if (TranslateLanguage2.nb_NO == language) {
            return "no";
        }

        if (TranslateLanguage2.he_IL == language) {
            return "iw";
        }

        if (TranslateLanguage2.zh_TW == language) {
            language = TranslateLanguage2.zh_CN;
        }

        String lang = language.toString();
        // A value whose name has no underscore would make indexOf return -1 and substring throw
        // StringIndexOutOfBoundsException.
        return lang.substring(0, lang.indexOf("_"));
    }

    /**
     * Starts one ML Kit translation per subscription. It keeps the engine's language values from
     * and to next to the ML Kit codes, so results report the caller's languages, including zh_TW,
     * which ML Kit sees as plain Chinese.
     */
    public class TranslateEmitter implements FlowableOnSubscribe<TranslateResult> {
        public final MlKitTranslateEngine engine;
        public final String fromLang;
        public final String toLang;
        public final String text;
        public final TranslateLanguage2 from;
        public final TranslateLanguage2 to;

        public TranslateEmitter(final MlKitTranslateEngine engine, final String fromLang, final String toLang, final String text, final TranslateLanguage2 from, final TranslateLanguage2 to) {
            this.engine = engine;
            this.fromLang = fromLang;
            this.toLang = toLang;
            this.text = text;
            this.from = from;
            this.to = to;
        }

        @Override
        public void subscribe(final FlowableEmitter<TranslateResult> emitter) throws Exception {
            TranslatorOptions options = new TranslatorOptions.Builder()
                    .setSourceLanguage(fromLang)
                    .setTargetLanguage(toLang)
                    .build();
            // The start result goes out before the task is created, so subscribers get it even if
            // the translation later fails.
            emitter.onNext(TranslateResult.obtain(20010, text,"",from,to,engine.getEngineId()));
            Task<String> task;
            synchronized (translatorCache) {
                task = translatorCache.get(options).translate(text);
            }
            // Only CompleteListener writes to the emitter, while the failure, success and cancel
            // listeners just log, so the Flowable is completed by the complete callback alone.
            task.addOnCompleteListener(new CompleteListener(this, emitter))
                    .addOnFailureListener(new FailureListener(this))
                    .addOnSuccessListener(new SuccessListener(this))
                    .addOnCanceledListener(new CanceledListener(this));
        }

        /**
         * Turns the finished task into the final result and completes the Flowable whether or not
         * the task succeeded.
         */
        public class CompleteListener implements OnCompleteListener<String> {

            public final TranslateEmitter translateEmitter;
            public final FlowableEmitter emitter;

            public CompleteListener(final TranslateEmitter translateEmitter, final FlowableEmitter emitter) {
                this.translateEmitter = translateEmitter;
                this.emitter = emitter;
            }

            @Override
            public void onComplete(@NonNull Task<String> task) {
                log("trans complete");
                if (task.isSuccessful()) {
                    log("task.isSuccessful = true");
                    String transResult = task.getResult();
                    // The request targeted "zh" because toLanguageTag folds zh_TW into zh_CN, so
                    // for a zh_TW target the result is converted to traditional script here; on
                    // IOException ML Kit's text is kept as is.
                    if (TranslateLanguage2.zh_TW == translateEmitter.to) {
                        //zh to  zh_TW
                        try {
                            transResult = ChineseConverter.getInstance().toTraditional(transResult);
                        } catch (IOException exception) {
                            exception.printStackTrace();
                        }
                    }
                    emitter.onNext(TranslateResult.obtain(20020, translateEmitter.text, transResult, translateEmitter.from, translateEmitter.to, translateEmitter.engine.getEngineId()));
                } else {
                    log("task.isSuccessful = false");
                    // An unsuccessful task yields ERR_TRANS_UNKNOWN as a result item, not as an Rx
                    // error.
                    emitter.onNext(TranslateResult.error(ErrorCode.ERR_TRANS_UNKNOWN, translateEmitter.text, translateEmitter.from, translateEmitter.to, translateEmitter.engine.getEngineId()));
                }
                emitter.onComplete();
            }
        }

        public class FailureListener implements OnFailureListener {
            public final TranslateEmitter translateEmitter;

            public FailureListener(final TranslateEmitter translateEmitter) {
                this.translateEmitter = translateEmitter;
            }

            @Override
            public void onFailure(@NonNull Exception e) {
                // Logs only; the error result is emitted by CompleteListener.
                log("trans failed: " + e.getMessage());
            }
        }

        public class SuccessListener implements OnSuccessListener<String> {
            public final TranslateEmitter translateEmitter;

            public SuccessListener(final TranslateEmitter translateEmitter) {
                this.translateEmitter = translateEmitter;
            }

            @Override
            public void onSuccess(String transResult) {
                log("trans success: " + transResult);
            }
        }

        public class CanceledListener implements OnCanceledListener {

            public final TranslateEmitter translateEmitter;

            public CanceledListener(final TranslateEmitter translateEmitter) {
                this.translateEmitter = translateEmitter;
            }

            @Override
            public void onCanceled() {
                // Logs only; the emitter is left to CompleteListener, which sees the task as
                // unsuccessful.
                log("trans canceled");
            }
        }
    }
}
