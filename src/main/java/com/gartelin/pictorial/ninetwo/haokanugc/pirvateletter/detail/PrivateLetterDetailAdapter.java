/*
 * Renders a private-letter conversation in a RecyclerView with header support. Each message bean
 * is sorted by its numeric type and by whether its sender matches the signed-in account's UID, and
 * that choice picks a layout and a view holder. Text holders show plain text or, for type 101,
 * HTML whose links open the in-app web view. Card holders parse the bean's JSON content into a
 * MsgCard and open a profile, tag page or web page on tap, and types the adapter does not
 * recognise show a fixed notice. One optional header row shows a loading indicator, switched by
 * hideHeader and setHeaderLoading.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.MsgCard;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.PrivateLetterMsgBean;
import com.gartelin.pictorial.ninetwo.haokanugc.tag.TagActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PrivateLetterDetailAdapter extends DefaultHFRecyclerAdapter {

    /**
     * These are view types returned by getContentItemViewType, not raw bean.type codes, though
     * some share numbers: raw 10 and raw 101 both map to TYPE_MSG_TXT_SEND (10) when sent by the
     * current user.
     */
    public final int TYPE_MSG_TXT_SEND = 10;
    public final int TYPE_MSG_TXT_RECEIVE = 11;
    public final int TYPE_TIME = 20;

    public final int TYPE_OTHER_RECEIVE = 100;
    public final int TYPE_OTHER_SEND = 101;

    public final int TYPE_MSG_CARD_PERSONCENTER_SEND=103;
    public final int TYPE_MSG_CARD_PERSONCENTER_RECEIVE = 104;
    public final int TYPE_MSG_CARD_TAG_SEND =105 ;
    public final int TYPE_MSG_CARD_TAG_RECEIVE=106 ;
    public final int TYPE_MSG_CARD_ARTICLE_SEND=107 ;
    public final int TYPE_MSG_CARD_ARTICLE_RECEIVE = 108;
    public final int TYPE_MSG_CARD_SEND = 109;
    public final int TYPE_MSG_CARD_RECEIVE = 110;
    private Base92Activity mContext;
    private PrivateLetterDetailView mLetterView;
    /**
     * The caller's list is kept as passed, not copied, so items the caller adds or removes show up
     * in the count and in binding once the adapter is notified.
     */
    private List<PrivateLetterMsgBean> mData;
    /**
     * One circle transform instance is shared by every holder for all avatar loads.
     */
    private GlideCircleTransform mBorderTransform;
    private List<PrivateLetterMsgBean> mMoreData = new ArrayList<>();

    public PrivateLetterDetailAdapter(Base92Activity activity, PrivateLetterDetailView view, List<PrivateLetterMsgBean> data){
        mContext = activity;
        mData = data;
        mLetterView = view;
        mBorderTransform = new GlideCircleTransform(mContext);
    }
    @Override
    protected int getContentItemCount() {
        return mData.size();
    }

    /**
     * Maps a bean to a view type, and the sender check compares fromUser with the current account
     * UID, so one raw type can give a send or a receive layout. For example, raw 101 from the
     * signed-in user gives TYPE_MSG_TXT_SEND (10). Raw 21 gives TYPE_TIME whoever sent it. Raw 104
     * from someone else gives TYPE_MSG_CARD_RECEIVE (110). Any other raw type falls through to
     * OtherType.
     */
    @Override
    public int getContentItemViewType(int position) {
        PrivateLetterMsgBean bean = mData.get(position);
        int type = bean.type;
        // text messages
        if(type == 10 || type == 101){
            // fromUser must be non-null here, because equals is called on it.
            if(bean.fromUser.equals(HkAccount.getInstance().mUID)){
                return TYPE_MSG_TXT_SEND;
            }else{
                return TYPE_MSG_TXT_RECEIVE;
            }
        } else if(type == 20 || type == 21){
            return TYPE_TIME;
        } else if(type == 102
                || type == 103
                || type == 104
                || type == 105
                ){
            // card messages
            if(bean.fromUser.equals(HkAccount.getInstance().mUID)){
                return TYPE_MSG_CARD_SEND;
            }else{
                return TYPE_MSG_CARD_RECEIVE;
            }
        }
        return OtherType(bean);
    }

    /**
     * Fallback for unrecognised raw types, still split by sender so the notice appears on the
     * matching side.
     */
    private int OtherType(PrivateLetterMsgBean bean) {
        if(bean.fromUser.equals(HkAccount.getInstance().mUID)){
            return TYPE_OTHER_SEND;
        }else{
            return TYPE_OTHER_RECEIVE;
        }
    }

    /**
     * Send and receive text share Item0ViewHolder but use different layouts (item1 and item2), and
     * the unknown-type holders reuse those same two layouts. Any view type not matched above,
     * including TYPE_OTHER_RECEIVE, ends at the final receive-side inflation.
     */
    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_TIME){
            View view = LayoutInflater.from(mContext).inflate(R.layout.cv_privateletterdetail_item3, parent, false);
            return new ItemTimeViewHolder(view);
        } else  if(viewType == TYPE_MSG_TXT_SEND){
            View view = LayoutInflater.from(mContext).inflate(R.layout.cv_privateletterdetail_item1, parent, false);
            return new Item0ViewHolder(view);
        } else  if(viewType == TYPE_MSG_TXT_RECEIVE){
            View view = LayoutInflater.from(mContext).inflate(R.layout.cv_privateletterdetail_item2, parent, false);
            return new Item0ViewHolder(view);
        } else  if(viewType == TYPE_MSG_CARD_SEND){
            View view = LayoutInflater.from(mContext).inflate(R.layout.cv_privateletterdetail_cardsend, parent, false);
            return new ItemCardViewHolder(view);
        } else  if(viewType == TYPE_MSG_CARD_RECEIVE){
            View view = LayoutInflater.from(mContext).inflate(R.layout.cv_privateletterdetail_cardreceive, parent, false);
            return new ItemCardViewHolder(view);
        }else if(viewType == TYPE_OTHER_SEND){
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.cv_privateletterdetail_item1, parent, false);
            return new ItemOtherViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.cv_privateletterdetail_item2, parent, false);
        return new ItemOtherViewHolder(view);
    }
    /**
     * Header state: 0 means no header row and 1 means the loading row is shown. getHeaderItemCount
     * and getHeaderItemViewType both read it, so the header view type equals this value.
     */
    private int mHeaderStatus = 0;
    /**
     * Removes the header row only when one is present, so repeated calls never notify a removal
     * twice.
     */
    public final void hideHeader(){
        try{
            if(mHeaderStatus != 0) {
                mHeaderStatus = 0;
                notifyHeaderItemRemoved(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Inserts the header when it is absent and rebinds it when it is present with another status.
     * It does nothing when it is already loading. Choosing insert or change keeps each
     * notification in step with getHeaderItemCount.
     */
    public final void setHeaderLoading(){
        try{
            if(mHeaderStatus == 0){
                mHeaderStatus = 1;
                notifyHeaderItemInserted(0);
            }else if (mHeaderStatus != 1){
                mHeaderStatus = 1;
                notifyHeaderItemChanged(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected int getHeaderItemCount() {
        return mHeaderStatus == 0? 0 : 1;
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        return mHeaderStatus;
    }

    /**
     * For view type 1 this inflates the loading layout. For any other type, or if inflation
     * throws, the holder is built around a null view.
     */
    @Override
    protected DefaultViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if(viewType == 1) {
            try {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_footer_loading, parent, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new DefaultViewHolder(view);
    }

    /**
     * Shows the bean's content text as it stands, for raw types 20 and 21.
     */
    class ItemTimeViewHolder extends DefaultViewHolder{
        TextView mTvDesc;
        PrivateLetterMsgBean mBean;
        public ItemTimeViewHolder(View view){
            super(view);
            mTvDesc = view.findViewById(R.id.tv_content);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            mBean = mData.get(position);
            mTvDesc.setText(mBean.content);
        }
    }

    /**
     * The whole item and the avatar both use this holder as click listener, and onClick tells them
     * apart by view id.
     */
    class ItemCardViewHolder extends DefaultViewHolder implements View.OnClickListener{
        PrivateLetterMsgBean mBean;
        public ItemCardViewHolder(View view){
            super(view);
            mImageView = view.findViewById(R.id.imageview);
            mIvProtrait = view.findViewById(R.id.iv_portrait);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvInfo = view.findViewById(R.id.tv_info);
            view.setOnClickListener(this);
            mIvProtrait.setOnClickListener(this);
        }

        TextView mTvInfo;
        TextView mTvTitle;
        ImageView mImageView;
        ImageView mIvProtrait;
        /**
         * Holds the card parsed in renderView. onClick reads it, so a tap acts on the card most
         * recently bound to this holder.
         */
        MsgCard mMsgCard;
        @Override
        public void renderView(int position) {
            super.renderView(position);
            mBean = mData.get(position);

            Glide.with(mContext)
                    .load(mBean.userUrl)
                    .placeholder(R.drawable.ic_defaultportrait)
                    .transform(mBorderTransform).into(mIvProtrait);

            // The content is read as MsgCard JSON, and a parse exception is caught and printed so
            // binding can go on.
            try {
                mMsgCard = JsonUtil.fromJson(mBean.content, MsgCard.class);
            }catch (Exception e){
                e.printStackTrace();
            }
            if(mMsgCard != null){
                Glide.with(mContext)
                        .load(mMsgCard.cardUrl)
                        .into(mImageView);

                mTvTitle.setText(mMsgCard.cardTitle);
                mTvInfo.setText(mMsgCard.cardContent);
            }
        }

        /**
         * Quick repeated taps are dropped first. A tap on the avatar opens the sender's profile,
         * and any other tap acts on the raw type. Types 102 and 103 read uid or tagid from the
         * card URL's query and show a toast when it is missing or empty. Type 104 does nothing,
         * and 105 opens the card URL in the web view. For example, a card URL with query uid=42
         * opens the profile with extra uid "42".
         */
        @Override
        public void onClick(View view) {
            if (CommonUtil.isQuickClick(view)) {
                return;
            }

            switch (view.getId()){
                case R.id.iv_portrait:
                    Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                    intent.putExtra("uid", mBean.fromUser);
                    mContext.startActivity(intent);
                    break;
                default:
                    if(mBean.type == 102 && mMsgCard != null){
                        Uri uri = Uri.parse(mMsgCard.url);
                        String uid = uri.getQueryParameter("uid");
                        if(TextUtils.isEmpty(uid)) {
                            ToastManager.showShort(mContext, MultiLang.getString("idNotView", R.string.idNotView));
                            return;
                        }

                        Intent intent1 = new Intent(mContext, PersonalCenterActivity.class);
                        intent1.putExtra("uid", uid);
                        mContext.startActivity(intent1);

                    }else if(mBean.type == 103 && mMsgCard != null){
                        Uri uri = Uri.parse(mMsgCard.url);
                        String tagid = uri.getQueryParameter("tagid");
                        if(TextUtils.isEmpty(tagid)) {
                            ToastManager.showShort(mContext, MultiLang.getString("idNotView", R.string.idNotView));
                            return;
                        }

                        Intent intent1 = new Intent(mContext, TagActivity.class);
                        intent1.putExtra(TagActivity.KEY_INTENT_TAG_ID, tagid);
                        mContext.startActivity(intent1);

                    }else if(mBean.type == 104){
                        // no action for this card type
                    }else if(mBean.type == 105 && mMsgCard != null){
                        Intent intent1 = new Intent(mContext, ActivityWebview.class);
                        intent1.putExtra("url", mMsgCard.url);
                        mContext.startActivity(intent1);
                    }
                    break;
            }
        }
    }

    /**
     * Text message holder used for both sides; the inflated layout decides which side the bubble
     * is on.
     */
    class Item0ViewHolder extends DefaultViewHolder{
        TextView mTvDesc;
        ImageView mIvProtrait;
        PrivateLetterMsgBean mBean;
        public Item0ViewHolder(View view){
            super(view);
            mIvProtrait = view.findViewById(R.id.iv_portrait);
            mTvDesc = view.findViewById(R.id.tv_content);
            // LinkMovementMethod lets the ClickableSpans set in renderView receive taps; without
            // it the links are drawn but do nothing.
            mTvDesc.setMovementMethod(LinkMovementMethod.getInstance());
            mTvDesc.setGravity(Gravity.START);
            // Auto-mirroring lets the bubble background flip in right-to-left locales. This needs
            // the layout to give tv_content a background.
            Drawable drawable = mTvDesc.getBackground();
            drawable.setAutoMirrored(true);
            // The listener reads mBean when tapped, so it follows the bean bound most recently,
            // not the one present at construction.
            mIvProtrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtil.isQuickClick(view)) {
                        return;
                    }
                    Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                    intent.putExtra("uid", mBean.fromUser);
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            mBean = mData.get(position);

            Glide.with(mContext)
                    .load(mBean.userUrl)
                    .placeholder(R.drawable.ic_defaultportrait)
                    .transform(mBorderTransform).into(mIvProtrait);

            // Only raw type 101 is parsed as HTML; every other text type, raw 10 included, is
            // shown verbatim.
            CharSequence msgText = null;
            // html content: links open in the in-app webview
            if(mBean.type == 101) {
                Spanned msgSpanned = HtmlCompat.fromHtml(mBean.content, HtmlCompat.FROM_HTML_MODE_LEGACY);
                if (msgSpanned instanceof Spannable) {
                    Spannable spannable = (Spannable) msgSpanned;
                    URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
                    // Each URLSpan is removed and a ClickableSpan is set over the same start and
                    // end. A tap then opens ActivityWebview with that URL instead of the default
                    // URLSpan handling. The removed span stays captured to supply getURL.
                    for (final URLSpan urlSpan : spans) {
                        int start = spannable.getSpanStart(urlSpan);
                        int end = spannable.getSpanEnd(urlSpan);
                        spannable.removeSpan(urlSpan);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, ActivityWebview.class);
                                intent.putExtra("url", urlSpan.getURL());
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Links are drawn in one fixed opaque colour, with no underline.
                                ds.setColor(0xff2782d7);
                                ds.setUnderlineText(false);
                            }
                        };
                        // Exclusive-exclusive flags keep text inserted at either edge of the range
                        // outside the link.
                        spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    msgText = spannable;
                } else {
                    // When the result is not Spannable its spans cannot be edited, so its links
                    // keep their default handling.
                    msgText = msgSpanned;
                }
                mTvDesc.setText(msgText);
            }else{
                mTvDesc.setText(mBean.content);
            }
        }
    }

    /**
     * Holder for raw types the adapter does not recognise. It shows the avatar, with the same
     * profile tap as text messages, and a fixed notice in place of the content.
     */
    class ItemOtherViewHolder extends DefaultViewHolder{

        ImageView mIvProtrait;
        TextView mTvDesc;
        PrivateLetterMsgBean mBean;
        public ItemOtherViewHolder(View view){
            super(view);
            mIvProtrait = view.findViewById(R.id.iv_portrait);
            mTvDesc = view.findViewById(R.id.tv_content);
            mIvProtrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtil.isQuickClick(view)) {
                        return;
                    }
                    Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                    intent.putExtra("uid", mBean.fromUser);
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            mBean = mData.get(position);

            Glide.with(mContext)
                    .load(mBean.userUrl)
                    .placeholder(R.drawable.ic_defaultportrait)
                    .transform(mBorderTransform).into(mIvProtrait);

            // The bean's content is ignored, and this fixed text is shown for every unrecognised
            // type.
            mTvDesc.setText("当前版本暂不支持查看此消息，请升级版本后查看。");
        }
    }

}
