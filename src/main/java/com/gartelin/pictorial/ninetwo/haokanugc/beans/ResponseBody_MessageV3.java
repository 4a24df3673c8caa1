/*
 * Response body for a list of notification messages. Each MessageV3 uses type to tell which of its
 * other fields matter, with users in userList and images with their text in groupList.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonKeyWordBean;

import java.util.List;

public class ResponseBody_MessageV3  extends BaseResultBody {
    public List<MessageV3> list;

    /**
     * Holds every field any message type may use. Nothing here checks that the filled fields match
     * type, so readers must handle nulls.
     */
    public static class MessageV3 {
        public String commentId; // 评论ID
        public String targetId;// 请注意这个不是所有type都有，
        public String groupId;
        public int type;//1-tag推荐 2-回复 3-返回点赞  4-评论 5-点赞  6-关注  7-@某人
        //回复    <greater/>
        //点赞    <liked/>
        //关注    <follow/>
        //评论    <review/>、
        //@某人   <atNoti/>
        //tag推荐<tagRec/>
        public List<MessageV3User> userList; // 点赞、关注
        public List<MessageV3Group> groupList; // 评论、回复、@
        public String content;
        public long msgtime;
        public String followUserId;
        public String followUserName;
        public String followUserUrl;
        public String fromId;
        public String owerId;
        public int count; // 点赞数量
        public long reportTime; // 上报时间
        public String reportClickUrl; // 上报地址
    }

    /**
     * One image entry of a message, with its small image address, its text and the mention data
     * for that text.
     */
    public static class MessageV3Group {
        public String groupId;
        public String smallUrl;
        public String groupContent;
        /**
         * 用户标记时，显示的内容时根据这个展示的
         */
        public List<AtPersonKeyWordBean> contentExtra;
    }

    public static class MessageV3User {
        public String userId;
        public String userName;
        public String userUrl;
    }
}
