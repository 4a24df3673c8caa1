package com.gartelin.pictorial.ninetwo.views.preview;

import android.widget.ImageView;

/**
 * 图片加载回调
 *
 */
public interface ImageLoader {
  /**
   * 加载图片.
   *
   * @param position 当前position
   * @param model    当前的图片
   * @param imageView 当前的imageView
   */
   void onLoadImage(int position, Object model, ImageView imageView);
}
