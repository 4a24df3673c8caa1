/*
 * Tracks the media (music) stream volume and forwards changes to a single listener.
 * registerReceiver registers an inner receiver on the app context for the system volume-changed
 * broadcast. On each music-stream change, the receiver reads the current volume back from
 * AudioManager and passes it to volumeChangeListener. The receiver reaches the observer only
 * through a weak reference, and unregisterReceiver detaches it and clears the listener.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

import com.gartelin.base.BaseContext

import java.lang.ref.WeakReference

/**
 * 监听系统“媒体音量”变化的广播接收者(VolumeChangeObserver)
 */
class VolumeChangeObserver {
    private var mContext: Context? = BaseContext.getAppContext()
    private var mAudioManager: AudioManager? = null
    private var mVolumeBroadcastReceiver: VolumeBroadcastReceiver? = null
    private var mRegistered = false

    var volumeChangeListener: VolumeChangeListener? = null
        set(volumeChangeListener) {
            field = volumeChangeListener
        }

    init {
        mAudioManager =
            mContext?.applicationContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Never null despite the Int? type. It is the stream volume when an AudioManager is present,
     * otherwise -1.
     */
    val currentMusicVolume: Int?
        get() = if (mAudioManager != null) mAudioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC) else -1

    /**
     * Falls back to 15 when there is no AudioManager.
     */
    val maxMusicVolume: Int?
        get() = if (mAudioManager != null) mAudioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC) else 15

    /**
     * Each call creates a new receiver and stores it in the field. mRegistered records that
     * unregisterReceiver has something to remove.
     */
    fun registerReceiver() {
        mVolumeBroadcastReceiver = VolumeBroadcastReceiver(this)
        val filter = IntentFilter()
        filter.addAction(VOLUME_CHANGED_ACTION)

        // Registered with a broadcast permission string and the RECEIVER_NOT_EXPORTED flag.
        mContext?.registerReceiver(
            mVolumeBroadcastReceiver,
            filter,
            "com.permission.SIGNATURE_OR_SYSTEM_FROM92",
            null,
            Context.RECEIVER_NOT_EXPORTED
        )
        mRegistered = true
    }

    fun unregisterReceiver() {
        // Does nothing unless registerReceiver ran. The listener and the flag are cleared only
        // after a successful unregister. If unregistering throws, the error is printed and both
        // stay as they were.
        if (mRegistered) {
            try {
                mContext?.unregisterReceiver(mVolumeBroadcastReceiver)
                volumeChangeListener = null
                mRegistered = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private class VolumeBroadcastReceiver(volumeChangeObserver: VolumeChangeObserver) :
        BroadcastReceiver() {
        /**
         * Held weakly so the registered receiver does not keep the observer alive. Once the
         * observer is collected, broadcasts are ignored.
         */
        private val mObserverWeakReference: WeakReference<VolumeChangeObserver>


        init {
            this.mObserverWeakReference = WeakReference(volumeChangeObserver)
        }

        override fun onReceive(context: Context, intent: Intent) {
            if (VOLUME_CHANGED_ACTION == intent.action) {
                // A missing extra yields -1, which matches no stream and falls to the empty else
                // branch.
                val streamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1)
                when (streamType) {
                    AudioManager.STREAM_MUSIC -> {
                        val volumeChangeObserver = mObserverWeakReference.get() ?: return
                        if (volumeChangeObserver.volumeChangeListener != null) {
                            // The volume sent to the listener is read from AudioManager at
                            // delivery time, not taken from the broadcast's extras.
                            val volume = volumeChangeObserver.currentMusicVolume
                            volume?.let {
                                volumeChangeObserver.volumeChangeListener!!.onVolumeChanged(it)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }


    /**
     * 监听音量变化的callback, 当媒体音量变化时，会执行该回调
     */
    interface VolumeChangeListener {
        fun onVolumeChanged(volume: Int)
    }

    companion object {
        const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"

        const val EXTRA_VOLUME_STREAM_TYPE =
            "android.media.EXTRA_VOLUME_STREAM_TYPE"
    }
}
