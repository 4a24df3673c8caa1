/*
 * Draws an animated on/off switch: two cross-faded background bitmaps with a white, shadowed,
 * capsule-shaped knob on top, centred in the drawable's bounds. A checked-state change arriving
 * through onStateChange flips mChecked and, unless edit mode is on or animation is disabled, calls
 * start(). start() runs either an AnimatorSet (inlineAnimator) or a frame-by-frame scheduleSelf
 * loop (selfAnimator). The animation writes the shared fractions mleftRadio and mrightRadio, and
 * draw reads them while isRunning() is true to place each end of the knob and set the bitmap
 * alphas. mDirection mirrors the knob's travel for right-to-left layouts.
 */
package com.gartelin.pictorial.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.utils.DensityUtil;

public class SwitchDrawable extends Drawable implements Animatable {
    private final Context mContext;
    /**
     * Pixel count for one dp as returned by DensityUtil.dip2px; the base for the frame width, the
     * size padding and the shadow offsets.
     */
    private final int DP_1;

    private int mBitmpaId;//默认选中资源
    private Bitmap mSeletcedBitmap;//外置选中资源
    private Bitmap mTempSelectedBitmap;//临时选中资源
    private Bitmap mUnselectedBitmap;//外置非选中资源

    int mViewCenterX; //Drawable中心点
    int mViewCenterY;

    int mBoxWidth, mHalfWidth; //内边距矩形 宽度，高度以及一半的宽度
    int mBoxHeight, mHalfHeight;

    int mBitmapTop, mBitmapLeft; //外边资源宽高
    private int mBitmapWidth, mBitmapHeight;
    Path mPath;//滑块path绘制
    private Path mFramePath;//边框path绘制
    private final Paint mCirclePaint;
    private final Paint mBitmapFillPaint;
    private final int mWidth;
    private final int mHeight;
    /**
     * Recomputed at the start of every draw as the two resting ends of the knob's travel, before
     * any animation offset is applied.
     */
    float radius;
    float leftCircleX, leftCircleY;
    float rightCircleX, rightCircleY;

    /**
     * Integer division, so frames are scheduled 16 ms apart rather than 16.67 ms.
     */
    public static final long FRAME_DURATION = 1000 / 60;
    private int mAnimDuration;
    private boolean mRunning = false;
    private long mStartTime;

    /**
     * Animation fractions in 0..1: mleftRadio moves one end of the knob and sets the bitmap
     * cross-fade alpha, and mrightRadio moves the other end.
     */
    private float mleftRadio;//动画
    private float mrightRadio;
    private final RectF mBoxRect;//绘制板块外矩形
    private final int DP_OFF;//边缘偏移量
    private boolean mChecked = false;
    private boolean mInEditMode = false;
    private boolean mAnimEnable = true;


    int mFrameWidth, mFrameStrokeColor = Color.rgb(0xd9, 0xd9, 0xd9); //默认未选框线
    int mCircleStrokeColor = Color.rgb(0xE3, 0xE3, 0xE3);//默认关闭圆颜色

    /**
     * Only the value 1 makes isSupportRtl() return true; any other value draws left-to-right.
     */
    private int mDirection = 0;//1：RTL

    RectF mLeftCircleRect = new RectF();
    RectF mRightCircleRect = new RectF();
    float tempRadio;
    public boolean isStartUnCheck = true;
    boolean isUserSelfAnim = false;


