/*
 * Message notice with a type, an unread count and a sender id; toString prints all three.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

public class NormalMsg {

    /**
     * Defaults of 0 and an empty string keep toString free of null before values are set.
     */
    public int imNotReadNum = 0;
    public int type;
    public String fromUserId = "";

    @Override
    public String toString() {
        return "NormalMsg{" +
                "type=" + type +
                ", imNotReadNum=" + imNotReadNum +
                ", fromUserId='" + fromUserId + '\'' +
                '}';
    }
}
