/*
 * Common header parsed from each reply. The API classes treat resCode "0" as success, and toString
 * prints all four fields under the label Header.
 */
package com.gartelin.pictorial.http.common;

/**
 * 公共的返回Header对象
 */
public class HeaderResp {
    public String messageID;
    public String resCode;
    public String resMsg;
    public String timeStamp;

    @Override
    public String toString() {
        return "Header{" +
                "messageID='" + messageID + '\'' +
                ", resCode='" + resCode + '\'' +
                ", resMsg='" + resMsg + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                '}';
    }
}
