/*
 * ORMLite row of the table historyaccount. It holds a searched account's user fields plus
 * updateTime, keyed by userId.
 */
package com.gartelin.database.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "historyaccount")
public class HistorySearchAccountModel {
    @DatabaseField
    public long updateTime;
    /**
     * Primary key, so saving again with the same userId targets the existing row.
     */
    @DatabaseField(id = true)
    public String userId;
    @DatabaseField
    public String flag;
    @DatabaseField
    public String userSign;
    @DatabaseField
    public String recommSource;
    @DatabaseField
    public String userName;
    @DatabaseField
    public String userUrl;
    @DatabaseField
    public int vipLevel;
    @DatabaseField
    public String vType;
    @DatabaseField
    public String authEct;
    @DatabaseField
    public String userMobile;
}
