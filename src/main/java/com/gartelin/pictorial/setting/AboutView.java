/*
 * Callback the about presenter uses to deliver the version name.
 */
package com.gartelin.pictorial.setting;

import com.gartelin.pictorial.mvp.IView;

public interface AboutView extends IView {
    void onVersion(String version);
}
