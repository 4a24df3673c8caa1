/*
 * Binds one feed card for a work in a RecyclerView: renderView(position) gets a DetailPageBean
 * from BaseItem0CallBack and fills the card. That covers the header (tag or author), a description
 * with fold and translate toggles, like or play counts, inline comments, a follow button and story
 * or full-view hint pills. The callback is required, and it also decides which optional parts
 * appear; subclasses add the media area through the initContentViews and renderContentViews hooks.
 * Taps on collect, follow and comment likes change the bean at once, then send requests through
 * ModelLike or UserFollowModel and post EventBus events with the new state. mBean is the shared
 * state: every render step reads it and taps mutate it. updateDetailInfo may swap it for a server
 * copy, but only while the holder still shows the same bean.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.BidiFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.AlertDialogCancelFollow;
import com.gartelin.pictorial.ninetwo.dialogs.DialogUtils;
import com.gartelin.pictorial.ninetwo.dialogs.FeedShareDialogFragment;
import com.gartelin.pictorial.ninetwo.events.EventCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonClickSpan;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.tag.TagActivity;
import com.gartelin.pictorial.ninetwo.http.models.GroupListModel;
import com.gartelin.pictorial.ninetwo.http.models.ModelLike;
import com.gartelin.pictorial.ninetwo.http.models.UserFollowModel;
import com.gartelin.pictorial.ninetwo.utils.HomeTextSpanUtil;
import com.gartelin.pictorial.ninetwo.utils.MyAnimationUtil;
import com.gartelin.pictorial.ninetwo.utils.MyDateTimeUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.LinkMovementMethodOverride;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 大首页图集，故事，视频
 */
public class BaseItem0 extends DefaultHFRecyclerAdapter.DefaultViewHolder implements View.OnClickListener {

    /**
     * The views below are looked up once in the constructor from cv_detailpagebaseview_item and
     * reused for every bind. Each render step must therefore reset any visibility, text or
     * listener it sets, or a recycled card keeps the previous item's values.
     */
    public View mDivider;
    public ImageView mIvPortrait;
    public ImageView mIvCollect;
    public ImageView mIvComment;
    public ImageView mIvShare;
    public ImageView mIvMore;
    public TextView mTvName;
    public TextView mTvTime;
    public TextView mTvDesc;
    public TextView mTvExpand;
    public ConstraintLayout mDescRelative;
    public LinearLayout mCommentLayout;
    public TextView mTvLikeCount;
    public TextView mTvCommentCount;
    public TextView tv_addComment;
    public ImageView mPortraitComment;
    public View mLineComment;

    public TextView mTvLocation;
    public TextView mTvTranslate;
    public TextView mTvFollow;

    public ImageView mIvVoice;

    private FlowLayout mFlowLayout;

    /**
     * Supplies the bound bean and decides per-holder features such as the recommend layout, the
     * comment list and the initial fold state. The constructor refuses a null callback, so later
     * code can call it directly.
     */
    BaseItem0CallBack mCallBack;
    /**
     * Adapter position of the current bind. It is copied into follow events and into the bean
     * update after a detail refresh.
     */
    public int mPosition;
    Base92Activity mContext;
    /**
     * Bean of the current bind. Taps and async callbacks read and mutate it in place, and
     * updateDetailInfo may replace it with a fresh object from the server.
     */
    public DetailPageBean mBean;
    /**
     * True from the like request's onBegin until any of its outcomes. While it is true, collect
     * only flips local state and sends no further request.
     */
    public boolean mIsCollecting = false;
    /**
     * Set by showStrongGuide when the full-view entry is shown, and cleared by readyIcons on every
     * bind.
     */
    public boolean hasGuide = false;
    /**
     * Created lazily and shared by group collects and by the inline comment rows, which reach it
     * through the outer instance.
     */
    private ModelLike modelLike;
    public View userLayout;
    LinearLayout ll_goto_bigflow;
    RelativeLayout rl_goto_bigflow;
    private ImageView img_goto_bigflow_type;
    private TextView tv_goto_bigflow_tip;
    View mVideoLoadingView;

    private UserFollowModel userFollowModel;
    public View mAddCommentLayout;

    public ImageView mTagSign;
    /**
     * Assigned only when the callback reports a recommend layout, and null otherwise. That is why
     * each use checks for null or asks hasRecommendPersonLayout first.
     */
    protected RecommendPersonLayout mRecommendPersonLayout;
    /**
     * One circular transform shared by every portrait load of this holder.
     */
    protected GlideCircleTransform mBorderTransform;

    protected static final float sItemMaxHW = 1.333F;

