/*
 * Stores DBDetailPageBean columns in table_story_img, named by its public TABLE_NAME constant.
 */
package com.gartelin.database.tables;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = DBStoryImg.TABLE_NAME)
public class DBStoryImg extends DBDetailPageBean {
    public static final String TABLE_NAME = "table_story_img";

}
