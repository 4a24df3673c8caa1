/*
 * ORMLite row for table_followuser. The user id is the primary key, so the table cannot hold two
 * rows for the same user.
 */
package com.gartelin.database.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//关注用户
@DatabaseTable(tableName = "table_followuser")
public class BeanFollowUser {
    @DatabaseField(id = true)
    public String userId;  //userId:一个用户只能关注他人一次

}
