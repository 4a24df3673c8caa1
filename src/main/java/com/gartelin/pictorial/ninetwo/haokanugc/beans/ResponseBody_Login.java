package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonKeyWordBean;

import java.util.List;

public class ResponseBody_Login extends BaseResultBody {
    public String userId;
    public String userUrl;
    public String userName;
    public String token;
    public int vipLevel = 0;//1原创，2挚爱，3认证
    public int sex = 0;//男1 女2

    public String vType;/*认证，1视频，2摄影 3明星 4时尚达人 5品牌 6机构 7边玩边赚 8影视娱乐 9热搜应用*/
    public String userSign;
    public List<Integer> identity;

    /**
     * These start at 0 or an empty string rather than null, so they read that way if nothing sets
     * them.
     */
    public int isGuest = 0;
    public String cancelBanTime = "";
    public int userStatus; // 3: the account is being cancelled
    public int newUser = 0;
    public int isUsed = 0;//是否是换回旧账号
    public String authStatus;//实名认证状态
    public String authEct;//实名认证提示
    public String mobile;

    //登录途径：账号密码登录：0；phone+pwd登录：6，绑定手机号：1，请求验证码：2,绑定邮箱：4，邮箱+pwd:3；wx：8；phone+验证码、邮箱+验证码、nation+？    //申请，重置密码都默认为3
    public int loginOrRegister;
    public String homePage;
    public List<AtPersonKeyWordBean> signExtra;
    public String validateFlag;

}
