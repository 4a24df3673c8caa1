/*
 * Report request fields: who reports with which token, the target and its kind, the chosen option,
 * and optional extra text.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

public class RequestBody_ReportInfo {

    public String targetUserId;//被举报人id。可选
    public String userId;//举报人
    public String token;//举报人token
    public int type;//类型。1壁纸组，2评论,3用户，4标签，5营销标签,6壁纸，7二级评论
    /**
     * groupId and commentId default to empty strings rather than null.
     */
    public String groupId = "";
    public String commentId = "";
    public int option;//举报选项
    public String reportContent;//举报人补充举报内容。可选
    public String targetId;//被举报目标的id。型辑id,用户id,评论id,壁纸id,组id
}
