/*
 * Response body for a page of fan entries, with index and hasMore returned alongside the list.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;
import java.util.Objects;

public class ResponseBody_MyFans extends BaseResultBody {
    public static class Fans {
        public long time;
        public int viewType;
        public String userId;
        public String userUrl;
        public String userName;
        public String userSign;
        public String vipLevel;/*0普通用户 1原创作者，2挚爱，3认证*/
        public String vType;/*认证，1视频，2摄影 3明星 4时尚达人 5品牌 6机构 7边玩边赚 8影视娱乐 9热搜应用*/
        public int isMutual;/*是否互关，1已互关 否则未互关*/
        public String isFans;/*是否粉丝 1.是粉丝；0.否*/
        public int isFollowed;// +关注成功后回写的标识 0或空：未关注  1已关注
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Fans fans = (Fans) o;
            return userId.equals(fans.userId);
        }

        @Override
        public int hashCode() {
            // Hashes only userId, matching equals, so sets and maps treat entries of the same user
            // as one.
            return Objects.hash(userId);
        }
    }

    public List<Fans> list;
    public long index;
    public boolean hasMore;
}
