/*
 * Adapts the shared album-card adapter to this grid by supplying size ratios and the report page
 * name, and updates follow status in place when a subscribe event arrives. Every ratio is computed
 * with BigDecimal division to three decimals using HALF_EVEN rounding before conversion to float.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.cloud.subscribe;

import android.content.Context;

import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2Bean;
import com.gartelin.pictorial.ninetwo.haokanugc.home.itemadapter.ItemSubScribeAlbumAdapter;
import com.gartelin.pictorial.utils.SLog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class SubscribeAlbumListAdapter extends ItemSubScribeAlbumAdapter {

    public SubscribeAlbumListAdapter(Context mContext, List<Home2Bean.ItemInfo> datas, int sid,String pageName) {
        super(mContext, datas, sid,pageName);
    }

    @Override
    protected float getItemWidthRatio() {
        // 162/360 gives exactly 0.450.
        return new BigDecimal("162.000").divide(new BigDecimal("360.000"), 3, RoundingMode.HALF_EVEN).floatValue();
    }

    /**
     * 订阅或者取消订阅 刷新列表
     * @param albumId
     * @param isAdd  true 订阅
     */
    public void notifyDatasSubscribeStatus(int albumId, boolean isAdd) {
        // Every non-null item with a matching albumId is updated, not just the first one. followed
        // becomes 1 on subscribe and 2 on unsubscribe, and needPay is cleared only on subscribe
        // when payType is 1.
        if (datas == null || datas.size() == 0) {
            return;
        } else {

            for (int i = 0; i < datas.size(); i++) {
                Home2Bean.ItemInfo info = datas.get(i);
                if(info == null){
                    continue;
                }
                if(albumId == info.albumId){
                    info.followed = isAdd?1:2;
                    if(isAdd && info.payType == 1) {
                        info.needPay = 0;//已经付过款了，无需付费
                    }
                    notifyItemChanged(i);
                    SLog.d("92Adapter", "notifyDatasSubscribeStatus albumId:" + albumId);
                }
            }
        }

    }

    @Override
    protected float getCardWithRatio() {
        // 127.890/162 rounds to 0.789.
        return new BigDecimal("127.890").divide(new BigDecimal("162.000"), 3, RoundingMode.HALF_EVEN).floatValue();
    }

    @Override
    protected int getCardRadiusOffset2(int width) {
        // 18.5/162 rounds to 0.114, so a width of 162 gives 18.468, truncated to 18.
        return (int) (width * new BigDecimal("18.500").divide(new BigDecimal("162.000"), 3, RoundingMode.HALF_EVEN).floatValue());
    }

    @Override
    protected int getCardRadiusOffset3(int width) {
        // 34/162 rounds to 0.210, so a width of 162 gives 34.02, truncated to 34.
        return (int) (width * new BigDecimal("34.000").divide(new BigDecimal("162.000"), 3, RoundingMode.HALF_EVEN).floatValue());
    }

    @Override
    protected String getPageName() {
        return AppEventReportUtils.getInstance().ASubscribeAlbumPage;
    }

}
