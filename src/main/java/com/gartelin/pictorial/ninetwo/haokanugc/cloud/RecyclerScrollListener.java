package com.gartelin.pictorial.ninetwo.haokanugc.cloud;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Pauses the list's image loads while it is flung and resumes them once it settles; when it
 * settles on the last item, the loads are resumed at once as well.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLayoutManager;

    public RecyclerScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_SETTLING
                && mLayoutManager.findLastVisibleItemPosition() < mLayoutManager.getItemCount() - 1) {
            Glide.with(recyclerView).pauseRequests();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Glide.with(recyclerView).resumeRequests();
        }
    }
}
