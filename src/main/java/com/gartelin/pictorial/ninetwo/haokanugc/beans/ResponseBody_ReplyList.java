/*
 * Response body holding a list of replies to a comment, and the Reply item that can be parceled on
 * its own or inside ResponseBody_CommentList.Comment. Reply writes fifteen fields, local
 * mIsReplying included, and its Parcel constructor reads them back in the same order. The outer
 * body itself is not parceled.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class ResponseBody_ReplyList extends BaseResultBody {
    public static class Reply implements Parcelable {
        public String replayId;// 回复的id
        public String commentTargetId;// 目标的id
        public String commentId;// 评论的id
        public int replyType;// 1 评论下的第一层回复  2回复下的更多回复
        public String content;// 回复的内容
        public String fromUid;// 回复人id
        public String fromUserName;// 回复人名字
        public String fromUserUrl;// 回复人头像
        public String targetReplyId;// 目标的回复id
        public String targetUid;// 被回复的人id
        public String targetUserName;// 被回复的人昵称
        public long createtime;
        public int likeNum; // 该回复点赞数量
        public int isLike; // 是否点赞了  1点赞/关注了， 0未赞/未关注
        //本地加上的
        public String mIsReplying;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is a contract with the Parcel constructor: strings, replyType as int,
            // createtime as long, likeNum and isLike as ints, then mIsReplying last. Swapping two
            // reads of the same type compiles but silently exchanges values, for example replayId
            // with commentId.
            dest.writeString(this.replayId);
            dest.writeString(this.commentTargetId);
            dest.writeString(this.commentId);
            dest.writeInt(this.replyType);
            dest.writeString(this.content);
            dest.writeString(this.fromUid);
            dest.writeString(this.fromUserName);
            dest.writeString(this.fromUserUrl);
            dest.writeString(this.targetReplyId);
            dest.writeString(this.targetUid);
            dest.writeString(this.targetUserName);
            dest.writeLong(this.createtime);
            dest.writeInt(this.likeNum);
            dest.writeInt(this.isLike);
            dest.writeString(this.mIsReplying);
        }

        public Reply() {
        }

        /**
         * String fields written as null come back null, since writeString and readString keep
         * null.
         */
        protected Reply(Parcel in) {
            this.replayId = in.readString();
            this.commentTargetId = in.readString();
            this.commentId = in.readString();
            this.replyType = in.readInt();
            this.content = in.readString();
            this.fromUid = in.readString();
            this.fromUserName = in.readString();
            this.fromUserUrl = in.readString();
            this.targetReplyId = in.readString();
            this.targetUid = in.readString();
            this.targetUserName = in.readString();
            this.createtime = in.readLong();
            this.likeNum = in.readInt();
            this.isLike = in.readInt();
            // mIsReplying, though set only locally, is restored here, so a reply marked as
            // replying keeps that mark after being unparceled.
            this.mIsReplying = in.readString();
        }

        /**
         * Found by name when Comment's readList rebuilds a reply list, so it must stay public
         * static final and be named CREATOR.
         */
        public static final Parcelable.Creator<Reply> CREATOR = new Parcelable.Creator<Reply>() {
            @Override
            public Reply createFromParcel(Parcel source) {
                return new Reply(source);
            }

            @Override
            public Reply[] newArray(int size) {
                return new Reply[size];
            }
        };
    }

    public List<Reply> replyList;
}