    /**
     * Inflates the card, looks up its views and routes most controls to this holder's onClick.
     * initContentViews runs before mBorderTransform is created, so an override must not use that
     * transform. mCallBack.onCreate runs last, so the callback receives a fully built holder.
     */
    public BaseItem0(Base92Activity context, ViewGroup parent, BaseItem0CallBack callBack) {
        super(LayoutInflater.from(context).inflate(R.layout.cv_detailpagebaseview_item, parent, false));
        mCallBack = callBack;
        // The check can only come after super(), which Java requires first. Throwing an Error
        // makes a missing callback fail at construction rather than at the first bind.
        if (mCallBack == null) {
            throw new Error("BaseItem0CallBack can not be null");
        }

        mContext = context;
        userLayout = itemView.findViewById(R.id.user_layout);
        mDivider = itemView.findViewById(R.id.divider);
        mIvPortrait = itemView.findViewById(R.id.iv_portrait);
        mIvCollect = itemView.findViewById(R.id.collect);
        mIvComment = itemView.findViewById(R.id.comment);
        mIvShare = itemView.findViewById(R.id.share);
        mIvMore = itemView.findViewById(R.id.img_more);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mTvDesc = itemView.findViewById(R.id.tv_desc);
        mTvExpand = itemView.findViewById(R.id.tv_expand);
        mTvExpand.setText(MultiLang.getSpaceString("descMore", R.string.descMore, "before"));
        mDescRelative = itemView.findViewById(R.id.desc_rl);
        mCommentLayout = itemView.findViewById(R.id.commentlistlayout);
        mTvLikeCount = itemView.findViewById(R.id.tv_likecount);
        mTvCommentCount = itemView.findViewById(R.id.tv_commentcount);
        tv_addComment = itemView.findViewById(R.id.tv_addComment);
        tv_addComment.setText(MultiLang.getString("addComment", R.string.addComment));
        mPortraitComment = itemView.findViewById(R.id.protrait_comment);
        mLineComment = itemView.findViewById(R.id.line_comment);
        mTvLocation = itemView.findViewById(R.id.tv_location);
        mTvTranslate = itemView.findViewById(R.id.tranlate);
        mTvFollow = itemView.findViewById(R.id.tv_follow);
        mFlowLayout = itemView.findViewById(R.id.flowLayout);

        mVideoLoadingView = itemView.findViewById(R.id.video_loading_layout);
        ll_stroy_or_wp = itemView.findViewById(R.id.ll_stroy_or_wp);
        mIvStory = itemView.findViewById(R.id.iv_story);
        tv_tip_for_story_or_wp = itemView.findViewById(R.id.tv_tip_for_story_or_wp);

        ll_stroy_or_wp_rtl = itemView.findViewById(R.id.ll_stroy_or_wp_rtl);
        mIvStory_rtl = itemView.findViewById(R.id.iv_story_rtl);
        tv_tip_for_story_or_wp_rtl = itemView.findViewById(R.id.tv_tip_for_story_or_wp_rtl);
        rl_goto_bigflow = itemView.findViewById(R.id.rl_goto_bigflow);
        ll_goto_bigflow = itemView.findViewById(R.id.ll_goto_bigflow);
        img_goto_bigflow_type = itemView.findViewById(R.id.img_goto_bigflow_type);
        tv_goto_bigflow_tip = itemView.findViewById(R.id.tv_goto_bigflow_tip);

        mAddCommentLayout = itemView.findViewById(R.id.addcommentlayout);
        mTagSign = itemView.findViewById(R.id.tag_sign);
        if (mCallBack.hasRecommendPersonLayout()) {
            mRecommendPersonLayout = itemView.findViewById(R.id.recommendpersonlayout);
            mRecommendPersonLayout.init(mContext);
        }

        mTvDesc.setOnClickListener(this);
        mTvExpand.setOnClickListener(this);
        mTvDesc.setOnTouchListener(new LinkMovementMethodOverride());
        userLayout.setOnClickListener(this);
        mIvCollect.setOnClickListener(this);
        mPortraitComment.setOnClickListener(this);
        mIvComment.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mTvLikeCount.setOnClickListener(this);
        mTvCommentCount.setOnClickListener(this);
        tv_addComment.setOnClickListener(this);
        mIvMore.setOnClickListener(this);

        // LinkMovementMethod is what lets the ClickableSpans that renderView puts into the
        // location text respond to taps.
        mTvLocation.setMovementMethod(LinkMovementMethod.getInstance());
        mTvTranslate.setOnClickListener(this);
        mTvFollow.setOnClickListener(this);

        mFlowLayout.setOnClickListener(this);

        // These are the same views as mIvPortrait and mTvName. Both reach onClick, where they
        // share one branch.
        itemView.findViewById(R.id.iv_portrait).setOnClickListener(this);
        itemView.findViewById(R.id.tv_name).setOnClickListener(this);

        initContentViews();

        mBorderTransform = new GlideCircleTransform(mContext);
        mCallBack.onCreate(this);
    }

    /**
     * 无推荐关注情况下设置
     */
    public void renderFollowBtn() {

        // Own posts never show the button. For other authors it shows the follow text only while
        // isFllow is 0 and is hidden once followed. renderFollowState differs: it keeps the button
        // visible after a toggle.
        if (mBean.authorId != null && mBean.authorId.equals(HkAccount.getInstance().mUID)) {
            mTvFollow.setVisibility(View.GONE);
        } else {
            if (mBean.isFllow == 0) {
                mTvFollow.setVisibility(View.VISIBLE);
                mTvFollow.setText(MultiLang.getString("follow", R.string.follow));
                mTvFollow.setTextColor(mContext.getResources().getColor(R.color.color_3476FF));
            } else {
                mTvFollow.setVisibility(View.GONE);
            }
        }
        // 有推荐关注imageflow
        if (mRecommendPersonLayout != null && mRecommendPersonLayout.getVisibility() == View.VISIBLE) {
            mRecommendPersonLayout.refreshFollowState();
        }
    }


    /**
     * Runs right after a local follow toggle. The followed state shows the attentionPaid text in a
     * neutral color instead of hiding the button, so a second tap reaches addFollow and its
     * unfollow confirmation.
     */
    private void renderFollowState() {

        if (mBean.authorId != null && mBean.authorId.equals(HkAccount.getInstance().mUID)) {
            mTvFollow.setVisibility(View.GONE);
        } else {
            if (mBean.isFllow == 0) {
                mTvFollow.setVisibility(View.VISIBLE);
                mTvFollow.setText(MultiLang.getString("follow", R.string.follow));
                mTvFollow.setTextColor(mContext.getResources().getColor(R.color.color_3476FF));
            } else {
                mTvFollow.setText(MultiLang.getString("attentionPaid", R.string.attentionPaid));
                mTvFollow.setTextColor(mContext.getResources().getColor(R.color.color262626));
            }
        }
        // 有推荐关注imageflow
        if (mRecommendPersonLayout != null && mRecommendPersonLayout.getVisibility() == View.VISIBLE) {
            mRecommendPersonLayout.refreshFollowState();
        }
    }


    protected void eventTrackLogAdSend(long lasttype, String landingCoordinate){}

    private boolean isSenddingComment = false;

    /**
     * Does nothing unless the callback provides the layout. Otherwise mShowRecommend decides
     * between handing the author's id to the layout and hiding and pausing it.
     */
    public void ShowRecommendPerson() {
        if (!mCallBack.hasRecommendPersonLayout()) {
            return;
        }
        if (mBean.mShowRecommend) {
            mRecommendPersonLayout.setReleatedUserId(mBean.authorId);
        } else {
            mRecommendPersonLayout.setVisibility(View.GONE);
            mRecommendPersonLayout.onPause();
        }
    }

    /**
     * 允许子类在renderview之前做设置
     */
    protected void initContentViews() {

    }

    private String commentContentToSend = "";
    public boolean isClickedSendCommentBtn = false;

