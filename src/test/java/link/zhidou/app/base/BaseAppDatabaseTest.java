/*
 * Saves two TransPolicy rows for ja_JP, closes BaseApp's database and reopens it. It then expects
 * the id lookup "ja_JP" to give the BE row and the isOffline query to give the BIF row, so both
 * rows survive.
 */
package link.zhidou.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.TransPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xutils.DbManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class BaseAppDatabaseTest {

    @Test
    public void rowIsSavedAndFoundAgain() throws Exception {
        DbManager db = BaseApp.getInstance().getDatabase();
        db.saveOrUpdate(new TransPolicy(TranslateLanguage2.ja_JP, "BE"));
        db.saveOrUpdate(new TransPolicy(TranslateLanguage2.ja_JP, "BIF"));

        // Closing first means the reads below go through a database opened afresh by getDatabase.
        BaseApp.getInstance().closeDatabase();
        TransPolicy online = BaseApp.getInstance().getDatabase().findById(TransPolicy.class, "ja_JP");
        TransPolicy offline = BaseApp.getInstance().getDatabase().selector(TransPolicy.class)
                .where("isOffline", "=", true).findFirst();
        assertEquals("BE", online.engineCode);
        assertEquals("BIF", offline.engineCode);
        assertTrue(offline.isOffline);
        assertEquals(TranslateLanguage2.ja_JP, offline.language());
    }
}
