/*
 * Result body whose int result flag is read through isExist.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class QueryImgUseStateBean extends BaseResultBody {

    public int result;

    /**
     * Only result 1 counts as existing; 0, 2 or any other value gives false.
     */
    public boolean isExist() {
        return (result == 1);
    }
}
