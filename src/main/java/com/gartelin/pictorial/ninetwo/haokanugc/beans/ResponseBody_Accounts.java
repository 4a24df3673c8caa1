package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;
import java.util.List;

/**
 * The accounts of this device (JSON "list").
 */
public class ResponseBody_Accounts extends BaseResultBody {
    private List<AccountBean> list;

    public List<AccountBean> getList() {
        return list;
    }
}
