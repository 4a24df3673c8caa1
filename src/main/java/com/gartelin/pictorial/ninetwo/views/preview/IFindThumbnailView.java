/*
 * Lookup that callers implement to return the thumbnail view for a given id.
 */
package com.gartelin.pictorial.ninetwo.views.preview;

import android.view.View;

/**
 * 返回给定id对应的原缩略图view。
 * 此接口由使用方实现。
 */
public interface IFindThumbnailView {
    View findView(int xappId);
}
