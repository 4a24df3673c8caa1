/*
 * Shows video from an externally supplied ExoPlayer on a SurfaceView placed under a cover image
 * and play button, and relays playback events to registered callbacks. setPlayer must be called
 * first, on the main thread: it loads the cover, sizes the surface to the video's aspect ratio and
 * attaches the inner ComponentListener, whose callbacks drive the rest. A play request made before
 * the player reports a non-zero video size is stored as a flag and replayed from
 * onVideoSizeChanged. While the player is ready and playing, a main-thread handler polls its
 * position every 500 ms for progress listeners.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.view.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoTimeoutException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gartelin.base.BaseConstant;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.utils.NetWorkUtil;
import com.gartelin.pictorial.utils.SLog;

import java.util.ArrayList;

/**
 * 全屏播放自定义的播放器view
 */
public class GarteLinPlayerView extends ConstraintLayout implements View.OnClickListener {

    private static final String TAG = "GarteLinPlayerView";

    private ConstraintLayout exoContentFrame; //需要响应点击事件的View
    private SurfaceView mSurfaceView; //播放画面
    private ImageView exoCoverImageView;//封面
    private ImageView exoPlayBtnView; //触发播放的按钮
    /**
     * Player currently bound to the surface and listener; play, pause and release do nothing while
     * it is null.
     */
    private ExoPlayer mExoPlayer = null;
    private GarteLinPlayerView.PlaybackStateChanged mPlaybackStateChanged; //监听播放状态回调
    /**
     * addProgressChangeListener refuses duplicates; every listener is called on the main thread
     * from mProgressHandler.
     */
    private ArrayList<GarteLinPlayerView.ProgressStateChangeListener> progressChangeList = new ArrayList<>(); //监听进度回调
    private ComponentListener mComponentListener = new ComponentListener(); //监听播放回调 Player.Listener
    private GarteLinPlayerView.PlaybackErrorCallback mErrorCallback; //监听播放错误回调
    private boolean isCallBackVideoSizeChanged = false; //是否回调过宽高变化了
    /**
     * Set when checkPlay(true) cannot start playback yet; onVideoSizeChanged then calls checkPlay
     * again once a real frame size arrives.
     */
    private boolean autoPlayVideoWhenVideoSizeChanged = false; //宽高变化了自动播放
    /**
     * Time in ms of the last offline toast; because it starts at 0, the first toast is never
     * throttled.
     */
    private long showToast;

    public GarteLinPlayerView(Context context) {
        this(context, null);
    }

