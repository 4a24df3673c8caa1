/*
 * Holds the order id and store product id returned when an album purchase order is created.
 */
package com.gartelin.pictorial.strategyc.bean;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class AlbumPayBean extends BaseResultBody {
    public int orderId;//Int 订单id
    public String googlePid;//String 专辑在googlePlay后台的商品ID
}
