/*
 * Shows one image of the guide image viewer in a single ImageView, loading the url field as a
 * quick thumbnail while the bigUrl field loads as the full image.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.guide.fragments;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Fragment;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.GuideRecommendBean;

public class GuideShowImgFragment extends Base92Fragment {
    private final GuideRecommendBean.UrlStr url;
    private ImageView img_show;

    /**
     * Created lazily in initOthers and reused if that hook runs again.
     */
    private RequestOptions options_imgs;

    /**
     * The system recreates the page through this constructor (its viewer dialog is not restored),
     * with no urls, so it loads no image.
     */
    public GuideShowImgFragment() {
        this(new GuideRecommendBean.UrlStr());
    }

    public GuideShowImgFragment(GuideRecommendBean.UrlStr url) {
        this.url = url;
    }

    @Override
    protected void initView(@Nullable View view) {
        img_show = view.findViewById(R.id.img_show);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guidedialog_showimgpage;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initOthers() {
        if (options_imgs == null) {
            options_imgs = new RequestOptions();
        }

        // Glide shows the thumbnail request's result until the bigUrl request finishes. img_show
        // must already have been found by initView before this runs.
        RequestBuilder<Drawable> thumbnail = Glide.with(requireContext()).load(url.url);
        Glide.with(requireContext()).load(url.bigUrl)
                .thumbnail(thumbnail)
                .apply(options_imgs)
                .into(img_show);
    }
}
