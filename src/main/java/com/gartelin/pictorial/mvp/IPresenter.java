/*
 * Contract for binding a presenter to a view and releasing that view again.
 */
package com.gartelin.pictorial.mvp;

/**
 * 功能描述：V P分离
 */

public interface IPresenter<V extends IView> {

    void attachView(V view);

    void detachView();

}
