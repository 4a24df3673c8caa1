/*
 * Opens a tag's page. The layout's BaseViewContainer is handed to the base activity, and the tag
 * id and name are read from the launching intent. TagView is then set as the container's navigator
 * view and initialized with them. The screen reports itself as one to show on the lock screen.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.tag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.views.container.BaseViewContainer;

/**
 * Tag home page: hosts TagView (hot and new works of one tag, follow, join, share) for the tag id
 * and name passed as extras.
 */
public class TagActivity extends Base92Activity {

    public static final String KEY_INTENT_TAG_ID = "tagid";
    public static final String KEY_INTENT_TAG_NAME = "tagname";
    public static final String KEY_INTENT_TAG_IMGURL = "tagimgurl";
    public static final String KEY_INTENT_TAG_ISFOLLOW = "tagisfollow";
    public static final String KEY_INTENT_TAG_COUNT = "tagcount";

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.container);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);

        BaseViewContainer container = findViewById(R.id.container);
        // Runs after setContentView, because findViewById finds the container only once the layout
        // is inflated.
        setBaseViewContainer(container);

        Intent intent = getIntent();
        String tagId = intent.getStringExtra(KEY_INTENT_TAG_ID);
        // Either extra is null when it is absent, and the value goes to TagView unchanged.
        String tagName = intent.getStringExtra(KEY_INTENT_TAG_NAME);

        TagView tagView = findViewById(R.id.tagview);
        container.initWithNavigatorView(tagView);
        tagView.init(this, tagName, tagId);
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }
}
