/*
 * A Fragment base class that writes a debug log line for each lifecycle callback and otherwise
 * keeps Fragment's default behavior. Each line is tagged with the concrete subclass's class name.
 * onAttach and onCreate log after calling super, while the other callbacks log before it.
 */
package com.gartelin.pictorial.ninetwo.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gartelin.pictorial.utils.SLog;

public class LogFragment extends Fragment {
    /**
     * getClass() resolves to the runtime subclass, so each subclass logs under its own fully
     * qualified name rather than this base class's name.
     */
    public final String tag = getClass().getName();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        SLog.d(tag, "onAttach ----------------");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SLog.d(tag, "onCreate ----------------");
    }

    /**
     * Fragment's default returns null unless a layout id was given to its constructor, so a
     * subclass that shows a view must override this or pass that id.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SLog.d(tag, "onCreateView ----------------");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        SLog.d(tag, "onViewCreated ----------------");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Puts the incoming true/false value ahead of the fixed suffix, so the log shows the hint
     * before super records it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        SLog.d(tag, isVisibleToUser + " setUserVisibleHint ----------------");
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        SLog.d(tag, "onStart ----------------");
        super.onStart();
    }

    @Override
    public void onResume() {
        SLog.d(tag, "onResume ----------------");
        super.onResume();
    }

    @Override
    public void onPause() {
        SLog.d(tag, "onPause ----------------");
        super.onPause();
    }

    @Override
    public void onStop() {
        SLog.d(tag, "onStop ----------------");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        SLog.d(tag, "onDestroyView ----------------");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        SLog.d(tag, "onDetach ----------------");
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        SLog.d(tag, "onDestroy ----------------");
        super.onDestroy();
    }
}
