/*
 * ORMLite row of the table historytag for a searched tag, keyed by tagId, with its name, image
 * count, URL and updateTime.
 */
package com.gartelin.database.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "historytag")
public class HistorySearchTagModel {
    @DatabaseField
    public long updateTime;
    @DatabaseField(id = true)
    public String tagId;
    @DatabaseField
    public int imgCount;
    @DatabaseField
    public String tagName;
    @DatabaseField
    public String tagUrl;
}
