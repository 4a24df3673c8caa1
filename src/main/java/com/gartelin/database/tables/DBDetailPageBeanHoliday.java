/*
 * Stores DBDetailPageBean columns, with the same groupId key, in the separate
 * table_holiday_wallpaper table.
 */
package com.gartelin.database.tables;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = DBDetailPageBeanHoliday.TABLE_NAME)
public class DBDetailPageBeanHoliday extends DBDetailPageBean {
    public static final String TABLE_NAME = "table_holiday_wallpaper";

}
