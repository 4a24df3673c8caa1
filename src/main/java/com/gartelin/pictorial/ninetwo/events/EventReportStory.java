/*
 * Carries a story id, an int position and a video URL; the constructor stores its groupId argument
 * as storyId.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventReportStory {

    public String storyId;
    public int position;
    public String videoUrl;

    public EventReportStory(String groupId, int position, String videoUrl) {
        this.storyId = groupId;
        this.position = position;
        this.videoUrl = videoUrl;
    }
}
