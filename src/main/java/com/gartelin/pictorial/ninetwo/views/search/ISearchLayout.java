/*
 * Declares the view side of a search: the prompt layouts a task shows, the row list it fills, and
 * the task currently bound to it.
 */
package com.gartelin.pictorial.ninetwo.views.search;

import com.gartelin.pictorial.ninetwo.views.container.ICustomView;

import java.util.List;

public interface ISearchLayout<T> extends ICustomView {
    /**
     * 使用这个接口的时候，调用清空界面还需要清空当前的数据结构
     */
    void clearData();

    void showNoContentLayout();

    void showDataErrorLayout();

    void showNetErrorLayout();

    /**
     * Tasks compare this with themselves to drop replies that belong to a replaced search.
     */
    BaseSearchTask getSearchTask();

    void search(String key);

    List getData();

    void addData(List<T> list);

    void showLoadingLayout();

    void dismissAllPromptLayout();
}
