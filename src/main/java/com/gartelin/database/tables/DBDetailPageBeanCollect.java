/*
 * Reuses every DBDetailPageBean column, including the groupId key, in its own
 * table_detailpagebean_collect table.
 */
package com.gartelin.database.tables;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = DBDetailPageBeanCollect.TABLE_NAME)
public class DBDetailPageBeanCollect extends DBDetailPageBean {
    public static final String TABLE_NAME = "table_detailpagebean_collect";

}