    /**
     * Binds the item at position. The bean comes from the callback, is marked with mIsCachedImage,
     * and cacheNextImages is called before any view is filled. Order matters here: readyIcons
     * reads mBean, so it runs after the assignment. The vType block runs after the origin branch,
     * so it can override the tag icon. setTvDesc replaces the mIsFold reset below with the
     * callback's foldInitDesc result.
     */
    @Override
    public void renderView(int position) {
        mBean = mCallBack.getItemBean(position);
        mBean.mIsCachedImage = true;
        mCallBack.cacheNextImages(position);

        mPosition = position;
        mIsFold = true; // 此处初始化mIsFold，保证滑出屏幕时折叠文字
        isTrans = false; // 此处初始化isTrans，保证滑出屏幕，显示原文
        mLineComment.setVisibility(View.GONE);
        tv_addComment.clearFocus();
        // Cleared so spans from the previous item are not kept when this one has no description.
        mAtPersonClickSpans = null;

        readyIcons();
        // OriginalWidth_anim is static, so this write is shared by every holder. It is the LTR
        // pill's width before the hint text grows it.
        OriginalWidth_anim = DisplayUtil.dip2px(mContext, R.dimen.dp_27);

        // The small portrait beside the add-comment box shows the signed-in account's head image,
        // not the author's. An empty head URL falls back to the default image.
        if (TextUtils.isEmpty(HkAccount.getInstance().mHeadUrl)) {
            mPortraitComment.setImageResource(R.drawable.ic_defaultportrait);
        } else {
            Glide.with(mContext).load(HkAccount.getInstance().mHeadUrl)
                    .error(R.drawable.ic_defaultportrait)
                    .transform(mBorderTransform)
                    .into(mPortraitComment);
        }

        mTvTime.setText(MyDateTimeUtil.translateDate(mContext, mBean.createtime));

        // 是否显示tag
        if ("1".equals(mBean.origin)) {
            mTagSign.setVisibility(View.VISIBLE);
            mTagSign.setImageResource(R.drawable.ic_detailitem_tag);
            Glide.with(mContext).load(mBean.tagUrl).placeholder(R.drawable.ic_defaultportrait).error(R.drawable.ic_defaultportrait)
                    .transform(mBorderTransform).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPortrait);
            mTvName.setText(mBean.tagName);
            mTvLocation.setVisibility(View.VISIBLE);

            // 拼接人名 地点
            boolean showPlace = !TextUtils.isEmpty(mBean.poiTitle) && !TextUtils.isEmpty(mBean.lanlon);
            if (showPlace) {
                SpannableStringBuilder span = new SpannableStringBuilder(mBean.authorName + " · " + mBean.poiTitle);
                ClickableSpan clickableSpan1 = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        PersonalCenterActivity.start(mContext, mBean.authorId);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        paint.setColor(0xff333333);
                        paint.setUnderlineText(false);//去掉下划线
                        paint.setFakeBoldText(false);
                    }
                };
                // The first span covers the author name plus the following space. For example,
                // authorName "Ann" and poiTitle "Cafe" give "Ann · Cafe", and this span is [0,4).
                // authorName must be non-null here, since its length is taken.
                span.setSpan(clickableSpan1, 0, mBean.authorName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ClickableSpan clickableSpan2 = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint paint) {
                        paint.setColor(0xff333333);
                        paint.setUnderlineText(false);//去掉下划线
                        paint.setFakeBoldText(false);

                    }

