/*
 * Response body for a comment listing that can be passed through an Android Parcel along with its
 * comments and their first replies. The outer writeToParcel writes status, err, the comments and
 * commentNum, and the Parcel constructor reads them back in that same order through
 * Comment.CREATOR. Each Comment in turn writes its scalar fields and then its replyList of
 * ResponseBody_ReplyList.Reply items.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.ReplyListController;

import java.util.ArrayList;
import java.util.List;

/**
 * "body":{
 *         "status" : 0 ,
 *         "err" : "" ,
 *         "comments" : []
 *     },
 */
public class ResponseBody_CommentList extends BaseResultBody implements Parcelable {
    //具体的评论类
    public static class Comment implements Parcelable {
        public String commentId;//评论ID
        public String targetId;//图片ID
        public String content;//评论内容
        public String userName;//评论人昵称
        public String fromUid;//评论人ID
        public String userUrl;
        public int vipLevel ;
        public String vType;
        public int collectNum;//点赞数
        public int isLike;//是否已经点赞
        public long createtime;
        public int replyCount;//回复数量

        /**
         * Written to the parcel as a plain list, so each Reply is stored with its class name and
         * rebuilt through the Reply class loader on reading.
         */
        public List<ResponseBody_ReplyList.Reply> replyList;
        /**
         * myReply, mIsReplying and mReplyListController are not written by writeToParcel, so a
         * Comment rebuilt from a parcel has them null.
         */
        public ResponseBody_ReplyList.Reply myReply;

        //服务器没提供，本地加上的
        public transient ReplyListController mReplyListController;
        public String mIsReplying;//是否正在回复

        public ResponseBody_ReplyList.Reply getMyReply() {
            return myReply;
        }

        public void setMyReply(ResponseBody_ReplyList.Reply myReply) {
            this.myReply = myReply;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes twelve scalar fields and then replyList. The Parcel constructor must read
            // exactly this order and these types, or every later field is read from the wrong
            // position.
            dest.writeString(this.commentId);
            dest.writeString(this.targetId);
            dest.writeString(this.content);
            dest.writeString(this.userName);
            dest.writeString(this.fromUid);
            dest.writeString(this.userUrl);
            dest.writeInt(this.vipLevel);
            dest.writeString(this.vType);
            dest.writeInt(this.collectNum);
            dest.writeInt(this.isLike);
            dest.writeLong(this.createtime);
            dest.writeInt(this.replyCount);
            dest.writeList(this.replyList);
        }

        public Comment() {
        }

        protected Comment(Parcel in) {
            this.commentId = in.readString();
            this.targetId = in.readString();
            this.content = in.readString();
            this.userName = in.readString();
            this.fromUid = in.readString();
            this.userUrl = in.readString();
            this.vipLevel = in.readInt();
            this.vType = in.readString();
            this.collectNum = in.readInt();
            this.isLike = in.readInt();
            this.createtime = in.readLong();
            this.replyCount = in.readInt();
            // readList appends into an existing list, so one is created first. The result is a
            // fresh ArrayList rather than the list that was written.
            this.replyList = new ArrayList<ResponseBody_ReplyList.Reply>();
            in.readList(this.replyList, ResponseBody_ReplyList.Reply.class.getClassLoader());
        }

        /**
         * Lets Parcel.createTypedArrayList in the outer class rebuild each Comment.
         */
        public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
            @Override
            public Comment createFromParcel(Parcel source) {
                return new Comment(source);
            }

            @Override
            public Comment[] newArray(int size) {
                return new Comment[size];
            }
        };
    }

    public List<Comment> comments;
    public int commentNum;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only status and err are carried from the base body. They go first, matching the first
        // two reads in the Parcel constructor.
        dest.writeInt(getStatus());
        dest.writeString(getErr());
        // writeTypedList pairs with createTypedArrayList(Comment.CREATOR) below. The items carry
        // no class name, so the reader must know the element type.
        dest.writeTypedList(this.comments);
        dest.writeInt(this.commentNum);
    }

    public ResponseBody_CommentList() {
    }

    protected ResponseBody_CommentList(Parcel in) {
        setStatus(in.readInt());
        setErr(in.readString());
        this.comments = in.createTypedArrayList(Comment.CREATOR);
        this.commentNum = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ResponseBody_CommentList> CREATOR = new Parcelable.Creator<ResponseBody_CommentList>() {
        @Override
        public ResponseBody_CommentList createFromParcel(Parcel source) {
            return new ResponseBody_CommentList(source);
        }

        @Override
        public ResponseBody_CommentList[] newArray(int size) {
            return new ResponseBody_CommentList[size];
        }
    };
}
