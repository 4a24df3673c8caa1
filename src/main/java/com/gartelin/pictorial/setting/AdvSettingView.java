/*
 * Callback receiving the loaded advanced setting values as a Bundle.
 */
package com.gartelin.pictorial.setting;

import android.os.Bundle;

import com.gartelin.pictorial.mvp.IView;

public interface AdvSettingView extends IView {

    void refreshView(Bundle bundle);

}
