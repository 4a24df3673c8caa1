/*
 * Shows a list of picture sources in a dialog holding a ViewPager, a dot or text page indicator,
 * and an entry animation that grows from a thumbnail. Builder gathers the options, and build wraps
 * them in a PhotoPreview whose show creates the dialog, pages and indicator. The pager inflates
 * pages on demand and fills them through the ImageLoader; a page shows a spinner only if it is
 * still empty after the set delay. Tapping a picture reports its position to the click listener
 * and then calls dismiss, and every dismissal of the dialog reaches the OnDismissListener.
 */
package com.gartelin.pictorial.ninetwo.views.preview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartelin.pictorial.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a list of pictures, opened from a thumbnail and built with
 * {@link #with(Context)}. The caller's ImageLoader loads each page; a tap on a page reports its
 * position and closes the preview, back closes it too.
 */
public class PhotoPreview {

    /**
     * Any indicatorType other than this value gives the text indicator, which reads
     * position/count.
     */
    public static final int INDICATOR_DOT = 1;

    public interface OnPagerItemClickListener {
        void onClick(Context context, int position);
    }

    private final Builder mBuilder;
    /**
     * Set by show and used by dismiss; each call to show creates a new dialog.
     */
    private Dialog mDialog;

    private PhotoPreview(Builder builder) {
        mBuilder = builder;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private int indicatorType = INDICATOR_DOT;
        /**
         * Selected and unselected dot colors are ARGB ints handed to GradientDrawable.setColor,
         * the first for the current dot and the second for all others.
         */
        private int selectIndicatorColor = 0xFFFFFFFF;
        private int normalIndicatorColor = 0x99FFFFFF;
        /**
         * With the default of 0, the empty-page check is posted without delay.
         */
        private long delayShowProgressTime;
        private ImageLoader imageLoader;
        /**
         * Holds its own list of the caller's entries, so later changes to the caller's list do not
         * change the pages. Each entry is passed unchanged to the ImageLoader.
         */
        private final List<Object> sources = new ArrayList<>();
        private int flowPosition;
        private int defaultShowPosition;
        /**
         * Length in ms of the scale and fade-in when the preview opens.
         */
        private long animDuration = 300;
        private boolean fullScreen;
        private OnPagerItemClickListener onPagerItemClickListener;
        private OnDismissListener onDismissListener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder indicatorType(int type) {
            indicatorType = type;
            return this;
        }

        public Builder selectIndicatorColor(int color) {
            selectIndicatorColor = color;
            return this;
        }

        public Builder normalIndicatorColor(int color) {
            normalIndicatorColor = color;
            return this;
        }

        /** The loading spinner shows only when a page is still empty after this many ms. */
        public Builder delayShowProgressTime(long time) {
            delayShowProgressTime = time;
            return this;
        }

        public Builder imageLoader(ImageLoader loader) {
            imageLoader = loader;
            return this;
        }

        public Builder sources(List<?> list) {
            // A null list leaves sources empty, and show then does nothing.
            sources.clear();
            if (list != null) {
                sources.addAll(list);
            }
            return this;
        }

        /** Position of the item in the hosting feed, kept for the caller's bookkeeping. */
        public Builder flowPosition(int position) {
            flowPosition = position;
            return this;
        }

        public Builder defaultShowPosition(int position) {
            defaultShowPosition = position;
            return this;
        }

        public Builder animDuration(long duration) {
            animDuration = duration;
            return this;
        }

        public Builder fullScreen(boolean full) {
            fullScreen = full;
            return this;
        }

        public Builder onPagerItemClickListener(OnPagerItemClickListener listener) {
            onPagerItemClickListener = listener;
            return this;
        }

        public Builder onDismissListener(OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        public PhotoPreview build() {
            return new PhotoPreview(this);
        }
    }

    /** Opens the preview, growing from the thumbnail that finder gives for the shown position. */
    public void show(IFindThumbnailView finder) {
        final Builder b = mBuilder;
        // With no sources, no dialog is created.
        if (b.sources.isEmpty()) {
            return;
        }
        // Clamps the start page into range: with 5 sources, a defaultShowPosition of 9 opens page
        // 4 and -1 opens page 0.
        final int start = Math.max(0, Math.min(b.defaultShowPosition, b.sources.size() - 1));
        mDialog = new Dialog(b.context, b.fullScreen ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                : android.R.style.Theme_Black_NoTitleBar);
        final View root = LayoutInflater.from(b.context).inflate(R.layout.view_preview_root, null);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        // The fullscreen theme is paired with FLAG_FULLSCREEN on the window so the status bar is
        // hidden as well.
        if (window != null && b.fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        final ViewPager viewPager = root.findViewById(R.id.viewpager);
        final LinearLayout dots = root.findViewById(R.id.ll_dot_indicator_photo_preview);
        final TextView textIndicator = root.findViewById(R.id.tv_text_indicator_photo_preview);
        final int count = b.sources.size();
        // A single picture needs no indicator, so both are hidden; updateIndicator also returns
        // early in this case.
        if (count < 2) {
            dots.setVisibility(View.GONE);
            textIndicator.setVisibility(View.GONE);
        } else if (b.indicatorType == INDICATOR_DOT) {
            textIndicator.setVisibility(View.GONE);
            // Each dot is 6dp rounded to pixels, with half a dot of margin on each side; at
            // density 3 that gives an 18 px dot and an 18 px gap between neighbors. The dots get
            // their colors later, in updateIndicator.
            int size = Math.round(6 * b.context.getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                View dot = new View(b.context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMarginStart(size / 2);
                lp.setMarginEnd(size / 2);
                dots.addView(dot, lp);
            }
        } else {
            // The text indicator stays visible and is filled by updateIndicator.
            dots.setVisibility(View.GONE);
        }

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's root view is returned as its key object, so an identity comparison
                // is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_preview, container, false);
                final ImageView photoView = page.findViewById(R.id.photoView);
                final View loading = page.findViewById(R.id.loading);
                // The spinner starts hidden. The delayed check below shows it only if no drawable
                // has arrived by then, and the layout listener hides it again once the image view
                // has a drawable.
                loading.setVisibility(View.GONE);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    if (photoView.getDrawable() == null) {
                        loading.setVisibility(View.VISIBLE);
                    }
                }, b.delayShowProgressTime);
                photoView.addOnLayoutChangeListener((v, l, t, r, bt, ol, ot, or, ob) -> {
                    if (photoView.getDrawable() != null) {
                        loading.setVisibility(View.GONE);
                    }
                });
                if (b.imageLoader != null) {
                    // Without an ImageLoader the page stays empty, and the spinner appears after
                    // the delay.
                    b.imageLoader.onLoadImage(position, b.sources.get(position), photoView);
                }
                // position is the index captured when this page was built, so the listener gets
                // the page that was tapped.
                photoView.setOnClickListener(v -> {
                    if (b.onPagerItemClickListener != null) {
                        b.onPagerItemClickListener.onClick(b.context, position);
                    }
                    // The preview closes only after the listener has run.
                    dismiss();
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages the pager drops are removed from the container and are inflated and loaded
                // again if the user returns to them.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(dots, textIndicator, position, count);
            }
        });
        // Jumps to the start page without a scroll. The explicit updateIndicator call paints the
        // indicator for that page rather than relying on onPageSelected.
        viewPager.setCurrentItem(start, false);
        updateIndicator(dots, textIndicator, start, count);

        // The thumbnail is looked up for the start page only; a null finder or a null result gives
        // a plain fade-in.
        View thumbnail = finder == null ? null : finder.findView(start);
        root.setAlpha(0f);
        // Posting waits until root is laid out, so its size and screen location are known.
        root.post(() -> {
            if (thumbnail != null && thumbnail.getWidth() > 0 && root.getWidth() > 0) {
                int[] from = new int[2];
                int[] to = new int[2];
                thumbnail.getLocationOnScreen(from);
                root.getLocationOnScreen(to);
                // The pivot is the thumbnail's center in root's coordinates, and the scale shrinks
                // root to the thumbnail's size. A 270x270 thumbnail at screen (100, 400) over a
                // 1080x1920 root at (0, 0) gives pivot (235, 535) and a scale of 0.25 by about
                // 0.14, which the animation then grows to 1.
                root.setPivotX(from[0] - to[0] + thumbnail.getWidth() / 2f);
                root.setPivotY(from[1] - to[1] + thumbnail.getHeight() / 2f);
                root.setScaleX((float) thumbnail.getWidth() / root.getWidth());
                root.setScaleY((float) thumbnail.getHeight() / root.getHeight());
            }
            root.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(b.animDuration).start();
        });
        // Runs for every dismissal, whether it comes from a tap, back or dismiss().
        mDialog.setOnDismissListener(d -> {
            if (b.onDismissListener != null) {
                b.onDismissListener.onDismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Rebuilds every dot's oval background on each call, painting the dot at position in the
     * selected color. In text mode, position 2 of 5 reads "3/5".
     */
    private void updateIndicator(LinearLayout dots, TextView textIndicator, int position, int count) {
        if (count < 2) {
            return;
        }
        if (mBuilder.indicatorType == INDICATOR_DOT) {
            for (int i = 0; i < dots.getChildCount(); i++) {
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(i == position ? mBuilder.selectIndicatorColor : mBuilder.normalIndicatorColor);
                dots.getChildAt(i).setBackground(shape);
            }
        } else {
            textIndicator.setText((position + 1) + "/" + count);
        }
    }

    public void dismiss() {
        // Does nothing if show never created a dialog or if the dialog is already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