    public SwitchDrawable(Context context) {
        animDuration(200);
        mContext = context;
        DP_1 = DensityUtil.dip2px(mContext, 1);
        int shadow_r = DensityUtil.dip2px(context, 2);//默认阴影宽度为2
        DP_OFF = DensityUtil.dip2px(context, 2);//默认边距为2
        mBoxWidth = DensityUtil.dip2px(context, 40);//默认宽度为40
        mHalfWidth = DensityUtil.dip2px(context, 20);//一半宽度为20
        mBoxHeight = DensityUtil.dip2px(context, 24);
        // Worked example, assuming dip2px gives 2 px per dp: the box is 80x48, so the intrinsic
        // size is 82x68.
        mWidth = mBoxWidth + 1 * DP_1;//给绘制宽度增加1dp给阴影
        mHeight = mBoxHeight + 1 * DP_1 * 10;//给绘制高度增加10dp给阴影
        mFrameWidth = DP_1;//默认框线宽度为1dp

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStrokeWidth(0);
        mCirclePaint.setColor(0xffffffff);
        mCirclePaint.setShadowLayer(shadow_r, 0, shadow_r, Color.argb(61, 0, 0, 0));// 阴影透明比例为24%

        Paint ShadowPaint = new Paint();
        ShadowPaint.setAntiAlias(true);
        ShadowPaint.setStyle(Paint.Style.FILL);
        ShadowPaint.setStrokeWidth(0);
        ShadowPaint.setColor(0xff000000);
        ShadowPaint.setShadowLayer(30.0f, 5.0f, 2.0f, Color.argb(125, 255, 0, 0));
        Paint ShadowPaint1 = new Paint();
        ShadowPaint1.setAntiAlias(true);
        ShadowPaint1.setStyle(Paint.Style.FILL);
        ShadowPaint1.setStrokeWidth(0);
        ShadowPaint1.setColor(0xff000000);
        ShadowPaint1.setShadowLayer(8 * DP_1, 0, 8 * DP_1, Color.argb(255, 0, 0, 0));

        mBitmapFillPaint = new Paint();
        mBitmapFillPaint.setAntiAlias(true);
        mBitmapFillPaint.setStyle(Paint.Style.FILL);

        Paint FramePaint = new Paint();
        FramePaint.setAntiAlias(true);
        FramePaint.setStyle(Paint.Style.FILL);
        FramePaint.setStrokeWidth(DP_1);
        FramePaint.setColor(0xffffffff);

        mBitmpaId = R.mipmap.common_switch_select;
        mSeletcedBitmap = BitmapFactory.decodeResource(mContext.getResources(), mBitmpaId);
        mTempSelectedBitmap = mSeletcedBitmap;
        mUnselectedBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.common_switch_unselect);
        // Bitmap offsets centre the bitmap in the intrinsic mWidth x mHeight area, starting at the
        // canvas origin, and are independent of the bounds passed to onBoundsChange.
        mBitmapTop = mHeight / 2 - mSeletcedBitmap.getHeight() / 2;
        mBitmapLeft = mWidth / 2 - mSeletcedBitmap.getWidth() / 2;

