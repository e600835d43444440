/*
 * Checks, under Robolectric so that string resources resolve, the static rules that turn language
 * tags into TranslateLanguage2 entries and exceptions into ErrorCode values. Each test calls only
 * static lookups, so the tests share no state and can run in any order.
 */
package link.zhidou.translate.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Context;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TranslateEngineRulesTest {

    @Test
    public void languageIsFoundByTagAndByBcp47Code() {
        // from accepts the lower-case hyphen form here and the underscore form on the next line,
        // and toTag gives back the hyphen form with its original case.
        assertSame(TranslateLanguage2.en_US, TranslateLanguage2.from("en-us"));
        assertSame(TranslateLanguage2.pa_Guru_IN, TranslateLanguage2.from("pa_Guru_IN"));
        assertEquals("pa-Guru-IN", TranslateLanguage2.toTag(TranslateLanguage2.pa_Guru_IN));
        // An exact hit, a hit on the language part that gives the supported entry, and the
        // fallback to the first supported language.
        assertSame(TranslateLanguage2.ja_JP, TranslateLanguage2.fromBCP47LanguageCode(Arrays.asList("xx", "ja"),
                Arrays.asList(TranslateLanguage2.en_US, TranslateLanguage2.ja_JP)));
        // The list holds only en_GB and has no exact "en", so the language part of "en" picks
        // en_GB.
        assertSame(TranslateLanguage2.en_GB, TranslateLanguage2.fromBCP47LanguageCode(Collections.singletonList("en"),
                Collections.singletonList(TranslateLanguage2.en_GB)));
        // "co" matches nothing in the one-entry list, so the result is its first entry, de_DE.
        assertSame(TranslateLanguage2.de_DE, TranslateLanguage2.fromBCP47LanguageCode(Collections.singletonList("co"),
                Collections.singletonList(TranslateLanguage2.de_DE)));
        // resIdDesc is a string resource id, and the application context resolves it to the
        // display name.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("English (United States)", context.getString(TranslateLanguage2.en_US.resIdDesc));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownTagIsRefused() {
        // A bare "zh" matches no entry, and from throws instead of returning null.
        TranslateLanguage2.from("zh");
    }

    @Test
    public void networkFailuresGiveTheNetworkCodes() {
        // Whatever comes back from extraMsg is passed as the fallback; the last assert shows that
        // its text can still be read.
        ErrorCode fallback = ErrorCode.ERR_TTS_UNKNOWN.extraMsg("boom");
        assertSame(ErrorCode.ERR_NETWORK_TIMEOUT, ErrorCode.fromException(new SocketTimeoutException(), fallback));
        // The cause chain is searched. An UnknownHostException wrapped in an IOException still
        // gives the unknown-host code, and a wrapped ConnectException gives the access code.
        assertSame(ErrorCode.ERR_NETWORK_UNKNOWN_HOST, ErrorCode.fromException(new IOException(new UnknownHostException("h")), fallback));
        assertSame(ErrorCode.ERR_NETWORK_ACCESS, ErrorCode.fromException(new RuntimeException(new ConnectException()), fallback));
        // An exception with no network cause gives the fallback, which is the same instance as
        // ERR_TTS_UNKNOWN.
        assertSame(ErrorCode.ERR_TTS_UNKNOWN, ErrorCode.fromException(new IllegalStateException(), fallback));
        assertEquals("boom", fallback.getExtraMsg());
    }
}
