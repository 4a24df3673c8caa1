/*
 * Hooks a view implements to set up and tear down its widgets and its data, in matching pairs.
 */
package com.gartelin.pictorial.mvp;

import android.view.View;

public interface IView {


    void initView(View contentView);

    void initData();

    void uninitView();

    void uninitData();

}
