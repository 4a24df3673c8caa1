/*
 * Robolectric tests of DaoUtil with HistorySearchAccountModel rows keyed by userId, on a database
 * that CoreTestApp resets for each test. They cover insert or update, lookup by id and by field,
 * ordered and limited queries, and deletes. A final check confirms that DBUtils reads the same
 * table.
 */
package com.gartelin.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.gartelin.base.CoreTestApp;
import com.gartelin.database.tables.HistorySearchAccountModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class DaoUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The name is built from the id, e.g. id "3" gives "name3"; the field queries below rely on
     * this.
     */
    private static HistorySearchAccountModel account(String id, long updateTime) {
        HistorySearchAccountModel model = new HistorySearchAccountModel();
        model.userId = id;
        model.updateTime = updateTime;
        model.userName = "name" + id;
        return model;
    }

    @Test
    public void rowsAreWrittenReadAndDeleted() throws Exception {
        DaoUtil<HistorySearchAccountModel> dao = new DaoUtil<>(context, HistorySearchAccountModel.class);
        dao.createOrUpdate(account("1", 100));
        dao.createOrUpdate(account("2", 300));
        dao.createOrUpdate(account("3", 200));
        HistorySearchAccountModel renamed = account("1", 100);
        renamed.userName = "renamed";
        // Id "1" already exists, so this replaces the row instead of adding one.
        dao.createOrUpdate(renamed);

        assertEquals("renamed", dao.queryForId("1").userName);
        assertEquals("name3", dao.queryWhere("userName", "name3").get(0).userName);
        // Deletes return the number of rows removed; after deleting "2" and then "3", only row "1"
        // is left.
        assertEquals(1, dao.deleteById("2"));
        assertFalse(dao.idExists("2"));
        assertEquals(1, dao.delete(dao.queryForId("3")));
        assertEquals(1, dao.queryOrder("updateTime", false).size());
    }

    @Test
    public void queryOrderPutsNewestFirstAndLimitCuts() throws Exception {
        DaoUtil<HistorySearchAccountModel> dao = new DaoUtil<>(context, HistorySearchAccountModel.class);
        dao.createOrUpdate(account("a", 1));
        dao.createOrUpdate(account("b", 3));
        dao.createOrUpdate(account("c", 2));

        // Descending by updateTime: b (3), c (2), a (1).
        List<HistorySearchAccountModel> all = dao.queryOrder("updateTime", false);
        assertEquals("b", all.get(0).userId);
        assertEquals("a", all.get(2).userId);
        // A limit of 2 keeps b and c, so index 1 is c.
        List<HistorySearchAccountModel> two = dao.queryOrderLimit("updateTime", false, 2L);
        assertEquals(2, two.size());
        assertEquals("c", two.get(1).userId);
        assertEquals(1, dao.queryForFieldValues(Collections.singletonMap("userName", (Object) "namec")).size());
    }

    @Test
    public void deleteTableEmptiesTheTableAndKeepsIt() throws Exception {
        DaoUtil<HistorySearchAccountModel> dao = new DaoUtil<>(context, HistorySearchAccountModel.class);
        dao.createOrUpdate(account("x", 1));
        // Removes the rows of historyaccount but keeps the table, so the insert below still works.
        dao.deleteTable("historyaccount");

        assertTrue(dao.queryOrder("updateTime", false).isEmpty());
        dao.createOrUpdate(account("y", 2));
        assertTrue(dao.idExists("y"));
        // the provider reads the same database through DBUtils
        try (Cursor cursor = DBUtils.get(context).query("historyaccount", null, null, null, null, null, null)) {
            // A count of 1 (row "y") shows that the provider's helper sees rows written through
            // DaoUtil.
            assertEquals(1, cursor.getCount());
        }
    }
}
