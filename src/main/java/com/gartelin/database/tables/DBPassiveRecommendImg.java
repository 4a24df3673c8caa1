/*
 * Keeps DBDetailPageBean columns in table_passive_rec_img, with groupId as the key.
 */
package com.gartelin.database.tables;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "table_passive_rec_img")
public class DBPassiveRecommendImg extends DBDetailPageBean {

}
