/*
 * Column names and the CREATE TABLE statement for the image table that DbHelper creates. Every
 * column constant declared here appears in the statement, and every column has type text,
 * including sizes, times and counts.
 */
package com.gartelin.pictorial.dao;

@Deprecated
public class ImgTable {

    public final static String TABLENAME = "ImgTable";

    public final static String IMAGE_ID = "imageId";
    public final static String MD5 = "md5";
    public final static String URL = "url";
    public final static String DEEPLINK = "deeplink";
    public final static String TITLE = "title";
    public final static String SUBTITLE = "subTitle";
    public final static String RECOMMENDDESC = "recommendDesc";
    public final static String CLICKURL = "clickUrl";
    public final static String CONTENT = "content";
    public final static String AUTHOR = "author";
    public final static String PATH = "path";
    public final static String LAST_UPDATE_TIME = "lastUpdateTime";
    public final static String CREATE_TIME = "createTime";
    public final static String DOWNLOAD_SUCCESS_TIME = "downloadSuccessTime";
    public final static String USERID = "userId";
    public final static String FOLLOWSTATUS = "followStatus";
    public final static String FILESIZE = "fileSize";
    public final static String CLICK_TYPE = "clickType";
    /**
     * The column for this constant is named "type".
     */
    public final static String FILE_TYPE = "type";

    public final static String SHOWSTARTTIME = "showStartTime";
    public final static String SHOWENDTIME = "showEndTime";
    public final static String RETRY_COUNT = "retryCount";

    public final static String EXTEND = "extend";

    /**
     * imageId is UNIQUE, so inserting a second row with the same id breaks the constraint.
     * retryCount and clickType default to '0' and type defaults to '1'. "if not exists" makes the
     * statement a no-op when the table is already there.
     */
    public final static String CREATE_TABLE = "create table if not exists " + TABLENAME
            + "(" + IMAGE_ID + " text UNIQUE, "
            + DEEPLINK + " text, "
            + CLICKURL + " text, "
            + TITLE + " text, "
            + CONTENT + " text, "
            + URL + " text, "
            + AUTHOR + " text, "
            + PATH + " text, "
            + FILESIZE + " text, " //图片大小
            + MD5 + " text, "
            + LAST_UPDATE_TIME + " text, "
            + CREATE_TIME + " text, "
            + DOWNLOAD_SUCCESS_TIME + " text, "
            + RETRY_COUNT + " text default \'0\', "
            + EXTEND + " text, " //预留字段
            + SUBTITLE + " text, "
            + RECOMMENDDESC + " text, "
            + SHOWSTARTTIME + " text, "
            + SHOWENDTIME + " text, "
            + USERID + " text, "
            + FOLLOWSTATUS + " text, "
            + CLICK_TYPE + " text default \'0\', "
            + FILE_TYPE + " text default \'1\'"
            + ") ";

}
