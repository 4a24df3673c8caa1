/*
 * Server response body listing ad position items; hasAdPosition is true only when that list is
 * non-null and has at least one item.
 */
package com.gartelin.adsmodule.adbean;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class AdsPosition extends BaseResultBody {

    public List<AdsPositionItem> result;

    public boolean hasAdPosition() {
        return result != null && !result.isEmpty();
    }

    @Override
    public String toString() {
        return "AdsPosition{" +
                "adsPositionItemList=" + result +
                '}';
    }
}
