/*
 * Holds one server reply as a typed body plus a ResultHeader with a numeric code and a message;
 * the no-argument constructors and setters let a JSON reader fill it field by field.
 */
package com.gartelin.netmodule.basebeans;

/**
 * Response envelope of the server: {"header":{"resCode":0,"resMsg":""},"body":{...}}.
 */
public class BaseBean<T> {
    private ResultHeader header;
    private T body;

    public BaseBean() {
    }

    public ResultHeader getHeader() {
        return header;
    }

    public void setHeader(ResultHeader header) {
        this.header = header;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    /**
     * Plain holder of the reply's code and message; both fields are public as well as reachable
     * through the accessors.
     */
    public static class ResultHeader {
        public int resCode;
        public String resMsg;

        public ResultHeader() {
        }

        public int getResCode() {
            return resCode;
        }

        public void setResCode(int resCode) {
            this.resCode = resCode;
        }

        public String getResMsg() {
            return resMsg;
        }

        public void setResMsg(String resMsg) {
            this.resMsg = resMsg;
        }
    }
}
