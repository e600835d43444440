/*
 * Receives AIKit callbacks for one session opened by OfflineTranslateEngine.translateStream and
 * turns them into that Flowable's output. Result chunks are appended to the StringBuilder shared
 * with translateStream. An end or timeout event ends the engine's session, emits one 20020 with
 * the joined text and completes the emitter, and an error callback emits an error result and
 * completes. Every callback first returns early if the subscriber cancelled or if its tag object
 * differs from this listener's start time.
 */
package app.translate;

import com.iflytek.aikit.core.AeeEvent;
import com.iflytek.aikit.core.AiListener;
import com.iflytek.aikit.core.AiResponse;

import java.util.List;
import java.util.Locale;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;

import io.reactivex.rxjava3.core.FlowableEmitter;

/**
 * 流式翻译回调：拼接结果，结束或超时时发出最终结果
 */
public class TranslateListener implements AiListener {
    public final OfflineTranslateEngine engine;
    public final FlowableEmitter<TranslateResult> emitter;
    /**
     * Also passed as the tag to startTrans, so callbacks whose tag equals it belong to this
     * listener's session.
     */
    public final long startTime;
    public final StringBuilder builder;
    public final String text;
    public final TranslateLanguage2 fromLang;
    public final TranslateLanguage2 toLang;

    public TranslateListener(OfflineTranslateEngine engine,
                      FlowableEmitter<TranslateResult> emitter,
                      long startTime,
                      StringBuilder builder, String text,
                      TranslateLanguage2 fromLang,
                      TranslateLanguage2 toLang) {
        this.engine = engine;
        this.emitter = emitter;
        this.startTime = startTime;
        this.builder = builder;
        this.text = text;
        this.fromLang = fromLang;
        this.toLang = toLang;
    }

    @Override
    public void onError(int i, int err, String s1, Object o) {
        // o is the session tag. startTime is boxed to a Long for equals, so a Long tag with the
        // same value matches and a tag from any other session does not.
        if (emitter.isCancelled() || !o.equals(startTime)) {
            return;
        }
        final String msg = "onTransError err=" + err + ", msg=" + s1;
        emitter.onNext(TranslateResult.error(ErrorCode.ERR_TRANS_UNKNOWN.extraMsg(msg)
                , text, fromLang, toLang, engine.getEngineId()));

        emitter.onComplete();
    }

    @Override
    public void onEvent(int handleID, int event, List<AiResponse> list, Object o) {
        if (emitter.isCancelled() || !o.equals(startTime)) {
            return;
        }
        OfflineTranslateEngine.logEvent(engine, String.format(Locale.getDefault(), "onEvent handleID=%d, event=%s, dur=%d",
                handleID, AeeEvent.valueOf(event), System.currentTimeMillis() - startTime));

        // A timeout is treated like an end: the text received so far is emitted as 20020, not as
        // an error.
        if (event == AeeEvent.AEE_EVENT_END.getValue() || event == AeeEvent.AEE_EVENT_TIMEOUT.getValue()) {
            OfflineTranslateEngine.stopHandle(engine, OfflineTranslateEngine.getHandle(engine));
            OfflineTranslateEngine.setHandle(engine, null);
            emitter.onNext(TranslateResult.obtain(20020, text, builder.toString(), fromLang, toLang, engine.getEngineId()));
            emitter.onComplete();
        }
    }

    @Override
    public void onResult(int i, List<AiResponse> aiResponseList, Object o) {
        if (emitter.isCancelled() || !o.equals(startTime)) {
            return;
        }

        if (aiResponseList != null && !aiResponseList.isEmpty()) {
            for (int j = 0; j < aiResponseList.size(); ++j) {
                byte[] byteData = aiResponseList.get(j).getValue();
                if (byteData == null) {
                    continue;
                }

                // Bytes are decoded with the platform default charset and appended in callback
                // order. The emitter receives nothing until the end event.
                String result = new String(byteData);
                builder.append(result);

                OfflineTranslateEngine.logResult(engine, String.format(Locale.getDefault(),
                        "onResult handleID=%d, key=%s, value=%s",
                        i, aiResponseList.get(j).getKey(), result));
            }
        }
    }
}
