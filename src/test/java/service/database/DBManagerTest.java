/*
 * Registers the app database with DBManager by file name and open-helper class name, then stores
 * and reads a chapter through ChapterEntityTable. saveOne writes through the table's async
 * session, so each save is followed by waitForCompletion before querying. A second save with the
 * same kid, cid, uid and stuId replaces the row instead of adding one, shown by a row count of 1.
 */
package service.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import component.toolkit.utils.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import uniform.custom.bean.ChapterEntity;
import zgxt.business.mediaplay.audio.play.data.dao.ChapterEntityDao;
import zgxt.business.mediaplay.audio.play.data.dao.ChapterEntityTable;

/** The app's database, registered by name as the app does, stores and finds rows through greenDAO. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBManagerTest {

    /**
     * Builds a chapter matching the lookup keys used below; only the title differs between saves.
     */
    private static ChapterEntity chapter(String title) {
        ChapterEntity chapter = new ChapterEntity();
        chapter.uid = "u1";
        chapter.stuId = "s1";
        chapter.mKId = "k1";
        chapter.mCId = "c1";
        chapter.mCName = title;
        return chapter;
    }

    @Test
    public void insertThenQueryAndUpsert() {
        App.getInstance().app = RuntimeEnvironment.getApplication();
        DBManager.getInstance().setDatabase("zgxt_android.db", "com.zallalix.app.base.db.ZgxtSQLiteOpenHelper");
        ChapterEntityTable table = new ChapterEntityTable();
        // A fresh database has no row for these keys.
        assertNull(table.findChapter("k1", "c1", "u1", "s1"));

        table.saveOne("k1", chapter("Lesson 1"));
        table.asyncSession.waitForCompletion();
        assertEquals("Lesson 1", table.findChapter("k1", "c1", "u1", "s1").mCName);

        table.saveOne("k1", chapter("Lesson 1, revised"));
        table.asyncSession.waitForCompletion();
        assertEquals("Lesson 1, revised", table.findChapter("k1", "c1", "u1", "s1").mCName);
        assertEquals(1, DBManager.getInstance().get("zgxt_android.db").session.getRealDao(ChapterEntityDao.class).count());
    }
}
