/*
 * Carries one image id in the public field mImageId.
 */
package com.gartelin.pictorial.ninetwo.events;

public class FindStoryImageEvent {
    public String mImageId;
    public FindStoryImageEvent(String imageId){
        mImageId = imageId;
    }
}
