/*
 * Feeds a ViewPager2 from a fixed list of home fragments, returning the list's own instances by
 * position.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home.hometop;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.gartelin.pictorial.ninetwo.haokanugc.home.HomeBaseItemFragment;

import java.util.List;

public class HomeTopFragmentStateAdapter extends FragmentStateAdapter {
    private List<HomeBaseItemFragment> mFragments;

    public HomeTopFragmentStateAdapter(Fragment fragment, List<HomeBaseItemFragment> fragments) {
        super(fragment);
        this.mFragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return mFragments == null ? 0 :mFragments.size();
    }
}