                    @Override
                    public void onClick(View view) {

                    }
                };

                // The second span starts after the name, the space and the two characters "· ". In
                // the "Ann · Cafe" example it starts at 3 + 1 + 2 = 6, the first letter of the
                // title, and runs to the end.
                span.setSpan(clickableSpan2, mBean.authorName.length() + 1 + 2, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvLocation.setText(span);
            } else {
                mTvLocation.setText(mBean.authorName);
                // Without a place, the whole line is the author name, and a tap anywhere on it
                // opens that author's personal page after the quick-click check.
                mTvLocation.setOnClickListener(v -> {
                    if (CommonUtil.isQuickClick(v)) {
                        return;
                    }
                    PersonalCenterActivity.start(mContext, mBean.authorId);
                });
            }
        }
        // 用户
        else {
            mTagSign.setVisibility(View.GONE); // 暂时隐藏作者的vip标签
            Glide.with(mContext).load(mBean.authorUrl).placeholder(R.drawable.ic_defaultportrait).error(R.drawable.ic_defaultportrait)
                    .transform(mBorderTransform).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPortrait);
            mTvName.setText(mBean.authorName);

            if (!TextUtils.isEmpty(mBean.poiTitle) && !TextUtils.isEmpty(mBean.lanlon) ) {
                mTvLocation.setVisibility(View.VISIBLE);
                mTvLocation.setText(mBean.poiTitle);
                // In the author case, a tap on the place goes through the quick-click check and
                // the login check. The login guide gets a lambda that calls this listener's
                // onClick again with the same view.
                mTvLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtil.isQuickClick(v)) {
                            return;
                        }
                        if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                            LoginHelper.showGuideLoginDialog(() -> onClick(v));
                            return;
                        }
                    }
                });
            } else {
                mTvLocation.setVisibility(View.GONE);
            }
        }

        // A non-empty vType turns the badge on even for plain authors, where the branch above hid
        // it. The value "20" picks ic_vip_levelb and every other value picks ic_vip_level.
        if (!TextUtils.isEmpty(mBean.vType)) {

            // Compound drawables on the name are cleared in both branches, so a recycled view
            // drops any icon it carried.
            mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            mTagSign.setVisibility(View.VISIBLE); // 显示作者的vip标签

            if ("20".equals(mBean.vType)) {
                mTagSign.setImageResource(R.drawable.ic_vip_levelb);
            } else {
                mTagSign.setImageResource(R.drawable.ic_vip_level);
            }

        } else {
            mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The row is visible only when showAddCommentLayout expanded it earlier for this bean and
        // the account has a token. A logged-out user therefore never sees it on rebind.
        if (mBean.mShowAddCommentLayout && !TextUtils.isEmpty(HkAccount.getInstance().mToken)) { // 用HkAccount.getInstance().mToken判断登录状态
            mAddCommentLayout.setVisibility(View.VISIBLE);
        } else {
            mAddCommentLayout.setVisibility(View.GONE);
        }
        renderFollowBtn();
        renderContentViews();
        setTvDesc();

        LogHelper.d("like_info", "renderView isCollect :" + mBean.isCollect);
        // Passing the bean's own groupId lets setCollectState's id filter pass, provided groupId
        // and isCollect are non-empty.
        setCollectState(mBean.groupId);
        renderCommentNumber(-1);
        renderCommentLayout();

    }

    /**
     * Runs at most once per bean: mShowAddCommentLayout stays true afterwards, and renderView then
     * shows the row directly. The callback can veto the expansion through showAddCommentEdit, and
     * a user without a token sees nothing.
     */
    public void showAddCommentLayout() { // 展开添加评论的输入栏

        if (mBean.mShowAddCommentLayout) {
            return;
        }
        if (mCallBack.showAddCommentEdit(mBean)) {
            if (!TextUtils.isEmpty(HkAccount.getInstance().mToken)) {
                mBean.mShowAddCommentLayout = true;
                mAddCommentLayout.setVisibility(View.VISIBLE);

                // The height grows from 0 to the dp_28 size over 200 ms. If h is 84 px, the frame
                // at percent 0.5 sets 42 px. At the end the height returns to WRAP_CONTENT so the
                // row can take its real size.
                final ViewGroup.LayoutParams layoutParams = mAddCommentLayout.getLayoutParams();
                final int h = DisplayUtil.dip2px(mContext, R.dimen.dp_28);
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float percent = (float) animation.getAnimatedValue();
                        layoutParams.height = (int) (percent * h);
                        mAddCommentLayout.requestLayout();
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mAddCommentLayout.requestLayout();
                    }
                });
                animator.setDuration(200);
                animator.start();

            }
        }
    }

    /**
     * Clears Glide's requests on each image view of the card. The voice view and the big-flow type
     * view are cleared only when non-null, and nothing happens without a context.
     */
    @Override
    public void release() {
        if (mContext == null) {
            return;
        }
        Glide.with(mContext).clear(mIvPortrait);
        Glide.with(mContext).clear(mIvCollect);
        Glide.with(mContext).clear(mIvComment);
        Glide.with(mContext).clear(mIvShare);
        Glide.with(mContext).clear(mIvMore);
        Glide.with(mContext).clear(mPortraitComment);
        Glide.with(mContext).clear(mTagSign);
        Glide.with(mContext).clear(mIvStory);
        Glide.with(mContext).clear(mIvStory_rtl);
        if (mIvVoice != null) {
            Glide.with(mContext).clear(mIvVoice);
        }
        if (img_goto_bigflow_type != null) {
            Glide.with(mContext).clear(img_goto_bigflow_type);
        }
    }

    /**
     * Empty content hides the whole description block. Otherwise the text is the author name, a
     * space and the content, rendered by HomeTextSpanUtil with the fold state from foldInitDesc.
     * The returned at-person spans are kept in mAtPersonClickSpans.
     */
    public void setTvDesc() {
        if (TextUtils.isEmpty(mBean.content)) {
            mTvDesc.setVisibility(View.GONE);
            mTvTranslate.setVisibility(View.GONE);
            mTvExpand.setVisibility(View.GONE);
            mDescRelative.setVisibility(View.GONE);
        } else {
            mDescRelative.setVisibility(View.VISIBLE);
            mTvDesc.setVisibility(View.VISIBLE);
            mTvTranslate.setVisibility(View.VISIBLE);
            mTvTranslate.setText(" " + MultiLang.getString("translate", R.string.translate));

            mIsFold = mCallBack.foldInitDesc(mBean);
            mAtPersonClickSpans = HomeTextSpanUtil.INSTANCE.setDesc(mContext, mTvDesc, mBean.authorName, mBean.authorId, mBean.authorName + " " + mBean.content, mBean.contentExtra, mIsFold);
            // 根据文字的长短，动态让 mTvExpand vis gone
            postTextExpand();
        }
    }

    /**
     * isTrans means the description currently shows transContent, and mIsFold means it is clipped
     * to two lines. Both are reset on every bind and flipped by taps in onClick.
     */
    public boolean isTrans;
    public boolean mIsFold;
    ArrayList<AtPersonClickSpan> mAtPersonClickSpans;

    /**
     * Reads mBean.commentNum. A value of zero or less hides the count, and anything else goes
     * through setCommentCounts.
     */
    public void renderCommentNumber(int number) {
        if (mBean.commentNum <= 0) {
            mTvCommentCount.setVisibility(View.GONE);
        } else {
            setCommentCounts(mBean.commentNum);
        }
    }

    /**
     * Uses the plural string above one and the singular one otherwise. For example, counts 3 gives
     * commentCounts with "3", and counts 1 gives commentCount with "1".
     */
    private void setCommentCounts(int counts) {
        mTvCommentCount.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        if (counts>1) {
            builder.append(MultiLang.getStubText("commentCounts", R.string.commentCounts, String.valueOf(counts)));
        }else {
            builder.append(MultiLang.getStubText("commentCount", R.string.commentCount, String.valueOf(1)));
        }
        mTvCommentCount.setText(builder);
    }

    /**
     * 刷新当前图集的点赞状态和点赞数
     * @param groupFlag 需要刷新的图集id
     */
    public void setCollectState(String groupFlag) {

        // Each guard returns without touching the views. A refresh for another group, or a bean
        // with no groupId or isCollect, therefore leaves the card as it was. After the guards, one
        // of three layouts is chosen: play counts for a type 13 bean whose ad wrapper's works-post
        // ad bean has a videoUrl, liker avatars with a sentence when userUrl is non-empty, and a
        // plain like count otherwise.
        if (mBean == null) {
            return;
        }
        if (TextUtils.isEmpty(mBean.groupId)) {
            return;
        }
        if (TextUtils.isEmpty(mBean.isCollect)) {
            return;
        }

        if (TextUtils.isEmpty(groupFlag)) {
            return;
        }
        if (!groupFlag.equals(mBean.groupId)) {
            return;
        }
        // The collect icon's selected state mirrors isCollect being "1".
        mIvCollect.setSelected("1".equals(mBean.isCollect));
        if ((mBean.type == 13 && mBean.adWrapper != null && mBean.adWrapper.getWorksPostAdBean() != null && !TextUtils.isEmpty(mBean.adWrapper.getWorksPostAdBean().videoUrl))) {
            mFlowLayout.setUrls(null);
            mFlowLayout.setVisibility(View.GONE);
            mTvLikeCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // showNum 1 uses the singular string, values above 1 use the plural, and 0 or less
            // hides the line.
            if (mBean.showNum >1) {
                mTvLikeCount.setVisibility(View.VISIBLE);
                mTvLikeCount.setText(MultiLang.getStubText("playCounts", R.string.playCounts, String.valueOf(mBean.showNum)));
            }else if (mBean.showNum ==1) {
                mTvLikeCount.setVisibility(View.VISIBLE);
                mTvLikeCount.setText(MultiLang.getStubText("playCount", R.string.playCount, String.valueOf(1)));
            }else {
                mTvLikeCount.setVisibility(View.GONE);
            }
        } else if (mBean.userUrl != null && mBean.userUrl.size() > 0) {
            // At most three avatars are shown. With seven entries in userUrl, subList(0, 3) passes
            // the first three.
            int size = Math.min(mBean.userUrl.size(), 3);
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.setUrls(mBean.userUrl.subList(0, size));
            mTvLikeCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvLikeCount.setVisibility(View.VISIBLE);
            Spanned spannable;
            int follow;
            // collectNum minus one counts the likers other than latestFollower. For example,
            // collectNum 5 gives 4 and the zanByOthers text with that name and "4". collectNum 1
            // or 0 falls through to zanByOther with only the name.
            if ((follow = mBean.collectNum - 1) >= 1) {
                spannable = MultiLang.getHtmlText("zanByOthers", R.string.zanByOthers, mBean.latestFollower, String.valueOf(follow));
            } else {
                spannable = MultiLang.getHtmlText("zanByOther", R.string.zanByOther, mBean.latestFollower);
            }
            if (TextUtils.isEmpty(spannable) || TextUtils.isEmpty(mBean.latestFollower))
                return;
            // The name's first occurrence in the formatted text marks the clickable range that
            // opens the liker's personal page. The movement method set below lets that span
            // receive taps.
            int start = spannable.toString().indexOf(mBean.latestFollower);
            int end = start + mBean.latestFollower.length();
            ClickableSpan nameClick = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    PersonalCenterActivity.start(mContext, mBean.latestFollowerId);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                    ds.setUnderlineText(false);
                }
            };
            SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
            builder.setSpan(nameClick, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvLikeCount.setMovementMethod(LinkMovementMethod.getInstance());
            mTvLikeCount.setText(builder);
        } else {
            mFlowLayout.setUrls(null);
            mFlowLayout.setVisibility(View.GONE);
            mTvLikeCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Without avatars, the count stands alone: 0 or less hides it, 1 uses the singular
            // string, and larger counts use the plural.
            if (mBean.collectNum <= 0) {
                mTvLikeCount.setVisibility(View.GONE);
            } else if (mBean.collectNum == 1) {
                mTvLikeCount.setVisibility(View.VISIBLE);
                String text = MultiLang.getStubText("zanCount", R.string.zanCount, String.valueOf(1));
                mTvLikeCount.setText(text);
            } else {
                mTvLikeCount.setVisibility(View.VISIBLE);
                String text = MultiLang.getStubText("zanCounts", R.string.zanCounts, String.valueOf(mBean.collectNum));
                mTvLikeCount.setText(text);
            }
        }
    }

    /**
     * Fetches the group again by groupId. If the holder still shows the same bean object, the
     * first returned bean replaces it. The comment, follow and collect views are then re-rendered,
     * and the position and new bean go to mCallBack.updateDetailsBean.
     */
    public void updateDetailInfo() {
        // 网络同步
        GroupListModel groupListModel = new GroupListModel();
        // Captured so that a reply arriving after the holder was rebound to another item fails the
        // identity check and is dropped.
        final DetailPageBean requestBean = mBean;
        groupListModel.getGroups(mContext, mBean.groupId, new onDataResponseListener<List<DetailPageBean>>() {
            @Override
            public void onNetError() {

            }

            @Override
            public void onBegin() {

            }

            @Override
            public void onDataEmpty() {

            }

            @Override
            public void onDataSucess(List<DetailPageBean> data) {
                if (data != null && mBean == requestBean) {
                    DetailPageBean bean = data.get(0);
                    mBean = bean;
                    renderCommentNumber(-1);
                    renderCommentLayout();
                    renderFollowBtn();
                    LogHelper.d("like_info", "updateDetailInfo isCollect :" + mBean.isCollect);
                    setCollectState(mBean.groupId);
                    if (mCallBack != null) {
                        mCallBack.updateDetailsBean(mPosition, bean);
                    }
                }
            }

            @Override
            public void onDataFailed(String errorcode) {

            }
        });
    }

    /**
     * Most controls share this dispatcher, and the quick-click guard drops rapid repeats. Actions
     * that need an account show the login guide with a lambda that calls onClick again with the
     * same view.
     */
    @Override
    public void onClick(View v) {
        if (CommonUtil.isQuickClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_portrait:
            case R.id.tv_name:
                // Mirrors the header choice in renderView. Tag cards open TagActivity with the
                // tag's id and name, and other cards open the author's personal page.
                if ("1".equals(mBean.origin)) {
                    Intent intent = new Intent(mContext, TagActivity.class);
                    intent.putExtra(TagActivity.KEY_INTENT_TAG_ID, mBean.tagId);
                    intent.putExtra(TagActivity.KEY_INTENT_TAG_NAME, mBean.tagName);
                    mContext.startActivity(intent);
                } else {
                    PersonalCenterActivity.start(mContext, mBean.authorId);
                }
                break;

            case R.id.tv_follow:
                addFollow();
                break;
            case R.id.comment:
            case R.id.tv_commentcount:
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.showGuideLoginDialog(() -> onClick(v));
                    return;
                }
                "1".equals(HkAccount.getInstance().getValidateFlag());
                break;

            case R.id.collect:
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.showGuideLoginDialog(() -> onClick(v));
                    return;
                }
                collect(v);
                break;
            case R.id.share:
                showShareDialog();
                break;
            case R.id.tranlate:
                if (mBean == null || TextUtils.isEmpty(mBean.content)) {
                    return;
                }
                if (TextUtils.isEmpty(mBean.transContent)) {
                    String content = mBean.content;
                } else {
                    // Switching language keeps mIsFold, so folded text stays folded in the other
                    // language. postTextExpand then rechecks whether the expand label is needed
                    // for the new text.
                    if (isTrans) {
                        isTrans = false;
                        mTvTranslate.setText(" " + MultiLang.getString("translate", R.string.translate));
                        HomeTextSpanUtil.INSTANCE.setDesc(mContext, mTvDesc, mBean.authorName, mBean.authorId, mBean.authorName + " " + mBean.content, mBean.contentExtra, mIsFold);
                        postTextExpand();
                    } else {
                        isTrans = true;
                        HomeTextSpanUtil.INSTANCE.setDesc(mContext, mTvDesc, mBean.authorName, mBean.authorId, mBean.authorName + " " + mBean.transContent, mBean.contentExtra, mIsFold);
                        mTvTranslate.setText(" " + MultiLang.getString("transback", R.string.transback));
                        postTextExpand();
                    }
                }
                break;

            case R.id.img_more:
                if (mBean != null) {
                    // Stores this card's position in a static field of BaseConstant, where code
                    // outside this holder can read it.
                    BaseConstant.positionOfGroup = mPosition;
                }
                break;
            case R.id.tv_expand: {
                // The toggled text follows isTrans, so expanding a translated description keeps it
                // translated.
                String contenttext = isTrans ? mBean.transContent : mBean.content;
                String descText = mBean.authorName + " " + contenttext;
                if (TextUtils.isEmpty(descText)) {
                    return;
                }
                mIsFold = !mIsFold;
                mAtPersonClickSpans = HomeTextSpanUtil.INSTANCE.setDesc(mContext, mTvDesc, mBean.authorName, mBean.authorId, descText, mBean.contentExtra, mIsFold);
                postTextExpand();
                break;
            }
            case R.id.tv_desc: {
                String contenttext = isTrans ? mBean.transContent : mBean.content;
                String descText = mBean.authorName + " " + contenttext;
                if (TextUtils.isEmpty(descText)) {
                    return;
                }
                mIsFold = !mIsFold;
                // A tap on the description flips the fold. When the expand label is hidden, the
                // text already fits, so mIsFold is forced back to true and the stored state stays
                // folded.
                if (mTvExpand.getVisibility() == View.GONE) {
                    mIsFold = true;
                }
                mAtPersonClickSpans = HomeTextSpanUtil.INSTANCE.setDesc(mContext, mTvDesc, mBean.authorName, mBean.authorId, descText, mBean.contentExtra, mIsFold);
                postTextExpand();
                break;
            }
        }
    }

    /**
     * Asks for login first, with a lambda that calls onClick on mTvFollow. A followed author
     * (isFllow 1) needs confirmation in AlertDialogCancelFollow, and only its tv_confirm button
     * unfollows. Otherwise the follow is sent at once. Exceptions are printed and swallowed.
     */
    private void addFollow() {

        if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
            LoginHelper.showGuideLoginDialog(() -> onClick(mTvFollow));
        } else {
            try {
                if (mBean.isFllow == 1) {
                    AlertDialogCancelFollow dialog = new AlertDialogCancelFollow(mContext, mBean.authorName, mBean.authorUrl, view -> {
                        if (view.getId() == R.id.tv_confirm) {
                            followUser(false);//取消关注方法
                        }
                    });
                    dialog.show();
                    return;
                }
                followUser(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void followUser(boolean follow) {
        // The new state is stored and drawn before the request, so the button changes immediately
        // rather than after the server replies.
        mBean.isFllow = follow ? 1 : 0;
        renderFollowState();
        if (userFollowModel == null) {
            userFollowModel = new UserFollowModel();
        }
        userFollowModel.followUser(mContext, mBean.authorId, follow, new onDataResponseListener<BaseResultBody>() {

            @Override
            public void onNetError() {
                ToastManager.showNetErrorToast(mContext);
            }

            @Override
            public void onBegin() {

            }

            @Override
            public void onDataEmpty() {

            }

            @Override
            public void onDataSucess(BaseResultBody data) {

                // On success the change is posted with this card's position. A follow also posts
                // an EventShowTip of type 1 with cloud tips type 1.
                EventFollowUserChange eventFollowUserChange = new EventFollowUserChange(mBean.authorId, follow);
                eventFollowUserChange.setPosition(mPosition);
                EventBus.getDefault().post(eventFollowUserChange);
                if (follow) {
                    EventShowTip eventShowTip = new EventShowTip(1);
                    eventShowTip.setCloudTipsType(1);
                    EventBus.getDefault().post(eventShowTip);
                }

                // With a recommend layout, following shows recommendations for this author and
                // unfollowing hides and pauses them.
                if (mCallBack.hasRecommendPersonLayout()) {
                    mBean.mShowRecommend = follow;
                    ShowRecommendPerson();
                }
            }

            @Override
            public void onDataFailed(String errorCode) {
                // Error code 900016 shows the localized followFail text. Any other code is shown
                // exactly as received.
                if (errorCode.equals(String.valueOf(900016))) {
                    ToastManager.showToastWindow(mContext, MultiLang.getString("followFail", R.string.followFail));
                } else {
                    ToastManager.showToastWindow(mContext, errorCode);
                }
            }

        });
    }



    /**
     * Holder for one inline comment row. It is an inner class, so it uses the outer mContext and
     * the shared modelLike. Its own mBean is a comment and hides the outer bean inside this class.
     */
    class ItemCommentViewHolder implements View.OnClickListener {
        public View itemView;
        public TextView mTvContent;
        public ImageView mIvLike;

        ResponseBody_CommentList.Comment mBean;
        private DetailPageBean mParentBean;

        public ItemCommentViewHolder(View itemView) {
            this.itemView = itemView;
            mTvContent = itemView.findViewById(R.id.tv_content);
            mIvLike = this.itemView.findViewById(R.id.iv_like);
            mIvLike.setOnClickListener(this);
            this.itemView.setOnClickListener(this);
        }

        /**
         * Shows "name : content", with the name part in a fixed dark color. In right-to-left
         * locales, BidiFormatter wraps the whole text so its direction is handled as one unit.
         */
        public void render(ResponseBody_CommentList.Comment bean, DetailPageBean parentBean) {
            mBean = bean;
            mParentBean = parentBean;

            ForegroundColorSpan colorSpan1;
            colorSpan1 = new ForegroundColorSpan(Color.parseColor("#ff333333"));//颜色1

            SpannableStringBuilder span = new SpannableStringBuilder("");

            span.append(mBean.userName + " : ", colorSpan1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).append(mBean.content);
            if (MultiLang.isRTL()) {
                mTvContent.setText(BidiFormatter.getInstance().unicodeWrap(span));
            } else {
                mTvContent.setText(span);
            }

            // The like icon is selected only when isLike is 1.
            mIvLike.setSelected(mBean.isLike == 1);

        }

        @Override
        public void onClick(View v) {
            // A like needs a login and a non-empty commentId. A tap elsewhere on the row only
            // shows the login guide to a logged-out user. Passing null gives the guide nothing to
            // run afterwards.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_like:
                    if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                        LoginHelper.showGuideLoginDialog(null);
                        return;
                    }
                    if (TextUtils.isEmpty(mBean.commentId)) {
                        return;
                    }
                    MyAnimationUtil.clickBigSmallAnimation(v);
                    like();
                    break;
                default:
                    if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                        LoginHelper.showGuideLoginDialog(null);
                    }
                    break;
            }

        }

        /**
         * Toggles the comment's like locally before sending. For example, isLike 0 with collectNum
         * 2 becomes 1 and 3, and a second tap gives 0 and 2; the count never drops below 0. The
         * request passes "1" with the comment id, where collect passes "0" with the group id.
         */
        public void like() {
            if (mBean != null) {
                int isLike;
                if (mBean.isLike == 0) {
                    isLike = 1;
                } else {
                    isLike = 0;
                }
                mBean.isLike = isLike;
                mIvLike.setSelected(mBean.isLike == 1);

                if (isLike != 0) {
                    mBean.collectNum++;
                } else {
                    mBean.collectNum = Math.max(mBean.collectNum - 1, 0);
                }

                if (modelLike == null) {
                    modelLike = new ModelLike();
                }
                modelLike.like(mContext, mBean.targetId, "1", mBean.commentId, mBean.fromUid, isLike != 0, new onDataResponseListener<Object>() {
                    @Override
                    public void onBegin() {
                    }

                    @Override
                    public void onNetError() {
                        ToastManager.showNetErrorToast(mContext);
                    }

                    @Override
                    public void onDataEmpty() {
                    }

                    @Override
                    public void onDataSucess(Object data) {
                    }

                    @Override
                    public void onDataFailed(String errorCode) {
                    }

                });
            }
        }

        /**
         * Replies are not drawn; the given container is hidden.
         */
        public void renderReply(final LinearLayout parent, final ResponseBody_CommentList.Comment comment) {
            parent.setVisibility(View.GONE);
        }

    }

    /**
     * Gives every row except the first a dp_5 top margin, so three rows get 0, dp_5 and dp_5. It
     * must run after all rows are added.
     */
    private void refreshComments() {
        // 第一条评论之外的评论增加上边距
        for (int i = 0; i < mCommentLayout.getChildCount(); i++) {
            View child = mCommentLayout.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
            layoutParams.topMargin = i == 0 ? 0 : DisplayUtil.dip2px(mContext, R.dimen.dp_5);
            child.setLayoutParams(layoutParams);
        }
    }

    /**
     * Rebuilds the inline comments on every call. Old rows are removed first, since a recycled
     * holder still carries the previous item's rows, and then one cv_detailitem_commentitem row is
     * inflated per comment. The callback can turn the list off, and a null or empty list hides it.
     */
    public void renderCommentLayout() {
        if (mCommentLayout == null) return;

        if (!mCallBack.showCommentLayout(mBean)) {
            mCommentLayout.setVisibility(View.GONE);
            return;
        }
        mCommentLayout.removeAllViews();
        if (mBean.comments != null && mBean.comments.size() != 0) {
            mCommentLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < mBean.comments.size(); i++) {
                ResponseBody_CommentList.Comment comment = mBean.comments.get(i);
                View v = LayoutInflater.from(mContext).inflate(R.layout.cv_detailitem_commentitem, mCommentLayout, false);
                ItemCommentViewHolder holder = new ItemCommentViewHolder(v);
                holder.render(comment, mBean);
                if (holder.itemView != null) {
                    mCommentLayout.addView(holder.itemView);
                }
            }
            refreshComments();
            renderCommentNumber(mCommentLayout.getChildCount());
        } else {
            mCommentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Flips isCollect and collectNum locally and posts EventCollectChange before any request. For
     * example, "0" with 4 likes becomes "1" with 5, and a second tap restores "0" and 4; the count
     * is floored at 0. An empty isCollect makes the tap do nothing.
     */
    public void collect(View v) {
        if (TextUtils.isEmpty(mBean.isCollect)) {
            return;
        }
        try {
            MyAnimationUtil.clickBigSmallAnimation(v);
            boolean isAdd = "0".equals(mBean.isCollect);
            String groupId = mBean.groupId;
            if (isAdd) {
                mBean.collectNum++;
                mBean.isCollect = "1";
            } else {
                mBean.collectNum = Math.max(0, mBean.collectNum - 1);
                mBean.isCollect = "0";
            }
            EventBus.getDefault().post(new EventCollectChange(mBean.authorId, groupId, mBean.isCollect, mBean.collectNum));
            // 请求进行中时只更新本地状态
            if (mIsCollecting) {
                return;
            }
            if (modelLike == null) {
                modelLike = new ModelLike();
            }
            // The request carries "0", the group id in both id slots, the author id and isAdd,
            // which selects adding or removing.
            modelLike.like(mContext, groupId, "0", groupId, mBean.authorId, isAdd, new onDataResponseListener<Object>() {

                @Override
                public void onBegin() {
                    mIsCollecting = true;
                }

                @Override
                public void onDataSucess(Object data) {
                    mIsCollecting = false;
                    TextUtils.isEmpty(mCallBack.getAliyunViewId());
                }

                @Override
                public void onDataEmpty() {
                    mIsCollecting = false;
                }

                @Override
                public void onDataFailed(String errorCode) {
                    mIsCollecting = false;
                }

                @Override
                public void onNetError() {
                    mIsCollecting = false;
                    ToastManager.showNetErrorToast(mContext);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the share sheet with the bean and the callback's view id. It returns early when there
     * is no bean or callback.
     */
    private void showShareDialog() {
        if (mBean == null) {
            return;
        }
        if (mCallBack == null) {
            return;
        }

        FeedShareDialogFragment mDialog = new FeedShareDialogFragment();
        mDialog.setData(mContext, mBean, mCallBack.getAliyunViewId());
        mDialog.show(mContext.getSupportFragmentManager(), "feed");

        mDialog.setMListener(() -> {
            // The dialog's listener offers a delete confirmation only when the author is the
            // signed-in user. Confirming hands the bean to mCallBack.deleteImage.
            if (mBean.authorId != null && mBean.authorId.equals(HkAccount.getInstance().mUID)) {
                DialogUtils.dialog(mContext, MultiLang.getString("tips", R.string.tips),
                        MultiLang.getString("contentDelete", R.string.contentDelete), null,
                        MultiLang.getString("deleteS", R.string.deleteS), MultiLang.getString("cancel", R.string.cancel), new DialogUtils.OnClickListener() {
                            @Override
                            public void Yes() {
                                mCallBack.deleteImage(mBean);
                            }

                            @Override
                            public void No() {
                            }
                        });
            }
        });
    }

    /**
     * Posted to the description view so the check runs after the new text is laid out and
     * getLineCount reflects it. Empty content at that moment hides the block. Folded text of more
     * than two lines is cut to two and the expand label is shown; five lines, for example, give
     * maxLines 2. Text of two or fewer lines, or unfolded text, shows every line and hides the
     * label.
     */
    private void postTextExpand() {
        //根据文字的长短，展开文字
        mTvDesc.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mBean.content)) {
                    mDescRelative.setVisibility(View.GONE);
                    return;
                }
                int lineCount = mTvDesc.getLineCount();
                mDescRelative.setVisibility(View.VISIBLE);
                if (mIsFold) {
                    if (lineCount > 2) {
                        mTvDesc.setMaxLines(2);
                        mTvExpand.setVisibility(View.VISIBLE);
                    }else {
                        mTvDesc.setMaxLines(lineCount);
                        mTvExpand.setVisibility(View.GONE);
                    }
                }else {
                    mTvDesc.setMaxLines(lineCount);
                    mTvExpand.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sums the per-character widths from Paint.getTextWidths. The compound += narrows to int after
     * each step, so widths 2.6 and 2.6 give 2 and then 4, not 5.2.
     */
    private int getTheTextNeedWidth(Paint targetPaint, String text) {
        int mTextWidth = 0;
        int textWidth = 0;
        int len = text.length();
        float[] widths = new float[len];
        targetPaint.getTextWidths(text, widths);
        for (int j = 0; j < len; j++) {
            textWidth += widths[j];
        }
        mTextWidth = textWidth;
        return mTextWidth;
    }

    public void trackExposure() {
    }

    protected void isShowMultiTip() {
    }

    /**
     * Subclass hook that renderView calls after the follow button and before the description.
     */
    protected void renderContentViews() {
    }

    /**
     * For work types 1 and 2, resets the hint pills and the strong-guide state through readyIcons.
     * Other types are left unchanged.
     */
    public void makeCountDown() {
        if (mBean.getWorkType() == 1 || mBean.getWorkType() == 2) {
            readyIcons();
        }
    }

    /**
     * Calls the isShowMultiTip hook only for work type 0 with at least two childs. childs must be
     * non-null here.
     */
    public void initMultiTip() {
        if (mBean.getWorkType() == 0 && mBean.childs.size() >= 2) {
            isShowMultiTip();
        }
    }

    /**
     * Left-to-right and right-to-left copies of the hint pill. readyIcons shows at most one of
     * them per bind, chosen by MultiLang.isRTL.
     */
    LinearLayout ll_stroy_or_wp;
    LinearLayout ll_stroy_or_wp_rtl;
    private ImageView mIvStory;
    private ImageView mIvStory_rtl;
    private TextView tv_tip_for_story_or_wp;
    private TextView tv_tip_for_story_or_wp_rtl;
    private static int OriginalWidth_anim;
    private static final int ANIMATION_TIME = 300;
    /**
     * Target width of the tip text: the measured text plus dp_18_5, computed in readyIcons.
     * changeUIForStyOrWp scales it by the animation fraction.
     */
    private int tip_width_anim = 0;
    /**
     * Per-type flags that stop showStyOrWpAnim from replaying. readyIcons resets the flag for the
     * current type on each bind.
     */
    public boolean hasShowAnim_story = false;
    public boolean hasShowAnim_wp = false;
    /**
     * True while a grow or shrink animation runs. It blocks new grows and makes the delayed shrink
     * skip.
     */
    private boolean isAnimingForStoryOrWp = false;

    /**
     * 初始化，隐藏可能有的故事和全景icon
     */
    private void readyIcons() {
        // Resets this bind's hint state: the full-view entry is hidden and hasGuide is cleared.
        // Type 1 hides both pills. Type 2 fills the tip, entry icon and button text and shows the
        // pill for the layout direction. Other types hide both pills.
        if (mBean.getWorkType() == 1) {
            hasShowAnim_story = false;
        }
        if (mBean.getWorkType() == 2) {
            hasShowAnim_wp = false;
        }
        rl_goto_bigflow.setVisibility(View.GONE);
        hasGuide = false;
        String text = "";
        if (mBean.getWorkType() == 1) {
            ll_stroy_or_wp.setVisibility(View.GONE);
            ll_stroy_or_wp_rtl.setVisibility(View.GONE);
        } else if (mBean.getWorkType() == 2) {
            text = MultiLang.getString("goScreenFullView", R.string.goScreenFullView);
            img_goto_bigflow_type.setImageResource(R.drawable.icon_big_flow_story_nobg);
            tv_goto_bigflow_tip.setText(MultiLang.getString("gotoBigFlowBtnStory", R.string.gotoBigFlowBtnStory));
            if (MultiLang.isRTL()) {
                // In RTL the LTR pill becomes INVISIBLE rather than GONE, so it keeps its space.
                // showStyOrWpAnim checks only the RTL pill in that case.
                ll_stroy_or_wp.setVisibility(View.INVISIBLE);
                ll_stroy_or_wp_rtl.setVisibility(View.VISIBLE);
                mIvStory_rtl.setImageResource(R.drawable.icon_big_flow_story);
            } else {
                ll_stroy_or_wp_rtl.setVisibility(View.GONE);
                ll_stroy_or_wp.setVisibility(View.VISIBLE);
                mIvStory.setImageResource(R.drawable.icon_big_flow_story);
            }
        } else {
            ll_stroy_or_wp.setVisibility(View.GONE);
            ll_stroy_or_wp_rtl.setVisibility(View.GONE);
        }
        // tip_width_anim is recomputed only when a pill is visible, which in this method happens
        // only for type 2.
        if (ll_stroy_or_wp.getVisibility() == View.VISIBLE || ll_stroy_or_wp_rtl.getVisibility() == View.VISIBLE) {
            tv_tip_for_story_or_wp.setText(text);
            tv_tip_for_story_or_wp_rtl.setText(text);
            tip_width_anim = (int) (tv_tip_for_story_or_wp.getPaint().measureText(text) + DisplayUtil.dip2px(mContext, R.dimen.dp_18_5));
        }
    }

    /**
     * For types 1 and 2, replaces the loading view and both pills with the rl_goto_bigflow entry
     * and sets hasGuide.
     */
    private void showStrongGuide() {
        if (mBean.getWorkType() == 1 || mBean.getWorkType() == 2) {
            hasGuide = true;
            mVideoLoadingView.setVisibility(View.GONE);
            ll_stroy_or_wp.setVisibility(View.GONE);
            ll_stroy_or_wp_rtl.setVisibility(View.GONE);
            rl_goto_bigflow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps showStrongGuide in a Runnable so it can be posted to a handler.
     */
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            showStrongGuide();
        }
    };

    private void skipToStoryFlow() {
    }

    /**
     * Grows the hint pill at most once per type until readyIcons resets the flag. It returns if
     * that flag is set, if an animation is running, or if the pill for the current direction is
     * GONE. Over 300 ms, changeUIForStyOrWp widens the tip and fades it in. When the animation
     * starts, a shrink is scheduled 4000 ms later on the main handler.
     */
    public void showStyOrWpAnim() {
        if (mBean.getWorkType() == 1 && hasShowAnim_story) {
            return;
        }
        if (mBean.getWorkType() == 2 && hasShowAnim_wp) {
            return;
        }
        if (isAnimingForStoryOrWp) {
            return;
        }

        if (MultiLang.isRTL()) {
            // Only a non-null pill that is not GONE passes for the current direction; INVISIBLE
            // counts as present.
            if (ll_stroy_or_wp_rtl != null && !(ll_stroy_or_wp_rtl.getVisibility() == View.GONE)) {

            }else {
                return;
            }
        }else {
            if (ll_stroy_or_wp != null && !(ll_stroy_or_wp.getVisibility() == View.GONE)) {

            }else {
                return;
            }
        }
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(ANIMATION_TIME);
        va.addUpdateListener(animation -> {
            float percent = (float) animation.getAnimatedValue();
            changeUIForStyOrWp(percent);
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimingForStoryOrWp = true;
                BaseHanlder.mainHanlder.postDelayed(() -> {
                    hiddenStyOrWpAnim();
                },4000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                isAnimingForStoryOrWp = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimingForStoryOrWp = false;
            }
        });
        va.start();
        // The flags are set right after start, so a second call within the same bind returns at
        // once.
        if (mBean.getWorkType() == 1) {
            hasShowAnim_story = true;
        }
        if (mBean.getWorkType() == 2) {
            hasShowAnim_wp = true;
        }
    }

    /**
     * Runs the grow in reverse, from 1 to 0, over the same 300 ms. When the delayed call fires
     * while a flagged animation is still running, it does nothing.
     */
    private void hiddenStyOrWpAnim() {
        if (isAnimingForStoryOrWp) {
            return;
        }
        ValueAnimator va = ValueAnimator.ofFloat(1f, 0f);
        va.setDuration(ANIMATION_TIME);
        va.addUpdateListener(animation -> {
            float percent = (float) animation.getAnimatedValue();
            changeUIForStyOrWp(percent);
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimingForStoryOrWp = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                isAnimingForStoryOrWp = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimingForStoryOrWp = false;
            }
        });
        va.start();
    }

    /**
     * In RTL only the tip text's alpha and width change; in LTR the tip's alpha and the container
     * width change, starting from OriginalWidth_anim. For example, with OriginalWidth_anim 80 px
     * and tip_width_anim 200 px, percent 0.5 gives alpha 0.5 and a width of 80 + 100 = 180 px, and
     * percent 0 returns the pill to 80 px.
     */
    private void changeUIForStyOrWp(float percent) {
        if (MultiLang.isRTL()) {
            if (tv_tip_for_story_or_wp_rtl == null || ll_stroy_or_wp_rtl == null) {
                return;
            }
            tv_tip_for_story_or_wp_rtl.setAlpha(percent);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_tip_for_story_or_wp_rtl.getLayoutParams();
            layoutParams.width = (int) (tip_width_anim * percent);
            tv_tip_for_story_or_wp_rtl.setLayoutParams(layoutParams);
        }else {
            if (tv_tip_for_story_or_wp == null || ll_stroy_or_wp == null) {
                return;
            }
            tv_tip_for_story_or_wp.setAlpha(percent);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_stroy_or_wp.getLayoutParams();
            layoutParams.width = OriginalWidth_anim + (int) (tip_width_anim * percent);
            ll_stroy_or_wp.setLayoutParams(layoutParams);
        }
    }



}
