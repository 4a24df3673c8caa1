/*
 * Listens for system broadcasts about the music stream volume and about connectivity changes while
 * media plays, and forwards each one to the matching listener. Callers set their listeners before
 * calling registerReceiver, because only the actions whose listener is non-null at that moment are
 * added to the filter. unregisterReceiver detaches the receiver and clears both listeners. When
 * the receiver fires, it reads the current volume from the shared static AudioManager or the Wi-Fi
 * state from NetWorkUtil.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.view.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.gartelin.pictorial.utils.NetWorkUtil;
import com.gartelin.pictorial.utils.SLog;

import java.lang.ref.WeakReference;

/**
 * 监听媒体播放期间 系统音量 网络状况
 */
public class MediaPlayOptionChangeObserver {
    private Context mContext;
    private ChangedBroadcastReceiver mChangedBroadcastReceiver;
    /**
     * Static, so each new instance replaces it for all instances; it always comes from the
     * application context.
     */
    private static AudioManager mAudioManager;
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static boolean isPlayMute = true;

    /**
     * Guards against registering twice and against unregistering a receiver that was never
     * registered.
     */
    private boolean mRegistered = false;

    private VolumeChangeListener mVolumeChangeListener;
    private NetworkTypeChangeListener mNetworkTypeChangeListener;

    public MediaPlayOptionChangeObserver(Context context) {
        // Keeping only the application context means the observer holds no reference to an
        // activity or view context passed in.
        this.mContext = context.getApplicationContext();
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns the raw STREAM_MUSIC step index as a float (for example 7 out of the device's
     * maximum), not a 0..1 fraction; -1 means no AudioManager was obtained.
     */
    public float getCurrentMusicVolume() {
        if (mAudioManager != null) {
            return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } else return -1f;
    }

    public VolumeChangeListener getVolumeChangeListener() {
        return mVolumeChangeListener;
    }

    public NetworkTypeChangeListener getNetworkTypeChangeListener() {
        return mNetworkTypeChangeListener;
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        this.mVolumeChangeListener = volumeChangeListener;
    }

    public void setNetworkTypeChangeListener(NetworkTypeChangeListener networkTypeChangeListener) {
        this.mNetworkTypeChangeListener = networkTypeChangeListener;
    }

    /**
     * The filter reflects the listeners present at this call; a listener set later gets no
     * broadcasts until unregister and register run again. Unregister clears both listeners, so
     * they must be set again before re-registering.
     */
    public void registerReceiver() {
        if (!mRegistered) {
            mChangedBroadcastReceiver = new ChangedBroadcastReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            if (mVolumeChangeListener != null) intentFilter.addAction(VOLUME_CHANGED_ACTION);
            if (mNetworkTypeChangeListener != null)
                intentFilter.addAction(ANDROID_NET_CHANGE_ACTION);
            mContext.registerReceiver(mChangedBroadcastReceiver, intentFilter);
            mRegistered = true;
        }
    }

    /**
     * If unregistering throws, the flag and listeners keep their values, so a later call tries
     * again.
     */
    public void unregisterReceiver() {
        if (mRegistered) {
            try {
                mContext.unregisterReceiver(mChangedBroadcastReceiver);
                mVolumeChangeListener = null;
                mNetworkTypeChangeListener = null;
                mRegistered = false;
            } catch (Exception e) {
                SLog.e("TAG", "unregister volume br:" + e.getMessage());
            }
        }
    }

    /**
     * Static nested class holding the observer weakly, so the registered receiver does not keep it
     * alive; once it is collected, broadcasts are ignored.
     */
    private static class ChangedBroadcastReceiver extends BroadcastReceiver {
        private WeakReference<MediaPlayOptionChangeObserver> mObserverWeakReference;

        public ChangedBroadcastReceiver(MediaPlayOptionChangeObserver observer) {
            mObserverWeakReference = new WeakReference<MediaPlayOptionChangeObserver>(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The listener is looked up at receive time, so one cleared by unregisterReceiver is
            // skipped even if a broadcast is already in flight.
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())) {
                MediaPlayOptionChangeObserver observer = mObserverWeakReference.get();
                if (observer != null) {
                    VolumeChangeListener volumeChangeListener = observer.getVolumeChangeListener();
                    if (volumeChangeListener != null)
                        volumeChangeListener.onVolumeChanged(observer.getCurrentMusicVolume());
                }
            } else if (ANDROID_NET_CHANGE_ACTION.equals(intent.getAction())) {
                MediaPlayOptionChangeObserver observer = mObserverWeakReference.get();
                if (observer != null) {
                    NetworkTypeChangeListener networkTypeChangeListener = observer.getNetworkTypeChangeListener();
                    // Reports only whether Wi-Fi is connected; false covers both mobile data and
                    // no network.
                    if (networkTypeChangeListener != null)
                        networkTypeChangeListener.onNetworkChanged(NetWorkUtil.isWifiConnected());
                }
            }
        }
    }

    public static interface VolumeChangeListener {
        public void onVolumeChanged(float value);
    }

    public static interface NetworkTypeChangeListener {
        public void onNetworkChanged(boolean isWifi);
    }
}
