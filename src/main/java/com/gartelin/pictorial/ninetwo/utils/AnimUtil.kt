/*
 * Static helpers that animate small popup or tip views. Four "reverse" helpers shrink and fade a
 * view out and then set it to GONE. Each one sets a pivot from the view's current width and
 * height, reuses one scale keyframe list for both scaleX and scaleY so the shrink is uniform, runs
 * a separate alpha keyframe list, and plays everything in a 400 ms linear ObjectAnimator.
 * showCommonTip does the opposite: it makes the view visible and grows it in from scale 0 and
 * alpha 0 once layout has given it a size.
 */
package com.gartelin.pictorial.ninetwo.utils

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator

class AnimUtil {
    companion object {
        /**
         * The two ends of the range. Every keyframe value below is an offset from toValue, and
         * every scale track ends at fromValue.
         */
        private const val fromValue = 0.0f
        private const val toValue = 1.0f

        //系统的不可见Tip做更改，需要自定义Anim
        @JvmStatic
        fun reverseImageTips(view : View) {
            // The pivot is at bottom-centre, so the view collapses toward the middle of its lower
            // edge. The view must already be measured; a width or height of 0 puts the pivot at 0.
            view.pivotX = view.width * 0.5f
            view.pivotY = view.height * 1.0f
            // Scale at each fraction of the 400 ms run: 1 at 0 ms, 0.96 at 120 ms, 0.9 at 200 ms,
            // 0.8 at 280 ms, 0.74 at 320 ms, then 0 at 400 ms. The last 80 ms are the steepest
            // drop.
            val scaleXHolder0 = Keyframe.ofFloat(0f, toValue)
            val scaleXHolder1 = Keyframe.ofFloat(0.3f, toValue - 0.04f)
            val scaleXHolder2 = Keyframe.ofFloat(0.5f, toValue - 0.1f)
            val scaleXHolder3 = Keyframe.ofFloat(0.7f, toValue - 0.2f)
            val scaleXHolder4 = Keyframe.ofFloat(0.8f, toValue - 0.26f)
            val scaleXHolder5 = Keyframe.ofFloat(1f, fromValue)


            // Alpha goes 1, 0.8, 0.6, 0.5 and reaches 0 at 320 ms. The view is invisible for the
            // last 80 ms while it is still shrinking.
            val alphaHolder0 = Keyframe.ofFloat(0f, toValue)
            val alphaHolder1 = Keyframe.ofFloat(0.3f, toValue - 0.2f)
            val alphaHolder2 = Keyframe.ofFloat(0.5f, toValue - 0.4f)
            val alphaHolder3 = Keyframe.ofFloat(0.7f, toValue - 0.5f)
            val alphaHolder4 = Keyframe.ofFloat(0.8f, 0.0f)
            val alphaHolder5 = Keyframe.ofFloat(1f, 0.0f)

            val a = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofKeyframe("scaleX", scaleXHolder0,scaleXHolder1,scaleXHolder2,scaleXHolder3,scaleXHolder4,scaleXHolder5),
                PropertyValuesHolder.ofKeyframe("scaleY", scaleXHolder0,scaleXHolder1,scaleXHolder2,scaleXHolder3,scaleXHolder4,scaleXHolder5),
                PropertyValuesHolder.ofKeyframe("alpha", alphaHolder0,alphaHolder1,alphaHolder2,alphaHolder3,alphaHolder4, alphaHolder5)
            )
            // Linear timing keeps the keyframe fractions equal to elapsed time, so 0.3 really is
            // 120 ms.
            a.interpolator = LinearInterpolator()
            a.duration = 400
            a.start()

            a.addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                }
                override fun onAnimationEnd(animation: Animator) {
                    // Hiding happens only when the animation finishes. If it is cancelled, the
                    // framework also calls onAnimationEnd after onAnimationCancel, so the view
                    // still ends up GONE.
                    view.visibility = View.GONE
                }
                override fun onAnimationCancel(animation: Animator) {
                }
                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        //单选时 封页、可见的不可以的
        @JvmStatic
        fun reverseSelectPop(view : View) {
            // The pivot sits at 65% of the width and 80% of the height, so the popup shrinks
            // toward a point right of centre near its bottom.
            view.pivotX = view.width * 0.65f
            view.pivotY = view.height * 0.8f
            // Unlike reverseImageTips, the scale holds at 1 for the first 120 ms. It then steps to
            // 0.96, 0.9 and 0.85, and drops to 0 between 320 and 400 ms.
            val scaleXHolder0 = Keyframe.ofFloat(0f, toValue)
            val scaleXHolder1 = Keyframe.ofFloat(0.3f, toValue)
            val scaleXHolder2 = Keyframe.ofFloat(0.5f, toValue - 0.04f)
            val scaleXHolder3 = Keyframe.ofFloat(0.7f, toValue - 0.1f)
            val scaleXHolder4 = Keyframe.ofFloat(0.8f, toValue - 0.15f)
            val scaleXHolder5 = Keyframe.ofFloat(1f, fromValue)


            val alphaHolder0 = Keyframe.ofFloat(0f, toValue)
            val alphaHolder1 = Keyframe.ofFloat(0.3f, toValue - 0.2f)
            val alphaHolder2 = Keyframe.ofFloat(0.5f, toValue - 0.4f)
            // Alpha reaches 0 at 280 ms here, earlier than in reverseImageTips, and stays 0 for
            // the rest of the run.
            val alphaHolder3 = Keyframe.ofFloat(0.7f, 0f)
            val alphaHolder4 = Keyframe.ofFloat(0.8f, 0f)
            val alphaHolder5 = Keyframe.ofFloat(1f, 0f)

            val a = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofKeyframe("scaleX", scaleXHolder0,scaleXHolder1,scaleXHolder2,scaleXHolder3,scaleXHolder4,scaleXHolder5),
                PropertyValuesHolder.ofKeyframe("scaleY", scaleXHolder0,scaleXHolder1,scaleXHolder2,scaleXHolder3,scaleXHolder4,scaleXHolder5),
                PropertyValuesHolder.ofKeyframe("alpha", alphaHolder0,alphaHolder1,alphaHolder2,alphaHolder3,alphaHolder4, alphaHolder5)
            )
            a.interpolator = LinearInterpolator()
            a.duration = 400
            a.start()

