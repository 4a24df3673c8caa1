/*
 * Carries eight int counters, all set at once by the constructor in parameter order, plus an int
 * type that defaults to 0 and changes only through setType.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventRefreshRedPoint {
    public int count;
    public int fanscount;
    public int likecount;
    public int commentcount;
    public int notecount;
    public int atCount;
    public int sysMsgCount;
    public int chatCount;

    /**
     * The first argument goes into count and the second into fanscount; the other six map to the
     * fields with matching names.
     */
    public EventRefreshRedPoint(int fensysCount, int fensCount, int likeCount, int commentCount, int noteCount, int atCount, int sysMsgCount, int chatCount) {
        this.count = fensysCount;
        this.fanscount = fensCount;
        this.likecount = likeCount;
        this.commentcount = commentCount;
        this.notecount = noteCount;
        this.atCount = atCount;
        this.sysMsgCount = sysMsgCount;
        this.chatCount = chatCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;
}