        mViewCenterX = mWidth / 2;
        mViewCenterY = mHeight / 2;
        mPath = new Path();
        mBoxRect = new RectF();
        mBitmapWidth = mSeletcedBitmap.getWidth();
        mBitmapHeight = mSeletcedBitmap.getHeight();
        // The knob radius in draw is half the selected bitmap's height, not half of mBoxHeight, so
        // replacing that bitmap resizes the knob.
        mHalfHeight = mBitmapHeight / 2;
    }

    public SwitchDrawable(Context context, QkSwitch qkSwitch) {
        this(context);
    }

    /**
     * Decodes the resource, remembers it in mTempSelectedBitmap so updataDrable(true) can restore
     * it, then reuses the Bitmap overload to recompute the bitmap offsets and half height.
     */
    public void setSelectedDrawableBitmap(int id) {
        mBitmpaId = id;
        mSeletcedBitmap = BitmapFactory.decodeResource(mContext.getResources(), mBitmpaId);
        mTempSelectedBitmap = mSeletcedBitmap;
        setSelectedDrawableBitmap(mSeletcedBitmap);
    }


    public void setUnSelectedDrawableBitmap(int id) {
        mUnselectedBitmap = BitmapFactory.decodeResource(mContext.getResources(), id);
    }

    /**
     * A null bitmap is ignored and the previous bitmap and layout stay. mTempSelectedBitmap is not
     * updated here, so a later updataDrable(true) brings back the last resource-id bitmap instead
     * of this one.
     */
    public void setSelectedDrawableBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            mSeletcedBitmap = bitmap;
            mBitmapTop = mHeight / 2 - mSeletcedBitmap.getHeight() / 2;
            mBitmapLeft = mWidth / 2 - mSeletcedBitmap.getWidth() / 2;
            mBitmapWidth = mSeletcedBitmap.getWidth();
            mBitmapHeight = mSeletcedBitmap.getHeight();
            mHalfHeight = mBitmapHeight / 2;
        }

    }

    public void setUnSelectedDrawableBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            mUnselectedBitmap = bitmap;
        }

    }

    public void setInEditMode(boolean editmode) {
        mInEditMode = editmode;
    }

    public void setAnimEnable(boolean enable) {
        mAnimEnable = enable;
    }

    public boolean isAnimEnable() {
        return mAnimEnable;
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public int getMinimumWidth() {
        return mWidth;
    }

    @Override
    public int getMinimumHeight() {
        return mHeight;
    }

    /**
     * Only the centre of mBoxRect is read by draw, so the box size here just centres a fixed 40x24
     * dp box on the bounds; mBoxWidth / 2 is integer division.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        mBoxRect.set(bounds.exactCenterX() - mBoxWidth / 2, bounds.exactCenterY() - mBoxHeight / 2, bounds.exactCenterX() + mBoxWidth / 2, bounds.exactCenterY() + mBoxHeight / 2);
    }

    @Override
    public void draw(Canvas canvas) {
        // Example with 2 px per dp and a 48 px tall bitmap on bounds 82x68: the centre is (41, 34)
        // and the radius is 24, so leftCircleX = 41 - 40 + 24 = 25 and rightCircleX = 41 + 40 - 24
        // = 57, leaving 32 px of travel.
        float radius = mHalfHeight;
        float centerX = mBoxRect.centerX();
        float centerY = mBoxRect.centerY();
        leftCircleX = centerX - mHalfWidth + radius;
        leftCircleY = centerY;
        rightCircleX = centerX + mHalfWidth - radius;
        rightCircleY = centerY;
        canvas.save();
        isSupportRtl();
        // mChecked holds the state being moved to, so each branch animates towards its own resting
        // side.
        if (mChecked) {
            drawCheckCircle(canvas, radius, leftCircleX, leftCircleY, rightCircleX, rightCircleY, mPath);
        } else {
            drawUnchekCircle(canvas, radius, leftCircleX, leftCircleY, rightCircleX, rightCircleY, mPath);
        }
        canvas.restore();
    }

    /**
     * The path is built on the first call and cached: later calls return it unchanged even if
     * radius or the bounds differ. Its left half-circle is shifted 2 dp inward, and its right end
     * uses mHalfHeight instead of radius. The outline runs from the left bottom, up the left
     * half-circle, across the top, down the right half-circle and back along the bottom.
     */
    public Path getFramePath(float radius){
        if(mFramePath == null){
            float centerX = mBoxRect.centerX();
            float centerY = mBoxRect.centerY();
            float leftCircleX = centerX - mHalfWidth + radius + 2*DP_1;
            float rightCircleX = centerX + mHalfWidth - mHalfHeight;
            mFramePath = new Path();
            mFramePath.reset();
            mFramePath.moveTo(leftCircleX, centerY + radius);
            RectF mLeftCircleRect = new RectF();
            mLeftCircleRect.set(leftCircleX - radius, centerY - radius, leftCircleX + radius, centerY + radius);
            mFramePath.addArc(mLeftCircleRect, 90, 180);
            mFramePath.lineTo(rightCircleX, centerY - radius);
            mLeftCircleRect.set(rightCircleX - radius, centerY - radius, rightCircleX + radius, centerY + radius);
            mFramePath.addArc(mLeftCircleRect, -90, 180);
            mFramePath.lineTo(leftCircleX, centerY + radius);
        }

        return mFramePath;
    }

    /**
     * Places the knob for the unchecked state. At rest it is a single circle at the left end, or
     * at the right end when RTL. While running, in left-to-right mode, each end slides from
     * rightCircleX towards the left by its fraction times the travel distance. With the numbers
     * above and mleftRadio 0.75, leftCircleX = 57 - 24 = 33.
     */
    private void drawUnchekCircle(Canvas canvas, float radius, float leftCircleX, float leftCircleY, float rightCircleX, float rightCircleY, Path unselectedPath) {
        float r = radius - DP_OFF;
        int alpha = 255;
        if (isRunning()) {
            float distance = rightCircleX - leftCircleX;
            if (isSupportRtl()) {
                rightCircleX = leftCircleX + mrightRadio * distance;
                leftCircleX = leftCircleX + mleftRadio * distance;
            } else {
                leftCircleX = rightCircleX - mleftRadio * distance;
                rightCircleX = rightCircleX - mrightRadio * distance;
            }
            alpha = (int) (255 * mleftRadio);
            mBitmapFillPaint.setAlpha(alpha);
        } else {
            if (isSupportRtl()) {
                leftCircleX = rightCircleX;
            } else {
                rightCircleX = leftCircleX;
            }
        }
        // At rest alpha is 255, so only the unselected bitmap shows. During the animation alpha
        // grows with mleftRadio, fading the unselected bitmap in while the selected one fades out
        // as 255 - alpha.
        mBitmapFillPaint.setAlpha(alpha);
        canvas.drawBitmap(mUnselectedBitmap, mBitmapLeft, mBitmapTop, mBitmapFillPaint);
        mBitmapFillPaint.setAlpha(255 - alpha);
        canvas.drawBitmap(mSeletcedBitmap, mBitmapLeft, mBitmapTop, mBitmapFillPaint);

        // The knob is drawn DP_OFF smaller than the computed radius, leaving a margin inside the
        // track.
        mLeftCircleRect.set(leftCircleX - r, leftCircleY - r, leftCircleX + r, leftCircleY + r);
        mRightCircleRect.set(rightCircleX - r, rightCircleY - r, rightCircleX + r, rightCircleY + r);
        // The shared path is reset and rebuilt every frame. It is the right half of the circle at
        // leftCircleX and the left half of the circle at rightCircleX, joined along the lines r
        // above and r below the centre.
        unselectedPath.reset();
        unselectedPath.moveTo(leftCircleX, leftCircleY - r);
        unselectedPath.addArc(mLeftCircleRect, -90, 180);
        unselectedPath.lineTo(rightCircleX, rightCircleY + r);
        unselectedPath.addArc(mRightCircleRect, 90, 180);
        unselectedPath.lineTo(leftCircleX, leftCircleY - r);
        canvas.drawPath(unselectedPath, mCirclePaint);
    }

    /**
     * Mirror of drawUnchekCircle for the checked state: the resting circle sits at the right end,
     * or at the left end when RTL. Left-to-right example with travel 25 to 57, mleftRadio 0.75 and
     * mrightRadio 0.5: leftCircleX = 25 + 24 = 49 and rightCircleX = 25 + 16 = 41. The alpha is
     * (int)(255 * 0.75) = 191 for the selected bitmap and 64 for the unselected one.
     */
    private void drawCheckCircle(Canvas canvas, float radius, float leftCircleX, float leftCircleY, float rightCircleX, float rightCircleY, Path checkedPath) {
        float r = radius - DP_OFF;

        int alpha = 255;
        if (isRunning()) {
            float distance = rightCircleX - leftCircleX;
            if (isSupportRtl()) {
                leftCircleX = rightCircleX - mleftRadio * distance;
                rightCircleX = rightCircleX - mrightRadio * distance;
            } else {
                rightCircleX = leftCircleX + mrightRadio * distance;
                leftCircleX = leftCircleX + mleftRadio * distance;
            }
            alpha = (int) (255 * mleftRadio);
            mBitmapFillPaint.setAlpha(alpha);
        } else {
            if (isSupportRtl()) {
                rightCircleX = leftCircleX;
            } else {
                leftCircleX = rightCircleX;
            }
        }
        mBitmapFillPaint.setAlpha(alpha);
        canvas.drawBitmap(mSeletcedBitmap, mBitmapLeft, mBitmapTop, mBitmapFillPaint);
        mBitmapFillPaint.setAlpha(255 - alpha);
        canvas.drawBitmap(mUnselectedBitmap, mBitmapLeft, mBitmapTop, mBitmapFillPaint);

        mLeftCircleRect.set(leftCircleX - r, leftCircleY - r, leftCircleX + r, leftCircleY + r);

        mRightCircleRect.set(rightCircleX - r, rightCircleY - r, rightCircleX + r, rightCircleY + r);
        checkedPath.reset();
        checkedPath.moveTo(leftCircleX, leftCircleY - r);
        checkedPath.addArc(mLeftCircleRect, -90, 180);
        checkedPath.lineTo(rightCircleX, rightCircleY + r);
        checkedPath.addArc(mRightCircleRect, 90, 180);
        checkedPath.lineTo(leftCircleX, leftCircleY - r);
        canvas.drawPath(checkedPath, mCirclePaint);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean stateChanged = false;

        final boolean isChecked = hasState(state, android.R.attr.state_checked);
        if (mChecked != isChecked) {
            mChecked = isChecked;
            stateChanged = true;
            if (!mInEditMode && mAnimEnable) {
                start();
            }
        }

        return stateChanged;
    }

    /**
     * Alpha and the colour filter apply only to the knob paint; the bitmaps use their own paint
     * and keep their cross-fade alpha.
     */
    @Override
    public void setAlpha(int alpha) {
        mCirclePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mCirclePaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    /**
     * Restarts the clock used by update() and zeroes mrightRadio; mleftRadio keeps its last value
     * until an animator writes it.
     */
    private void resetAnimation() {
        mStartTime = SystemClock.uptimeMillis();
        mrightRadio = 0f;
    }

    /**
     * isUserSelfAnim picks the scheduleSelf frame loop; otherwise the AnimatorSet path runs.
     */
    @Override
    public void start() {
        resetAnimation();
        if (isUserSelfAnim) {
            selfAnimator();
        } else {
            inlineAnimator();
        }
    }

    /**
     * Gives one of the two animators 100 ms more, so the knob's two ends travel at different
     * speeds and the capsule stretches, then shrinks back. Checked left-to-right and unchecked RTL
     * lengthen the mrightRadio animator; the other two cases lengthen the mleftRadio animator.
     * With the default 200 ms, one end takes 200 ms and the other 300 ms. mRunning is cleared only
     * when the whole set ends, after the longer of the two.
     */
    public void inlineAnimator() {
        isSupportRtl();
        long normalDuration = mAnimDuration;
        long bitmapDuration = mAnimDuration;
        if (mChecked) {
            if (isSupportRtl()) {
                normalDuration = (long) (normalDuration + 100f);
            } else {
                bitmapDuration = (long) (bitmapDuration + 100f);
            }
        } else {
            if (isSupportRtl()) {
                bitmapDuration = (long) (bitmapDuration + 100f);
            } else {
                normalDuration = (long) (normalDuration + 100f);
            }
        }
        // The 0..100 values are never read; only the animated fraction is used, and it already
        // includes the set's interpolator.
        ValueAnimator anim1 = ObjectAnimator.ofInt(0, 100);
        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mleftRadio = animation.getAnimatedFraction();
                invalidateSelf();
            }
        });
        anim1.setDuration(normalDuration);
        ValueAnimator anim2 = ObjectAnimator.ofInt(0, 100);
        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mrightRadio = animation.getAnimatedFraction();
                invalidateSelf();
            }
        });
        anim2.setDuration(bitmapDuration);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(anim1, anim2);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.setInterpolator(new DecelerateInterpolator());
        set.start();
    }

    /**
     * Drives only mleftRadio and never touches mRunning, so draw applies its fraction only while
     * another animation has isRunning() true.
     */
    public void drawBitmapAnimator() {
        ValueAnimator anim1 = ObjectAnimator.ofInt(0, 100);
        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mleftRadio = animation.getAnimatedFraction();
                invalidateSelf();
            }
        });
        anim1.setDuration(mAnimDuration);
        anim1.start();
    }

    /**
     * The first frame is posted one FRAME_DURATION ahead; scheduleSelf marks the drawable as
     * running before that.
     */
    private void selfAnimator() {
        scheduleSelf(mUpdater, SystemClock.uptimeMillis() + FRAME_DURATION);
        invalidateSelf();
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    /**
     * Marks the animation as running before delegating, so each frame that update() posts keeps
     * isRunning() true.
     */
    @Override
    public void scheduleSelf(Runnable what, long when) {
        mRunning = true;
        super.scheduleSelf(what, when);
    }

    private final Runnable mUpdater = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    /**
     * Only mrightRadio advances in this loop, as elapsed time over mAnimDuration clamped to 1.
     * With 200 ms, 100 ms elapsed gives 0.5 and 250 ms gives 1.0. Reaching 1 clears mRunning and
     * schedules no further frame or invalidate, so the last frame drawn is the one that followed
     * the previous tick.
     */
    private void update() {
        mrightRadio = Math.min(1.0f, (float) (SystemClock.uptimeMillis() - mStartTime) / mAnimDuration);

        if (mrightRadio == 1f) {
            mRunning = false;
        } else {
            if (isRunning()) {
                scheduleSelf(mUpdater, SystemClock.uptimeMillis() + FRAME_DURATION);
            }

            invalidateSelf();
        }
    }

    public void animDuration(int animDuration) {
        this.mAnimDuration = animDuration;
    }

    /**
     * Swaps which bitmap is drawn as the selected layer: the one saved from the last resource id,
     * or the unselected bitmap, so both layers show the same image. The bitmap offsets are not
     * recomputed here.
     */
    public void updataDrable(boolean isChecked) {
        if (isChecked) {
            mSeletcedBitmap = mTempSelectedBitmap;
        } else {
            mSeletcedBitmap = mUnselectedBitmap;
        }
        invalidateSelf();
    }

    public void setDirection(int direction) {
        mDirection = direction;
    }

    public boolean isSupportRtl() {
        return mDirection == 1;
    }

    /**
     * Linear scan of the state set; a null set counts as not containing the state.
     */
    private boolean hasState(int[] stateSet, int state) {
        if (stateSet == null)
            return false;
        else {
            int i = 0;

            for (int N = stateSet.length; i < N; ++i) {
                if (stateSet[i] == state) {
                    return true;
                }
            }

            return false;
        }
    }
}
