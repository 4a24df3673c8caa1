/*
 * Holds one process-wide LiveData of the UploadBean being published, created on first use through
 * a holder class. Its constructor calls setValue, and LiveData requires setValue on the main
 * thread, so the first getInstance must happen there. Every non-null value is deep-copied through
 * a Parcel before it is stored, so later edits to the caller's object do not reach observers.
 * observe records each owner weakly, so destoryData can remove every observer and then reset the
 * value to a new UploadBean.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.publish;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

//说明:
//1、使用唯一实例，保证发布数据唯一
//2、添加，删除发布内容对象时，不存在触发数据源的刷新，因为前后都是单一实例，唯一对象
public class PublishLiveData extends MutableLiveData<UploadBean> {

    /**
     * Holds weak references so recorded owners can still be garbage collected; destoryData skips
     * cleared entries. One entry is added per observe call, even for the same owner.
     */
    private List<WeakReference<LifecycleOwner>> ownerList = new ArrayList<>();
    private PublishLiveData() {
        setValue(new UploadBean());
    }

    private static class Holder {
        public static final PublishLiveData INSTANCE = new PublishLiveData();
    }

    public static PublishLiveData getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void setValue(UploadBean value) {
        if (value != null) {
            //保证数据单元数交互的唯一性
            super.setValue(copy(value));
        } else {
            super.setValue(null);
        }
    }

    /**
     * Writes the object, rewinds to position 0 and reads it back as a new instance; without the
     * rewind the read would start past the written data. The object's own class loader lets its
     * Parcelable creator be found, and the finally block returns the Parcel to its pool.
     */
    public static <T> T copy(Parcelable object) {
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            parcel.writeParcelable(object, 0);
            // 返回头位置
            parcel.setDataPosition(0);
            return parcel.readParcelable(object.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    //销毁所有数据
    public void destoryData() {
        // Observers are removed before the value is reset, so they are not notified of the fresh
        // UploadBean.
        if (ownerList != null && ownerList.size() > 0) {
            for (int i = 0; i < ownerList.size(); i++) {
                LifecycleOwner owner = ownerList.get(i).get();
                if (owner != null) {
                    removeObservers(owner);
                }
            }
            ownerList.clear();
        }

        //恢复初始值
        setValue(new UploadBean());
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super UploadBean> observer) {
        super.observe(owner, observer);
        // Recorded after super.observe, once per call.
        ownerList.add(new WeakReference<>(owner));
    }
}
