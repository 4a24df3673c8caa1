/*
 * A plain mutable holder, filled through setters, that carries the option chosen and the other
 * user's id, userHeader and name. No field is checked or defaulted here: ints start at 0 and
 * strings at null until set.
 */
package com.gartelin.pictorial.ninetwo.events;

/**
 * Posted when the user blocks (option 1) or unblocks (option 0) another user.
 */
public class EventBlockResult {
    private int option;
    private int userId;
    private String userHeader;
    private String userName;

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
