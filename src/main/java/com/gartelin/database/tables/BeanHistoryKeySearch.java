/*
 * ORMLite row for table_his_keysearch, keyed by the search word itself. A repeated keyword
 * therefore cannot become a second row.
 */
package com.gartelin.database.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//搜索历史
@DatabaseTable(tableName = "table_his_keysearch")
public class BeanHistoryKeySearch {
    @DatabaseField(id = true)
    public String keyWord;  //搜索历史

}
