package com.gartelin.pictorial.ninetwo.haokanugc.report;

/**
 * Kinds of target a report can be filed against.
 */
public enum ReportType {
    User,    // 举报用户
    Group,   // 举报group
    Comment, // 举报评论
    Reply    // 举报回复
}