    public GarteLinPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GarteLinPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.gartelin_player_view, this, true);

        exoContentFrame = (ConstraintLayout) findViewById(R.id.exo_content_frame);
        exoCoverImageView = (ImageView) findViewById(R.id.exo_cover_image);
        exoPlayBtnView = (ImageView) findViewById(R.id.exo_play_btn);

        exoContentFrame.setOnClickListener(this::onClick);
        exoPlayBtnView.setOnClickListener(this::onClick);

        // Starts at matching width, centred on all four sides; setPlayer later replaces the size
        // with a ratio-based one.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        mSurfaceView = new SurfaceView(getContext());
        mSurfaceView.setLayoutParams(layoutParams);
        // 加到底部
        exoContentFrame.addView(mSurfaceView, 0);
    }

    public void setPlayer(ExoPlayer player, int videoWidth, int videoHeight, String coverUrl) {
        // The caller and the player must both be on the main looper, because listener callbacks
        // and mProgressHandler touch views and shared fields without locking.
        Assertions.checkState(Looper.myLooper() == Looper.getMainLooper());
        Assertions.checkArgument(player.getApplicationLooper() == Looper.getMainLooper());

        // Rebinding the same player returns before anything changes, so the cover and layout stay
        // as they are.
        if(mExoPlayer == player)
            return;

        Glide.with(getContext())
                .load(coverUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(exoCoverImageView);

        // Width over height: 1920 by 1080 gives 1.78, and a zero height gives infinity under float
        // division, which counts as wide below.
        float ratio = ((float) videoWidth) / videoHeight;
        float screenRatio = ((float) BaseConstant.sScreenW) / BaseConstant.sScreenH;
        // True when the video is at least as wide as it is tall.
        boolean isVideoVertical = ratio >= 1;
        boolean isVertical = ratio < screenRatio;

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mSurfaceView.getLayoutParams();
        // The side set to MATCH_PARENT fills the frame, and dimensionRatio derives the zero side.
        // On a 1080 by 2340 screen (ratio 0.46), 1920x1080 and 1080x2400 (0.45) fill the width,
        // while 720x1280 (0.56) fills the height and gets a width of 0.56 times that height.
        if(isVideoVertical || isVertical) {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = 0;
        } else {
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = 0;
        }
        String sizeDes = videoWidth + ":" + videoHeight;
        layoutParams.dimensionRatio = sizeDes;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        mSurfaceView.setLayoutParams(layoutParams);
        exoContentFrame.setVisibility(VISIBLE);

        // Cleared so that checkPlay defers any play request until the new player reports a frame
        // size.
        isCallBackVideoSizeChanged = false;
        // Detaches the old player first, so it stops drawing into this surface and stops calling
        // back into this view.
        if (null != mExoPlayer) {
            mExoPlayer.removeListener(mComponentListener);
            mExoPlayer.clearVideoSurfaceView(mSurfaceView);
        }
        // Removing the listener from the new player as well means the addListener below leaves a
        // single registration, even if this listener was already attached.
        player.removeListener(mComponentListener);
        player.clearVideoSurfaceView(mSurfaceView);
        mExoPlayer = player;

        // Only players that offer the surface command get the view; every player still gets the
        // listener.
        if (player.isCommandAvailable(Player.COMMAND_SET_VIDEO_SURFACE)) {
            player.setVideoSurfaceView(mSurfaceView);
        }
        // Passing true lets the player handle audio focus itself.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        player.addListener(mComponentListener);
    }

    /**
     * Releases the bound player and stops progress polling; any exception is printed and
     * swallowed, so the call never throws to its caller.
     */
    public void release() {
        try {
            if (null != mExoPlayer) {
                mExoPlayer.setVideoSurfaceView(null);
                mExoPlayer.release();
                mExoPlayer.removeListener(mComponentListener);
                mProgressHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置播放状态
     */
    public void checkPlay(boolean play, String from) {
        SLog.e(TAG, "checkPlay play:"+play+",from:"+from);
        // With play true, playback starts only if a video size has been seen and the player is not
        // already playing; otherwise, including when it is already playing, only the deferred-play
        // flag is set.
        if (null != mExoPlayer) {
            if (play) {
                if (isCallBackVideoSizeChanged && !mExoPlayer.isPlaying()) {
                    int state = mExoPlayer.getPlaybackState();
                    if (state == Player.STATE_IDLE || state == Player.STATE_BUFFERING) {
                        mExoPlayer.prepare();
                    }
                    // Matches volume to the app-wide mute flag before playing: a muted app with
                    // sound on sets 0, and an unmuted app at volume 0 sets 1; other volumes are
                    // left alone.
                    boolean isMuted = mExoPlayer.getVolume() == 0;
                    if (MediaPlayOptionChangeObserver.isPlayMute && !isMuted) { //应用播放静音，当前播放声音
                        mExoPlayer.setVolume(0);
                    } else if (!MediaPlayOptionChangeObserver.isPlayMute && isMuted) { //应用播放声音，当前播放静音
                        mExoPlayer.setVolume(1);
                    }
                    mExoPlayer.play();
                    autoPlayVideoWhenVideoSizeChanged = false;
                } else {
                    autoPlayVideoWhenVideoSizeChanged = true;
                }
            } else {
                mExoPlayer.pause();
            }
        }
    }

    /**
     * Polling loop on the main looper: each message reports once and reschedules itself 500 ms
     * later, so one chain gives about two updates a second.
     */
    private Handler mProgressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mExoPlayer != null && mExoPlayer.getPlaybackState() == Player.STATE_READY && mExoPlayer.isPlaying()) { //准备就绪
                int position = (int) mExoPlayer.getCurrentPosition();
                int buffer = (int) mExoPlayer.getBufferedPosition();
                int duration = (int) mExoPlayer.getDuration();
                for (GarteLinPlayerView.ProgressStateChangeListener listener : progressChangeList) {
                    listener.onProgressChanged(position, buffer, duration);
                }
                // Reaching the duration sends STATE_ENDED to the state listener from here, in
                // addition to any ended state the player reports itself.
                if (position >= duration && mPlaybackStateChanged != null) {
                    mPlaybackStateChanged.invoke(Player.STATE_ENDED);
                }
                sendEmptyMessageDelayed(1, 500);
            } else {
                // A poll that finds the player not ready or not playing is reported like a player
                // error, wrapped as a timeout; this shows the cover and button again, and the loop
                // does not reschedule.
                ExoPlaybackException exoPlaybackException = ExoPlaybackException.createForUnexpected(new ExoTimeoutException(0), PlaybackException.ERROR_CODE_UNSPECIFIED);
                updateErrorMessage(exoPlaybackException);
            }
        }
    };

    /**
     * 监听播放是否正在播放中，更新进度
     */
    private void updateProgressState() {
        if (null != mExoPlayer && mExoPlayer.getPlaybackState() == Player.STATE_READY && mExoPlayer.isPlaying()) {
            // Clearing first keeps a single self-rescheduling chain; otherwise each state change
            // would start another loop.
            mProgressHandler.removeCallbacksAndMessages(null);
            mProgressHandler.sendEmptyMessage(1);
        } else {
            mProgressHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 更新播放的错误信息
     */
    public void updateErrorMessage(@Nullable PlaybackException error) {
        SLog.e(TAG, " updateErrorMessage:" + error);
        // Null hides the cover and button, which happens once a frame size is known; non-null
        // shows them, notifies the error callback and may show a toast.
        if (null != error) {
            exoPlayBtnView.setVisibility(View.VISIBLE);
            exoCoverImageView.setVisibility(View.VISIBLE);
            if (mErrorCallback != null) {
                mErrorCallback.invoke(error);
            }
            showConnectFailedToast(true);
        } else {
            exoPlayBtnView.setVisibility(View.INVISIBLE);
            exoCoverImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true only when offline. With isShow true, toasts are throttled to one per 5000 ms,
     * so a second error 3 s after the first is silent; with isShow false, the toast shows every
     * time.
     */
    private boolean showConnectFailedToast(boolean isShow) {
        boolean isConnected = NetWorkUtil.isNetworkConnected();
        if (!isConnected) {
            if (isShow) {
                if (System.currentTimeMillis() - showToast > 5000) {
                    Toast.makeText(getContext(), R.string.netConnectFailed, Toast.LENGTH_SHORT).show();
                    showToast = System.currentTimeMillis();
                }
            } else {
                Toast.makeText(getContext(), R.string.netConnectFailed, Toast.LENGTH_SHORT).show();
                showToast = System.currentTimeMillis();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the frame toggles play and pause, and the button always asks to play; checkPlay
        // decides whether playback starts now or waits.
        if (id == R.id.exo_content_frame) {
            if(null == mExoPlayer)
                return;
            boolean isPlaying = mExoPlayer.isPlaying();
            checkPlay(!isPlaying, "exo_content_frame");
        } else if(id == R.id.exo_play_btn) {
            checkPlay(true, "exo_play_btn");
        }
    }

    private class ComponentListener implements Player.Listener {

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            Player.Listener.super.onVideoSizeChanged(videoSize);
            // Only a positive width and height count, so a 0x0 size clears the flag again.
            isCallBackVideoSizeChanged = videoSize != null && videoSize.height > 0 && videoSize.width > 0;
            SLog.e(TAG, "onVideoSizeChanged hasVideoSize:" + isCallBackVideoSizeChanged);
            if (isCallBackVideoSizeChanged) {
                updateErrorMessage(null);
                // Replays a play request that checkPlay had to defer.
                if(autoPlayVideoWhenVideoSizeChanged) {
                    checkPlay(true, "autoPlayVideoWhenVideoSizeChanged");
                }
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            Player.Listener.super.onPlayerError(error);
            SLog.e(TAG, "onPlayerError:" + error.errorCode);
            updateErrorMessage(error);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Player.Listener.super.onIsPlayingChanged(isPlaying);
            SLog.d(TAG, "onIsPlayingChanged:" + isPlaying);
            // Starts or stops progress polling as playback starts or stops; the button shows
            // whenever the player is not playing.
            updateProgressState();
            if (null != exoPlayBtnView) {
                exoPlayBtnView.setVisibility(isPlaying ? View.INVISIBLE : View.VISIBLE);
            }
        }

        @Override
        public void onVolumeChanged(float volume) {
            Player.Listener.super.onVolumeChanged(volume);
            SLog.d(TAG, "onVolumeChanged:" + volume);
            if (null != mPlayVolumeChanged) {
                // Only a volume of exactly 0 counts as muted; 0.3 reports false.
                mPlayVolumeChanged.onVolumeChanged(volume == 0);
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Player.Listener.super.onPlaybackStateChanged(playbackState);
            SLog.d(TAG, "onPlaybackStateChanged playbackState:" + playbackState);
            updateProgressState();
            if (mPlaybackStateChanged != null) {
                mPlaybackStateChanged.invoke(playbackState);
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
            SLog.d(TAG, "onPlayWhenReadyChanged playWhenReady:" + playWhenReady);
            if (mPlaybackStateChanged != null) {
                // Sends the constant 100 through the state callback instead of a Player state, so
                // receivers must tell it apart from the real states.
                mPlaybackStateChanged.invoke(100);
            }
            updateProgressState();
        }
    }

    //--------------------------------------------------------------------------------------------------------
    //---------------------------------------------------播放进度监听-----------------------------------------
    //--------------------------------------------------------------------------------------------------------

    public void addPlaybackStateChanged(PlaybackStateChanged l) {
        // Keeps only one listener; a later call replaces the earlier one.
        mPlaybackStateChanged = l;
    }

    /**
     * Receives Player states from the player, STATE_ENDED from the poll, and 100 on
     * play-when-ready changes.
     */
    public interface PlaybackStateChanged {
        void invoke(int playbackState);
    }

    /**
     * Holds a single callback, replaced on each call; it is invoked for every non-null error
     * passed to updateErrorMessage, including poll timeouts.
     */
    public void setOnErrorCallback(PlaybackErrorCallback playbackErrorCallback) {
        this.mErrorCallback = playbackErrorCallback;
    }

    public interface PlaybackErrorCallback {
        void invoke(PlaybackException error);
    }

    public void addProgressChangeListener(ProgressStateChangeListener listener) {
        // contains compares with equals, so a listener added twice is kept once.
        if (!progressChangeList.contains(listener)) {
            progressChangeList.add(listener);
        }
    }

    public interface ProgressStateChangeListener {
        /**
         * Values are milliseconds cast to int, sent every 500 ms while the player is ready and
         * playing.
         */
        void onProgressChanged(int currentPosition, int bufferedPosition, int duration);
    }

    //--------------------------------------------------------------------------------------------------------
    //---------------------------------------------------播放静音还是播放声音监听-----------------------------
    //--------------------------------------------------------------------------------------------------------

    private PlayVolumeChanged mPlayVolumeChanged;

    /**
     * isMuted is true only when the player's volume becomes exactly 0.
     */
    public interface PlayVolumeChanged {
        void onVolumeChanged(boolean isMuted);
    }

    public void setPlayVolumeChanged(PlayVolumeChanged l) {
        this.mPlayVolumeChanged = l;
    }
}
