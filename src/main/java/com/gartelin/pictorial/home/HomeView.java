/*
 * View contract for the home presenter: list refresh, startup dialog and update-check choices, and
 * follow/subscribe results keyed by image id.
 */
package com.gartelin.pictorial.home;

import com.gartelin.pictorial.http.img.Img;
import com.gartelin.pictorial.mvp.IView;

import java.util.List;

public interface HomeView extends IView {

    void refreshData(List<Img> list);

    @Deprecated
    void followSucc(String data);

    @Deprecated
    void followFailed(String data);

    void showDataNetDialog();

    void subscribeSucc(String data);

    void subscribeFailed(String data);

    void checkSau();

    void showResumeMagzineDialog();
}
