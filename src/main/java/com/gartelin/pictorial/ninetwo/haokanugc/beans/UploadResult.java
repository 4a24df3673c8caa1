/*
 * Plain response holder: a header with message id, result code, message, time stamp and
 * transaction type, and a body with one status.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

public class UploadResult {
    public UploadResultHeader header;
    public UploadResultBody body;

    public static class UploadResultHeader{
        public String messageID;
        public int resCode;
        public String resMsg;
        public String timeStamp;
        public String transactionType;

    }

    public static class UploadResultBody{
        public int status;
    }
}
