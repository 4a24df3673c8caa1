/*
 * ORMLite row of the table publish_history that keeps an upload payload as a single string column,
 * keyed by taskId.
 */
package com.gartelin.database.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "publish_history")
public class PublishHistoryBean {

    @DatabaseField(id = true)
    private String taskId;
    @DatabaseField
    private String uploadBean;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Returns null when nothing was set, unlike the empty-string getters of MultiLangBean.
     */
    public String getUploadBean() {
        return uploadBean;
    }

    public void setUploadBean(String uploadBean) {
        this.uploadBean = uploadBean;
    }
}
