package com.gartelin.pictorial.ninetwo.haokanugc.beans;

/**
 * The "info" JSON of a social push: what it points to (targetType) and who sent it.
 */
public class PushInfo {
    private int targetType;
    private String groupId;
    private String targetId;
    private String createuser;
    private String username;

    public int getTargetType() {
        return targetType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getCreateuser() {
        return createuser;
    }

    public String getUsername() {
        return username;
    }
}
