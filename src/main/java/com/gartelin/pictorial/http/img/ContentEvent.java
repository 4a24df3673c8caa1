/*
 * One entry of ImgExtend.contentLinkArray: a start to end range with a click target given as a
 * link and as a deep link. contentClickType keeps its value of 2 when the parsed data leaves it
 * out.
 */
package com.gartelin.pictorial.http.img;

public class ContentEvent {
    public int start;
    public int end;
    public int contentClickType = 2;
    public String contentClick;
    public String contentDeeplink;

    @Override
    public String toString() {
        return "ContentEvent{" +
                "start=" + start +
                ", end=" + end +
                ", contentClickType='" + contentClickType + '\'' +
                ", contentClick='" + contentClick + '\'' +
                ", contentDeeplink='" + contentDeeplink + '\'' +
                '}';
    }
}
