package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonKeyWordBean;

import java.util.List;

public class ResponseBody_Authorinfo extends BaseResultBody {

    public int sex;//0男1女
    public String authorName;//	认证名称
    public String authorId;//用户id
    public String authorUrl;//	头像url
    public String authorUrlSmaller;//	头像url
    public String shareUrl;//分享列表页
    public String authStatus;
    public String authInfo;
    public String authEct;
    public String bgImage;
    public String authorSign;
    /**
     * vType is a string, so a vip is the text "10" rather than the number.
     */
    public String vType;//vip类型，10=vip
    public int vipLevel;//vip级别
    public String region;
    public List<AtPersonKeyWordBean> signExtra;//用户个性签名关键词

    public String mobile;//国内手机号
    public String homePage;

    public int followsCount;//关注数
    public int fansCount;//粉丝数
    public int authorCollectCount;//被收藏壁纸数
    public int likeImgCount;//被点赞数
    /**
     * pAuth is a string code, so compare it with "0", "1" or "2", not with ints.
     */
    public String pAuth;//0未认证  1个人认证 2机构认证*
    public String comAuth;//正常为null，若有则存在跳转

    public int wallpaperCount;//用户上传壁纸数
    public int isFollow;//是否关注0:否 1:是
    public int isFan;//是否是粉丝0:否 1:是

    /**
     * Private with accessors, unlike the other fields. It is a list, so one user can hold several
     * roles at once.
     */
    private List<Integer> identity;//身份标识 结构 int 值 0:普通用户 1:工作人员 2:总管理员 3:销售 4:设计师 5:摄影师 6:模型师
    public int relationType;//编辑跟用户的关系类型（0：关注，1：互粉）
    public String relationName;//编辑跟用户的关系名称（关注他，并他互粉）
    public int isPullblack;//黑名单 0:否 1:是
    public int authorMakeCount;

    public List<Integer> getIdentity() {
        return identity;
    }

    public void setIdentity(List<Integer> identity) {
        this.identity = identity;
    }
}
