package com.gartelin.netmodule.basebeans;

/**
 * Body of every reply: status 0 is success, otherwise err tells why.
 */
public class BaseResultBody {
    public int status;
    public String err;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }
}
