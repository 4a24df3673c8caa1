/*
 * Connects a RecyclerView to Glide's ListPreloader, which requests images for items just past the
 * visible range. Each host constructor gets a RequestManager from Glide.with and passes it to the
 * RequestManager constructor. That constructor builds the preloader and wraps it in a
 * RecyclerTransferAbsListViewScrollListener. onScrolled then hands every RecyclerView scroll event
 * to that wrapper.
 */
package com.gartelin.pictorial.view;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestManager;

/**
 * 适用于recyclerview的滑动下所做的预加载
 */
public final class RecyclerViewGlidePreLoader<T> extends RecyclerView.OnScrollListener {
  private final RecyclerTransferAbsListViewScrollListener recyclerScrollListener;

  /**
   * Glide.with binds the RequestManager to this host's lifecycle. The FragmentActivity and
   * Fragment overloads differ only in which host they bind to.
   */
  public RecyclerViewGlidePreLoader(Activity activity,
      ListPreloader.PreloadModelProvider<T> provider, ListPreloader.PreloadSizeProvider<T> sizeProvider, int maxPreload) {
    this(Glide.with(activity), provider, sizeProvider, maxPreload);
  }

  public RecyclerViewGlidePreLoader(FragmentActivity activity,
      ListPreloader.PreloadModelProvider<T> provider, ListPreloader.PreloadSizeProvider<T> sizeProvider, int maxPreload) {
    this(Glide.with(activity), provider, sizeProvider, maxPreload);
  }

  public RecyclerViewGlidePreLoader(Fragment fragment,
      ListPreloader.PreloadModelProvider<T> provider, ListPreloader.PreloadSizeProvider<T> sizeProvider, int maxPreload) {
    this(Glide.with(fragment), provider, sizeProvider, maxPreload);
  }

  public RecyclerViewGlidePreLoader(RequestManager requestManager,
      ListPreloader.PreloadModelProvider<T> provider, ListPreloader.PreloadSizeProvider<T> sizeProvider, int maxPreload) {
    // maxPreload caps how many items ahead ListPreloader loads. The provider supplies each item's
    // models, and sizeProvider supplies the dimensions to request.
    ListPreloader<T> listPreloader = new ListPreloader<>(requestManager, provider, sizeProvider, maxPreload);
    recyclerScrollListener = new RecyclerTransferAbsListViewScrollListener(listPreloader);
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // Only onScrolled is overridden, so scroll state changes are not passed to the wrapper.
    recyclerScrollListener.onScrolled(recyclerView, dx, dy);
  }
}
