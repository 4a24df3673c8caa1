/*
 * Wraps an ORMLite Dao for one entity class, taken from the shared MyDatabaseHelper. Each method
 * forwards to the Dao or its query builder, except deleteTable, which goes to the raw SQLite
 * database. Errors reach the caller as SQLException.
 */
package com.gartelin.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * ORMLite access to one table of MyDatabaseHelper's database.
 */
public class DaoUtil<T> {
    private final MyDatabaseHelper helper;
    private final Dao<T, Object> dao;

    /**
     * The Dao is typed with Object as its id type, so id arguments are not checked at compile
     * time.
     */
    @SuppressWarnings("unchecked")
    public DaoUtil(Context context, Class<T> cls) throws Exception {
        helper = MyDatabaseHelper.getInstance(context);
        dao = helper.getDaoQuickly(cls);
    }

    /**
     * ORMLite inserts the row when its id is missing or not found, and updates it otherwise; the
     * status returned tells which case happened.
     */
    public Dao.CreateOrUpdateStatus createOrUpdate(T data) throws SQLException {
        return dao.createOrUpdate(data);
    }

    public int update(T data) throws SQLException {
        return dao.update(data);
    }

    public int updateRaw(String statement, String... arguments) throws SQLException {
        return dao.updateRaw(statement, arguments);
    }

    public int delete(T data) throws SQLException {
        return dao.delete(data);
    }

    public int delete(Collection<T> datas) throws SQLException {
        return dao.delete(datas);
    }

    public int deleteById(Object id) throws SQLException {
        return dao.deleteById(id);
    }

    /**
     * Empties the table; the table itself stays.
     */
    public void deleteTable(String tableName) {
        // A null where clause deletes every row. The table name is free text, so it need not be
        // the table of T.
        helper.getDatabase().delete(tableName, null, null);
    }

    public boolean idExists(Object id) throws SQLException {
        return dao.idExists(id);
    }

    public T queryForId(Object id) throws SQLException {
        return dao.queryForId(id);
    }

    public List<T> queryForFieldValues(Map<String, Object> fieldValues) throws SQLException {
        return dao.queryForFieldValues(fieldValues);
    }

    /**
     * The column name goes to ORMLite as it is; ascending false sorts newest or largest first.
     */
    public List<T> queryOrder(String column, boolean ascending) throws SQLException {
        return dao.queryBuilder().orderBy(column, ascending).query();
    }

    public List<T> queryOrderLimit(String column, boolean ascending, long limit) throws SQLException {
        return dao.queryBuilder().orderBy(column, ascending).limit(limit).query();
    }

    /**
     * Returns only rows whose column equals value; an empty list means no match.
     */
    public List<T> queryWhere(String column, Object value) throws SQLException {
        return dao.queryForEq(column, value);
    }
}
