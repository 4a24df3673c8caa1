/*
 * Base for presenters that hold one view and one model. The model is created once in the
 * constructor through createModel. Callers attach and detach the view, and getView returns null
 * after detachView.
 */
package com.gartelin.pictorial.mvp;

import com.gartelin.pictorial.utils.SLog;

import io.reactivex.rxjava3.disposables.Disposable;

public abstract class BasePresenter<V extends IView, M extends IModel> implements IPresenter<V> {

    private static final String TAG = "BasePresenter";

    private V mView;

    private final M mModel;

    public BasePresenter() {
        // createModel runs while the base constructor executes, before any subclass field
        // initializers, so it must not depend on them.
        mModel = createModel();
    }

    @Override
    public void attachView(V view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    public V getView() {
        return mView;
    }

    public M getModel() {
        return mModel;
    }

    public abstract M createModel();

    /**
     * A null Disposable is skipped, and any error from dispose is logged instead of propagating.
     */
    public void destroy(Disposable mDisposable) {
        try {
            if (null != mDisposable) {
                mDisposable.dispose();
            }
        } catch (Throwable tr) {
            SLog.e(TAG, "destroy " + tr.getMessage(), tr);
        }
    }
}
