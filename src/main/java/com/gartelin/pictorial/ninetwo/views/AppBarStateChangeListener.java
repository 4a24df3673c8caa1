/*
 * Classifies each AppBarLayout offset and passes it on. onStateChanged gets every call, while
 * onOffsetChangedEXPANDED fires only on a move into EXPANDED from another state.
 */
package com.gartelin.pictorial.ninetwo.views;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns AppBarLayout offsets into EXPANDED (offset 0), COLLAPSED (scrolled the whole range) or
 * IDLE, and reports every offset change with its state.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so an offset of 0 on the first callback still triggers
     * onOffsetChangedEXPANDED.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state == State.EXPANDED && mCurrentState != State.EXPANDED) {
            onOffsetChangedEXPANDED();
        }
        mCurrentState = state;
        onStateChanged(appBarLayout, state, verticalOffset);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);

    public abstract void onOffsetChangedEXPANDED();
}
