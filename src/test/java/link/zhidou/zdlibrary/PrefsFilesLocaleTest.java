/*
 * Covers three helpers. SPUtils values are read back through another Context reference. FileUtils
 * copies, sizes and deletes a folder tree. SysLocale is mapped from a Locale. Each test stands
 * alone, and its files go to a temporary folder that is removed after the test.
 */
package link.zhidou.zdlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.locale.SysLocale;
import link.zhidou.zdlibrary.pref.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsFilesLocaleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void prefsSurviveANewRead() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.putString(context, "wxid", "app-1");
        // put takes an Object; the float comes back through get as a float and is compared with
        // zero tolerance.
        SPUtils.put(context, "FONT_SCALE", 1.3f);
        SPUtils.putBoolean(context, "agreed", true);
        Context other = context.getApplicationContext();
        assertEquals("app-1", SPUtils.getString(other, "wxid", ""));
        assertEquals(1.3f, (float) SPUtils.get(other, "FONT_SCALE", 1.0f), 0f);
        assertTrue(SPUtils.getBoolean(other, "agreed", false));
        SPUtils.remove(other, "wxid");
        // After remove, get returns the default that was passed in.
        assertEquals("none", SPUtils.get(other, "wxid", "none"));
    }

    @Test
    public void filesAreCopiedSizedAndDeletedKeepingOne() throws Exception {
        File src = tmp.newFolder("src");
        Files.write(new File(src, "a.bin").toPath(), new byte[100]);
        new File(src, "sub").mkdirs();
        Files.write(new File(src, "sub/b.bin").toPath(), new byte[50]);
        File dstDir = tmp.newFolder("dst");

        // copy places the src folder itself inside dstDir, giving dst/src, rather than copying
        // only its contents.
        assertTrue(FileUtils.copy(src, dstDir));
        File copy = new File(dstDir, "src");
        // Size is summed over the whole tree: 100 + 50 = 150 bytes.
        assertEquals(150, FileUtils.getFileSize(copy));

        File kept = new File(copy, "sub/b.bin");
        // The second argument is spared: that file survives while a.bin is removed.
        assertTrue(FileUtils.delete(copy, kept));
        assertTrue(kept.exists());
        assertFalse(new File(copy, "a.bin").exists());
        assertTrue(FileUtils.delete(copy));
        assertFalse(copy.exists());
    }

    @Test
    public void sysLocaleFollowsTheLocale() {
        // A Chinese locale with the Hant script maps to zh_TW even when its region is HK.
        assertSame(SysLocale.zh_TW, SysLocale.from(Locale.forLanguageTag("zh-Hant-HK")));
        assertSame(SysLocale.zh, SysLocale.from(Locale.SIMPLIFIED_CHINESE));
        assertSame(SysLocale.ja, SysLocale.from(Locale.JAPAN));
        // A language with no entry of its own falls back to en.
        assertSame(SysLocale.en, SysLocale.from(new Locale("sw", "KE")));
        // languageName is the underscore form of the entry.
        assertEquals("zh_TW", SysLocale.zh_TW.languageName);
    }
}
