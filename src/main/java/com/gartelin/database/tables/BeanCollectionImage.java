/*
 * ORMLite row for table_collect that holds only an image id, which is also its primary key.
 */
package com.gartelin.database.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//收藏图片
@DatabaseTable(tableName = "table_collect")
public class BeanCollectionImage {
    @DatabaseField(id = true)
    public String imgId;
}
