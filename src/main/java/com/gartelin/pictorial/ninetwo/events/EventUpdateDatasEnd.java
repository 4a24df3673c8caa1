/*
 * Holds a refresh flag set at construction, plus a cloud success tip flag that starts false and an
 * int action that starts at 0, both set afterwards through setters.
 */
package com.gartelin.pictorial.ninetwo.events;

/*重置数据完成*/
public class EventUpdateDatasEnd {

    public boolean isRefresh;
    public EventUpdateDatasEnd(boolean refresh) {
        this.isRefresh = refresh;
    }

    public boolean showCloudSuccessTip = false;
    public void setShowCloudSuccessTip(boolean showCloudSuccessTip) {
        this.showCloudSuccessTip = showCloudSuccessTip;
    }

    public int action;
    public void setAction(int action) {
        this.action = action;
    }
    public int getAction() {
        return action;
    }

    public boolean isShowCloudSuccessTip() {
        return showCloudSuccessTip;
    }

}
