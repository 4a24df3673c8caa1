/*
 * Builds the view for one banner page from its position and data item.
 */
package com.gartelin.libbanner.holder;

import android.content.Context;
import android.view.View;

public interface BannerInnerViewHolder<T> {
  View createView(Context context, int position, T data);
}
