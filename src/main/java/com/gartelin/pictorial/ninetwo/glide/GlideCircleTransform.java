package com.gartelin.pictorial.ninetwo.glide;

import android.content.Context;

/**
 * Circle crop for avatars, as CropCircleTransformation does it.
 */
public class GlideCircleTransform extends CropCircleTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }
}
