/*
 * Callback that receives the banner's data list and the clicked page position.
 */
package com.gartelin.libbanner.listener;

import java.util.List;

public interface OnBannerClickListener {
  void onBannerClick(List mData, int position);
}
