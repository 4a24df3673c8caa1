/*
 * Model for the home screen whose only loader ignores its context and image id and always returns
 * a new empty list.
 */
package com.gartelin.pictorial.home;

import android.content.Context;

import com.gartelin.pictorial.http.img.Img;
import com.gartelin.pictorial.mvp.IModel;

import java.util.ArrayList;
import java.util.List;

public class HomeModel implements IModel {
    private static final String TAG = "HomeModel";

    public List<Img> loadLocalData(Context context, String imgId) {
        return new ArrayList<>();
    }
}