            a.addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                }
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.GONE
                }
                override fun onAnimationCancel(animation: Animator) {
                }
                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        //单选时 封页、可见的RTL
        @JvmStatic
        fun reverseSelectPopRTL(view : View) {
            // This mirrors reverseSelectPop for right-to-left layouts. The horizontal pivot is 35%
            // (1 − 0.65), and the keyframes match reverseSelectPop exactly.
            view.pivotX = view.width * 0.35f
            view.pivotY = view.height * 0.8f
            val scaleXHolder0 = Keyframe.ofFloat(0f, toValue)
            val scaleXHolder1 = Keyframe.ofFloat(0.3f, toValue)
            val scaleXHolder2 = Keyframe.ofFloat(0.5f, toValue - 0.04f)
            val scaleXHolder3 = Keyframe.ofFloat(0.7f, toValue - 0.1f)
            val scaleXHolder4 = Keyframe.ofFloat(0.8f, toValue - 0.15f)
            val scaleXHolder5 = Keyframe.ofFloat(1f, fromValue)


            val alphaHolder0 = Keyframe.ofFloat(0f, toValue)
            val alphaHolder1 = Keyframe.ofFloat(0.3f, toValue - 0.2f)
            val alphaHolder2 = Keyframe.ofFloat(0.5f, toValue - 0.4f)
            val alphaHolder3 = Keyframe.ofFloat(0.7f, 0f)
            val alphaHolder4 = Keyframe.ofFloat(0.8f, 0f)
            val alphaHolder5 = Keyframe.ofFloat(1f, 0f)

            val a = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofKeyframe("scaleX", scaleXHolder0,scaleXHolder1,scaleXHolder2,scaleXHolder3,scaleXHolder4,scaleXHolder5),
                PropertyValuesHolder.ofKeyframe("scaleY", scaleXHolder0,scaleXHolder1,scaleXHolder2,scaleXHolder3,scaleXHolder4,scaleXHolder5),
                PropertyValuesHolder.ofKeyframe("alpha", alphaHolder0,alphaHolder1,alphaHolder2,alphaHolder3,alphaHolder4, alphaHolder5)
            )
            a.interpolator = LinearInterpolator()
            a.duration = 400
            a.start()

            a.addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                }
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.GONE
                }
                override fun onAnimationCancel(animation: Animator) {
                }
                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        //多选时 封页、可见的不可以的
        @JvmStatic
        fun reverseMultiPop(view : View, contactView : View) {
            // The pivot sits at 85% of the width on the top edge, so the popup shrinks up toward
            // its upper-right area.
            view.pivotX = view.width * 0.85f
            view.pivotY = view.height * 0f
            val scaleXHolder0 = Keyframe.ofFloat(0f, toValue)
            val scaleXHolder1 = Keyframe.ofFloat(0.3f, toValue - 0.04f)
            val scaleXHolder2 = Keyframe.ofFloat(0.5f, toValue - 0.1f)
            val scaleXHolder3 = Keyframe.ofFloat(0.7f, toValue - 0.2f)
            val scaleXHolder4 = Keyframe.ofFloat(0.8f, toValue - 0.26f)
            val scaleXHolder5 = Keyframe.ofFloat(1f, fromValue)


            // Alpha follows the same path as reverseImageTips: it is 0.5 at 280 ms and 0 from 320
            // ms on.
            val alphaHolder0 = Keyframe.ofFloat(0f, toValue)
            val alphaHolder1 = Keyframe.ofFloat(0.3f, toValue - 0.2f)
            val alphaHolder2 = Keyframe.ofFloat(0.5f, toValue - 0.4f)
            val alphaHolder3 = Keyframe.ofFloat(0.7f, toValue - 0.5f)
            val alphaHolder4 = Keyframe.ofFloat(0.8f, 0.0f)
            val alphaHolder5 = Keyframe.ofFloat(1f, 0.0f)

            val a = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofKeyframe("scaleX", scaleXHolder0,scaleXHolder1,scaleXHolder2,scaleXHolder3,scaleXHolder4,scaleXHolder5),
                PropertyValuesHolder.ofKeyframe("scaleY", scaleXHolder0,scaleXHolder1,scaleXHolder2,scaleXHolder3,scaleXHolder4,scaleXHolder5),
                PropertyValuesHolder.ofKeyframe("alpha", alphaHolder0,alphaHolder1,alphaHolder2,alphaHolder3,alphaHolder4, alphaHolder5)
            )
            a.interpolator = LinearInterpolator()
            a.duration = 400
            a.start()

            a.addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                }
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.GONE
                    // contactView is hidden here as well as in the update listener. This makes
                    // sure it ends GONE even if no frame reported a fraction above 0.8.
                    contactView.visibility = View.GONE
                }
                override fun onAnimationCancel(animation: Animator) {
                }
                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            // The check runs on every frame. Once the fraction passes 0.8 (after 320 ms), alpha is
            // already 0, so contactView disappears at the same moment the main view becomes
            // invisible.
            a.addUpdateListener {
                //即在0.8时，主图对面的view就立即不可见了
                if(it.animatedFraction > 0.8f) {
                    contactView.visibility = View.GONE
                }
            }
        }


        //显示通用Tips
        @JvmStatic
        fun showCommonTip(view : View, duration : Long, pivotX : Float, pivotY : Float) {
            // The view is made visible first so that a layout pass gives it real width and height
            // before the pivot is computed.
            view.visibility = View.VISIBLE
            //布局完成后再按视图尺寸计算缩放中心
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    // pivotX and pivotY are fractions of the size. For example, 0.5 and 1.0 on a
                    // 200×80 view place the pivot at (100, 80).
                    view.pivotX = view.width * pivotX
                    view.pivotY = view.height * pivotY
                    // Scale and alpha are reset to 0 so the animation always starts from nothing,
                    // even if the view was left partly shown.
                    view.setScaleX(0.0f)
                    view.setScaleY(0.0f)
                    view.alpha = 0f

                    // ViewPropertyAnimator starts on its own on the next frame, so no start() call
                    // is needed.
                    view.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .alpha(1.0f)
                        .setInterpolator(LinearInterpolator())
                        .setDuration(duration)

                    // The listener removes itself so the grow-in runs only once, not on every
                    // later layout pass.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }
}
