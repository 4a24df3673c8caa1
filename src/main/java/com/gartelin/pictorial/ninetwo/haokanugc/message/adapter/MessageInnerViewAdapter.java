/*
 * Binds a list of notification messages to RecyclerView rows, where each message's numeric type
 * picks the row layout, the wording, the pictures and what a tap opens. The outer adapter hands
 * type 999 to a one-line day header and every other type to Item0ViewHolder. On each bind that
 * holder stores the message in mBean, then draws the portraits, the post picture area and a styled
 * text line, in that order. Click listeners created once per holder read mBean only when tapped,
 * so they act on whichever message was bound last. Rows with several posts get a nested horizontal
 * ItemGroupImageAdapter whose taps open the same image flow screen as the row itself, and
 * release() drops the shared activity reference.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.message.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.TransactionRecyclerFragment;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleBorderTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonClickSpan;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonKeyWordBean;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.account.MyFansActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MessageV3;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.CommentActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.message.MessageInnerView;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ninetwo.utils.MyDateTimeUtil;
import com.gartelin.pictorial.ninetwo.utils.TextSpanUtil;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MessageInnerViewAdapter extends DefaultHFRecyclerAdapter {
    /**
     * Activity used for inflating layouts, Glide requests and starting screens. release() sets it
     * to null; after that only goGroupFirstActivityListener and the nested image click handler
     * check for null and return early.
     */
    private Base92Activity mContext;
    //数据
    private List<ResponseBody_MessageV3.MessageV3> mData = new ArrayList<>();

    //圆形头像加边框，2种样式
    private final GlideCircleBorderTransform mCircleTransform;
    /**
     * Used only for the first portrait of the two-portrait layout; mCircleTransform serves every
     * other portrait, including the second one of that pair.
     */
    private final GlideCircleBorderTransform mCircleTransform1;
    //时间显示为灰色
    ForegroundColorSpan mTimeColorSpan;
    //item点击监听
    onItemClickListener mOnItemClickListener;


    /**
     * Clears the activity reference but leaves the data and transforms in place. Binding a row or
     * tapping most listeners after this still passes mContext to Glide or Intent, so only the two
     * handlers that test for null are covered.
     */
    public void release() {
        mContext = null;
    }

    /**
     * The list must be non-null, because getContentItemCount calls size() on it right away. Both
     * circle transforms and the gray time span are built once here and then shared by every holder
     * this adapter creates, so their settings apply to all rows alike.
     */
    public MessageInnerViewAdapter(Base92Activity ctx, MessageInnerView innerView, List<ResponseBody_MessageV3.MessageV3> list) {
        this.mContext = ctx;
        this.mData = list;
        // Light gray border of width 1 around round portraits; the same instance is reused for
        // every Glide request that draws a single portrait or the second of a pair.
        mCircleTransform = new GlideCircleBorderTransform(mContext, 1, 0xffD8D8D8);
        mCircleTransform1 = new GlideCircleBorderTransform(mContext, DisplayUtil.dip2px(mContext, R.dimen.dp_1), 0xffffffff);
        // One span object for all rows. renderTvContent wraps it with CharacterStyle.wrap before
        // each append, because a single CharacterStyle instance can cover only one range of a
        // given Spanned, and the wrapper lets every row's builder carry its own copy.
        mTimeColorSpan = new ForegroundColorSpan(Color.parseColor("#ff999999"));
    }

    @Override
    protected int getContentItemCount() {
        // Counts only message rows; a null list handed to the constructor fails here with a
        // NullPointerException.
        return mData.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // The raw message type is returned as the view type, so view types are the same numbers
        // the holder later switches on. For example a message with type 999 becomes a day header,
        // while types 10 or 39 both become Item0ViewHolder rows.
        return mData.get(position).type;
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Only 999 selects the header layout. Every other value, including a type that
        // renderTvContent does not list, gets the full item layout; for such unknown types the
        // text line ends up holding only the gray time.
        if (viewType == 999) {
            View itemView0 = LayoutInflater.from(mContext).inflate(R.layout.cv_messageinnerview_itemday, parent, false);
            return new ItemDayHolder(itemView0);
        } else {
            View itemView0 = LayoutInflater.from(mContext).inflate(R.layout.cv_messageinnerview_item, parent, false);
            return new Item0ViewHolder(itemView0);
        }
    }

    //设置监听
    public void setOnItemClickListener(onItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    /**
     * Header row that shows a message's content as a plain title; it has no click handling and
     * reads the bean fresh on every bind.
     */
    class ItemDayHolder extends DefaultViewHolder {
        TextView mTvTitle;

        public ItemDayHolder(View MessageInnerViewitemView0) {
            super(MessageInnerViewitemView0);
            mTvTitle = (TextView) itemView.findViewById(R.id.title);
        }

        @Override
        public void renderView(int position) {
            ResponseBody_MessageV3.MessageV3 bean = mData.get(position);
            // Content is shown as is with no spans; TextView treats a null CharSequence as empty
            // text, so a missing content yields a blank header.
            mTvTitle.setText(bean.content);
        }
    }


    /**
     * Full message row: portraits on one side, a post image card or a horizontal strip of post
     * images, and one styled text line with clickable user names and a gray time at its end.
     * Because RecyclerView recycles holders, every render step below resets the visibility and
     * listeners it touches.
     */
    class Item0ViewHolder extends DefaultViewHolder implements View.OnClickListener {
        private final View mCardGroup;
        private final ImageView mIvGroup;
        private final ImageView mIvPortrait;
        private final ImageView mIvPortrait1;
        private final ImageView mIvPortrait2;
        private final TextView mTvContent;
        private final RecyclerView mGroupRecycleView;
        /**
         * Message currently bound to this holder, replaced at the start of every renderView. The
         * listeners below dereference it at tap time, so a tap always acts on the latest bind
         * rather than the one that created the listener.
         */
        private ResponseBody_MessageV3.MessageV3 mBean;


        public Item0ViewHolder(View itemView) {
            super(itemView);
            // The three portrait views live inside the R.id.portraits container and are looked up
            // within it; mIvPortrait is used for single portraits, the other two for the paired
            // layout.
            View layoutPortrait = itemView.findViewById(R.id.portraits);
            mIvPortrait = (ImageView) layoutPortrait.findViewById(R.id.iv_portrait);
            mIvPortrait1 = (ImageView) layoutPortrait.findViewById(R.id.iv_portrait1);
            mIvPortrait2 = (ImageView) layoutPortrait.findViewById(R.id.iv_portrait2);
            mCardGroup = itemView.findViewById(R.id.groupcard);
            mIvGroup = (ImageView) itemView.findViewById(R.id.iv_group);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mGroupRecycleView = (RecyclerView) itemView.findViewById(R.id.groupsrecycle);
            // Horizontal strip used when a message lists more than one post. Layout manager, fixed
            // size and animator are set once per holder here; the adapter itself is replaced on
            // every bind in renderView.
            LinearLayoutManager lm = new LinearLayoutManager(mContext);
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            mGroupRecycleView.setLayoutManager(lm);
            // Tells RecyclerView that changes to the strip's adapter content do not change the
            // strip's own size, so such updates need not trigger a relayout of the parent row.
            mGroupRecycleView.setHasFixedSize(true);
            mGroupRecycleView.setItemAnimator(new DefaultItemAnimator());
            // Needed so ClickableSpan ranges in the text receive touches. Without this movement
            // method the user names would still be drawn bold and dark but tapping them would do
            // nothing.
            mTvContent.setMovementMethod(new LinkMovementMethod());
        }

        //跳转用户详情
        private final View.OnClickListener goUserFirstActivityListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns silently when the bound message is null or has no users. Otherwise the
                // first user's profile opens through startPersonActivity, which in turn does
                // nothing for type 20 messages.
                if (notHasUser()) {
                    return;
                }

                startPersonActivity(mBean.userList.get(0).userId);
            }
        };

        private final View.OnClickListener goWebviewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The type is checked again at tap time; only a type 39 message opens the web
                // page, with reportClickUrl passed under the "url" extra. renderTvContent attaches
                // this listener to the text view only for type 39 anyway.
                if (mBean.type == 39) {
                    Intent intent = new Intent(mContext, ActivityWebview.class);
                    intent.putExtra("url", mBean.reportClickUrl);
                    mContext.startActivity(intent);
                }
            }
        };

        /**
         * Shared by most row types as the whole-row and text tap target. It needs at least one
         * post in groupList, then chooses between the comment list screen and the big image flow
         * screen based on mBean.type.
         */
        private final View.OnClickListener goGroupFirstActivityListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notHasGroup()) {
                    return;
                }

                // After release() the context is null, so the tap is ignored rather than building
                // an Intent without a context.
                if (mContext == null) {
                    return;
                }

                //这些类型点击进入评论列表，其余点击进入大图流。
                if (mBean.type == 0 || mBean.type == 1 || mBean.type == 3 || mBean.type == 6 || mBean.type == 8
                        || mBean.type == 33
                        || mBean.type == 35
                        || mBean.type == 37
                        || mBean.type == 38) {
                    // The comment screen gets the first post's id as "gid" and headertype 1,
                    // whatever the number of posts in groupList.
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    intent.putExtra("gid", mBean.groupList.get(0).groupId);
                    intent.putExtra("headertype", 1);
                    // Both switches together decide whether the comment id travels along. For
                    // every type that passes the outer test, one of them sets the flag: for
                    // example type 6 gets true from the first switch, while type 35 gets false
                    // there and true in the second.
                    boolean transCommentId;
                    switch (mBean.type) {
                        case 0:
                            transCommentId = true;
                            break;
                        case 1:
                            transCommentId = true;
                            break;
                        case 3:
                            transCommentId = true;
                            break;
                        case 6:
                            transCommentId = true;
                            break;
                        case 8:
                            transCommentId = true;
                            break;
                        default:
                            transCommentId = false;
                            break;
                    }
                    switch (mBean.type) {
                        case 33:
                        case 34:
                        case 35:
                        case 37:
                        case 38:
                            transCommentId = true;
                            break;
                    }
                    // With the flag set, mBean.commentId is passed as "commentid" next to the post
                    // id.
                    if (transCommentId) {
                        intent.putExtra("commentid", mBean.commentId);
                    }
                    mContext.startActivity(intent);
                } else {


                    if (mBean.groupList == null || mBean.groupList.size() <= 0) {
                        return;
                    }

                    // Joins every post id with commas and no spaces; for posts with ids a, b and c
                    // the string becomes "a,b,c", and a single post gives just its own id.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mBean.groupList.size(); i++) {
                        if (i != 0) {
                            sb.append(",");
                        }
                        sb.append(mBean.groupList.get(i).groupId);
                    }



                    // The image flow screen receives the page marker plus a Bundle under
                    // "Key_Args" holding the source type 9, the joined ids and a start index of 0,
                    // so it always opens at the first post of the list.
                    Intent intent = new Intent(mContext, BigImageFlowActivity.class);
                    intent.putExtra("Key_Page", TransactionRecyclerFragment.Page.FROM_MESSAGE);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_FromType", 9);
                    bundle.putString("Key_IDs", sb.toString());
                    bundle.putInt("Key_Index", 0);
                    intent.putExtra("Key_Args", bundle);
                    mContext.startActivity(intent);
                }
            }
        };

        /**
         * Does not read mBean at all: it opens the follower list of the signed-in account, whose
         * id comes from the HkAccount singleton at tap time.
         */
        private final View.OnClickListener goMyFansActivityListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyFansActivity.class);
                intent.putExtra("uid", HkAccount.getInstance().mUID);
                mContext.startActivity(intent);
            }
        };

        /**
         * Single entry point for opening a user profile, used by portrait taps, name spans and
         * several row listeners. Type 20 rows return early, so no caller can leave a type 20 row
         * through a name or portrait, even if that name carries a span.
         */
        private void startPersonActivity(String uid) {
            if (mBean.type == 20) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(mContext, PersonalCenterActivity.class);
            intent.putExtra("uid", uid);
            mContext.startActivity(intent);
        }

        private boolean notHasUser() {
            // True when the message is null, its user list is null, or that list is empty; callers
            // check this before reading userList.get(0).
            return (mBean == null || mBean.userList == null || mBean.userList.size() == 0);
        }

        private boolean notHasGroup() {
            // Same null and empty rules as notHasUser, applied to groupList; renderView and the
            // group listener both rely on it before reading groupList.get(0).
            return (mBean == null || mBean.groupList == null || mBean.groupList.size() == 0);
        }

        public void renderView(int position) {
            // mBean must be set first, because renderPortrait, renderTvContent and every listener
            // read the field rather than taking the message as a parameter.
            mBean = mData.get(position);

            renderPortrait();

            //帖子图片：无图、多图或单图
            if(notHasGroup()) {
                //无帖子
                mCardGroup.setVisibility(View.GONE);
                mGroupRecycleView.setVisibility(View.GONE);
            } else if (mBean.groupList.size() > 1) {
                // More than one post: the strip is shown and the single card hidden. A new
                // ItemGroupImageAdapter is created on each bind and reads the bean's own
                // groupList, so the strip always matches the current message.
                mGroupRecycleView.setVisibility(View.VISIBLE);
                mCardGroup.setVisibility(View.GONE);
                ItemGroupImageAdapter adapter = new ItemGroupImageAdapter(mBean);
                mGroupRecycleView.setAdapter(adapter);
            } else {
                // Exactly one post: the card is shown and the strip hidden. The strip keeps
                // whatever adapter it had from an earlier bind, but stays hidden until the next
                // multi-post message replaces it.
                mCardGroup.setVisibility(View.VISIBLE);
                mGroupRecycleView.setVisibility(View.GONE);
                //单图
                ResponseBody_MessageV3.MessageV3Group ig = mBean.groupList.get(0);
                // The small image of the only post is loaded; the placeholder color covers both
                // the loading time and a failed load.
                Glide.with(mContext).load(ig.smallUrl).placeholder(R.color.glide_placeholder).error(R.color.glide_placeholder).into(mIvGroup);

            }

            // Text is built last, after portraits and images, and uses the same mBean.
            renderTvContent();

        }

        /**
         * Chooses one portrait layout with a fixed precedence: type 39 first, then a follow user
         * whose id, name and url are all non-empty, then the userList, which gives a default
         * image, one portrait, or two portraits.
         */
        private void renderPortrait() {
            // Type 39 rows show a fixed icon instead of any user picture, no matter what userList
            // or the follow fields hold.
            if (mBean.type == 39) {
                mIvPortrait.setVisibility(View.VISIBLE);
                mIvPortrait1.setVisibility(View.GONE);
                mIvPortrait2.setVisibility(View.GONE);
                mIvPortrait.setImageResource(R.drawable.icon_jubao_message);
            }else if (!TextUtils.isEmpty(mBean.followUserId) && !TextUtils.isEmpty(mBean.followUserName) && !TextUtils.isEmpty(mBean.followUserUrl)) {
                //==单头像形式
                mIvPortrait.setVisibility(View.VISIBLE);
                mIvPortrait1.setVisibility(View.GONE);
                mIvPortrait2.setVisibility(View.GONE);
                // Loaded with the gray border; the default portrait drawable is shown when the url
                // fails to load.
                Glide.with(mContext).load(mBean.followUserUrl).transform(mCircleTransform).placeholder(R.color.glide_placeholder).error(R.drawable.ic_defaultportrait).into(mIvPortrait);
                // The lambda reads mBean.followUserId when tapped, which is the same message bound
                // here because each bind replaces this listener.
                mIvPortrait.setOnClickListener((view) -> startPersonActivity(mBean.followUserId));
            } else {
                //此相关信息在userList集合中
                if (notHasUser()) {
                    //==无通用头像
                    mIvPortrait.setVisibility(View.VISIBLE);
                    mIvPortrait1.setVisibility(View.GONE);
                    mIvPortrait2.setVisibility(View.GONE);
                    mIvPortrait.setImageResource(R.drawable.ic_defaultportrait);
                    // The listener is cleared so a recycled view does not keep opening the user of
                    // the message it showed before.
                    mIvPortrait.setOnClickListener(null);
                } else if (mBean.userList.size() == 1) {
                    //==单头像形式
                    mIvPortrait.setVisibility(View.VISIBLE);
                    mIvPortrait1.setVisibility(View.GONE);
                    mIvPortrait2.setVisibility(View.GONE);
                    ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                    Glide.with(mContext).load(user0.userUrl).transform(mCircleTransform).placeholder(R.color.glide_placeholder).error(R.drawable.ic_defaultportrait).into(mIvPortrait);
                    // user0 is captured at bind time, unlike the shared listeners that read mBean
                    // when tapped.
                    mIvPortrait.setOnClickListener((view) -> startPersonActivity(user0.userId));
                } else {
                    //==双头像形式
                    mIvPortrait.setVisibility(View.GONE);
                    // Two or more users: only the first two are drawn, even when userList holds
                    // more. The first uses the white-border transform and the second the gray one.
                    mIvPortrait1.setVisibility(View.VISIBLE);
                    mIvPortrait2.setVisibility(View.VISIBLE);
                    ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                    Glide.with(mContext).load(user0.userUrl).transform(mCircleTransform1).placeholder(R.color.glide_placeholder).error(R.drawable.ic_defaultportrait).into(mIvPortrait1);
                    mIvPortrait1.setOnClickListener((view) -> startPersonActivity(user0.userId));
                    ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);
                    Glide.with(mContext).load(user1.userUrl).transform(mCircleTransform).placeholder(R.color.glide_placeholder).error(R.drawable.ic_defaultportrait).into(mIvPortrait2);
                    // Each portrait of the pair opens its own user's profile through the captured
                    // user object.
                    mIvPortrait2.setOnClickListener((view) -> startPersonActivity(user1.userId));
                }
            }
        }

        /**
         * Appends name at the current end of builder with a clickable span covering exactly the
         * appended characters; for example an empty builder plus "Amy" yields a span over 0 to 3.
         * An empty name or id appends nothing at all, so the text simply shifts left with no gap.
         */
        private void addSpannableForClickUser(SpannableStringBuilder builder, String name, String userId) {
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(userId)) {
                return;
            }
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startPersonActivity(userId);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Clickable names are drawn in dark gray, faux bold and without the default
                    // link underline; renderUserSpanClick uses the same look.
                    ds.setColor(0xff333333);
                    ds.setFakeBoldText(true);
                    ds.setUnderlineText(false);
                }
            };
            // SpannableStringBuilder.append with a span object attaches that span to the newly
            // added range, and the exclusive flags keep text appended later outside it.
            builder.append(name, clickSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Writes the text for the older types 0, 1, 2, 3 (also used for 6), 8 and 9, then makes
         * the user names in it clickable. With no users it returns before appending anything, so
         * the row shows only the time. Types outside these cases also append nothing.
         */
        private void renderMessageType(SpannableStringBuilder builder, int type) {
            if (mBean.userList == null || mBean.userList.size() == 0) {
                return;
            }
            switch (type) {
                case 0:
                case 1:
                    // Types 0 and 1 share a branch; the key is built from the number, so 0 reads
                    // "messageTypeText0" and 1 reads "messageTypeText1", each with its own
                    // fallback resource, with the first user's name and the message content as
                    // arguments.
                    String msg = MultiLang.getStubText("messageTypeText" + type, type == 0 ? R.string.messageTypeText0 : R.string.messageTypeText1, mBean.userList.get(0).userName, mBean.content);
                    builder.append(msg);
                    renderUserSpanClick(builder, msg, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                    break;
                case 2:
                    // The count test runs before the list size tests. With count 7 and three
                    // users, this branch is taken and the remainder is 7 - 2 = 5, so the
                    // three-name template is never used for that message.
                    if (mBean.count > 3 && mBean.userList.size() > 2) {
                        String stubText = MultiLang.getStubText("messageTypeText2_three", R.string.messageTypeText2_three, mBean.userList.get(0).userName, mBean.userList.get(1).userName, String.valueOf(mBean.count - 2));
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(1).userName, mBean.userList.get(1).userId);
                    } else if (mBean.userList.size() == 1) {
                        String stubText = MultiLang.getStubText("messageTypeText2_one", R.string.messageTypeText2_one, mBean.userList.get(0).userName);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                    } else if (mBean.userList.size() == 2) {
                        String stubText = MultiLang.getStubText("messageTypeText2_two", R.string.messageTypeText2_two, mBean.userList.get(0).userName, mBean.userList.get(1).userName);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(1).userName, mBean.userList.get(1).userId);
                    } else if (mBean.userList.size() == 3) {
                        String stubText = MultiLang.getStubText("messageTypeText2_four", R.string.messageTypeText2_four, mBean.userList.get(0).userName, mBean.userList.get(1).userName, mBean.userList.get(2).userName);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(1).userName, mBean.userList.get(1).userId);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(2).userName, mBean.userList.get(2).userId);
                    } else {
                        String stubText = MultiLang.getStubText("messageTypeText2_three", R.string.messageTypeText2_three, mBean.userList.get(0).userName, mBean.userList.get(1).userName, String.valueOf(mBean.count - 2));
                        builder.append(stubText);

                        renderUserSpanClick(builder, stubText, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(1).userName, mBean.userList.get(1).userId);
                    }
                    break;
                case 3:
                case 6:
                    // Types 3 and 6 follow the same size and count rules as type 2, with the
                    // message content passed as one more argument to each template.
                    if (mBean.count > 3 && mBean.userList.size() > 2) {
                        String stubText = MultiLang.getStubText("messageTypeText3_three", R.string.messageTypeText3_three, mBean.userList.get(0).userName, mBean.userList.get(1).userName, String.valueOf(mBean.count - 2), mBean.content);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(1).userName, mBean.userList.get(1).userId);
                    } else if (mBean.userList.size() == 1) {
                        String stubText = MultiLang.getStubText("messageTypeText3_one", R.string.messageTypeText3_one, mBean.userList.get(0).userName, mBean.content);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                    } else if (mBean.userList.size() == 2) {
                        String stubText = MultiLang.getStubText("messageTypeText3_two", R.string.messageTypeText3_two, mBean.userList.get(0).userName, mBean.userList.get(1).userName, mBean.content);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(1).userName, mBean.userList.get(1).userId);
                    } else if (mBean.userList.size() == 3) {
                        String stubText = MultiLang.getStubText("messageTypeText3_four", R.string.messageTypeText3_four, mBean.userList.get(0).userName, mBean.userList.get(1).userName, mBean.userList.get(2).userName, mBean.content);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(1).userName, mBean.userList.get(1).userId);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(2).userName, mBean.userList.get(2).userId);
                    } else {
                        String stubText = MultiLang.getStubText("messageTypeText3_three", R.string.messageTypeText3_three, mBean.userList.get(0).userName, mBean.userList.get(1).userName, String.valueOf(mBean.count - 2), mBean.content);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                        renderUserSpanClick(builder, stubText, mBean.userList.get(1).userName, mBean.userList.get(1).userId);
                    }
                    break;
                case 8:
                    // Type 8 reuses the type 1 key and resource, so it shows the same wording as
                    // type 1.
                    String stubText = MultiLang.getStubText("messageTypeText1", R.string.messageTypeText1, mBean.userList.get(0).userName, mBean.content);
                    builder.append(stubText);
                    renderUserSpanClick(builder, stubText, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                    break;
                case 9:
                    // Type 9 repeats the type 2 branching with its own template set; its row tap
                    // opens the follower list rather than a post.
                    if (mBean.count > 3 && mBean.userList.size() > 2) {
                        String stubTextS = MultiLang.getStubText("messageTypeText9_three", R.string.messageTypeText9_three, mBean.userList.get(0).userName, mBean.userList.get(1).userName, String.valueOf(mBean.count - 2));
                        builder.append(stubTextS);
                        renderUserSpanClick(builder, stubTextS, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                        renderUserSpanClick(builder, stubTextS, mBean.userList.get(1).userName, mBean.userList.get(1).userId);
                    } else if (mBean.userList.size() == 1) {
                        String stubTextS = MultiLang.getStubText("messageTypeText9_one", R.string.messageTypeText9_one, mBean.userList.get(0).userName);
                        builder.append(stubTextS);
                        renderUserSpanClick(builder, stubTextS, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                    } else if (mBean.userList.size() == 2) {
                        String stubTextS = MultiLang.getStubText("messageTypeText9_two", R.string.messageTypeText9_two, mBean.userList.get(0).userName, mBean.userList.get(1).userName);
                        builder.append(stubTextS);
                        renderUserSpanClick(builder, stubTextS, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                        renderUserSpanClick(builder, stubTextS, mBean.userList.get(1).userName, mBean.userList.get(1).userId);
                    } else if (mBean.userList.size() == 3) {
                        String stubTextS = MultiLang.getStubText("messageTypeText9_four", R.string.messageTypeText9_four, mBean.userList.get(0).userName, mBean.userList.get(1).userName, mBean.userList.get(2).userName);
                        builder.append(stubTextS);
                        renderUserSpanClick(builder, stubTextS, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                        renderUserSpanClick(builder, stubTextS, mBean.userList.get(1).userName, mBean.userList.get(1).userId);
                        renderUserSpanClick(builder, stubTextS, mBean.userList.get(2).userName, mBean.userList.get(2).userId);
                    } else {
                        String stubTextS = MultiLang.getStubText("messageTypeText9_three", R.string.messageTypeText9_three, mBean.userList.get(0).userName, mBean.userList.get(1).userName, String.valueOf(mBean.count - 2));
                        builder.append(stubTextS);

                        renderUserSpanClick(builder, stubTextS, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                        renderUserSpanClick(builder, stubTextS, mBean.userList.get(1).userName, mBean.userList.get(1).userId);
                    }
                    break;
            }
        }


        /**
         * Marks one name inside text that the caller has already appended. It returns without a
         * span when the name or the text is empty, or when the name does not occur in wholeSource.
         */
        private void renderUserSpanClick(SpannableStringBuilder builder, String wholeSource, String name, String userId) {
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(wholeSource)) {
                return;
            }

            //===渲染点击
            final int index = wholeSource.indexOf(name);
            // endIndex is computed before the not-found check but only used after it.
            final int endIndex = index + name.length();
            // indexOf finds only the first occurrence: in "Lin and Li liked" the name "Li" starts
            // at 0, so its span lands on the first two letters of "Lin". The same happens when two
            // users share a name.
            if (index == -1) {
                return;
            }

            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startPersonActivity(userId);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(0xff333333);
                    ds.setFakeBoldText(true);
                    ds.setUnderlineText(false);
                }
            };

            // The offsets are measured inside wholeSource and applied to builder unchanged, so the
            // span lines up only when wholeSource starts at offset 0 of builder, as it does when
            // it was the first text appended to an empty builder.
            builder.setSpan(clickSpan, index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        //渲染点击
        private void renderUsersForClick(SpannableStringBuilder builder) {

            // No users means nothing is appended here; the caller's fixed text still follows.
            if (mBean.userList == null || mBean.userList.size() == 0) {
                return;
            }

            // Many users: the first two names plus count - 2 go through the "messageTypeText40"
            // template, then spans are placed by searching that template text. Count 6 with four
            // users gives a remainder of 4.
            if (mBean.count > 3 && mBean.userList.size() > 2) {
                ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);

                String stubTextS = MultiLang.getStubText("messageTypeText40", R.string.messageTypeText40, user0.userName, user1.userName, String.valueOf(mBean.count - 2));
                builder.append(stubTextS);
                renderUserSpanClick(builder, stubTextS, user0.userName, user0.userId);
                renderUserSpanClick(builder, stubTextS, user1.userName, user1.userId);
            } else if (mBean.userList.size() == 1) {
                ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                // A single user is appended directly as a clickable name, with no template text
                // around it.
                addSpannableForClickUser(builder, user0.userName, user0.userId);

            } else if (mBean.userList.size() == 2) {
                ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                addSpannableForClickUser(builder, user0.userName, user0.userId);
                // The localized "and" text sits between the two clickable names and is not itself
                // clickable.
                String andHint = MultiLang.getSpaceString("and", R.string.and, "beforeAndAfter");
                builder.append(andHint);
                ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);
                addSpannableForClickUser(builder, user1.userName, user1.userId);
            } else if (mBean.userList.size() == 3) {
                ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                // The separator " 、" is appended inside the first name's span, so tapping the
                // separator also opens that user.
                addSpannableForClickUser(builder, user0.userName + " 、", user0.userId);
                ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);
                addSpannableForClickUser(builder, user1.userName, user1.userId);
                String andHint = MultiLang.getSpaceString("and", R.string.and, "beforeAndAfter");
                builder.append(andHint);
                ResponseBody_MessageV3.MessageV3User user2 = mBean.userList.get(2);
                addSpannableForClickUser(builder, user2.userName, user2.userId);
            } else {
                // Reached with more than three users and a count of 3 or less; it uses the same
                // template and remainder rule as the many-users branch above.
                ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);

                String stubTextS = MultiLang.getStubText("messageTypeText40", R.string.messageTypeText40, user0.userName, user1.userName, String.valueOf(mBean.count - 2));
                builder.append(stubTextS);
                renderUserSpanClick(builder, stubTextS, user0.userName, user0.userId);
                renderUserSpanClick(builder, stubTextS, user1.userName, user1.userId);
            }
        }

        /**
         * Builds the whole text line from scratch for the bound message, sets row and text
         * listeners by type, appends the gray time and sets the result on the text view.
         */
        private void renderTvContent() {

            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Every bind resets max lines and clears both listeners first, because the holder may
            // have shown a type with different settings; cases that need a listener set it again
            // below.
            mTvContent.setMaxLines(4);
            mTvContent.setOnClickListener(null);
            itemView.setOnClickListener(null);
            // Types not listed here, such as any new type, append nothing and get no listener,
            // leaving just the time in the line.
            switch (mBean.type) {
                case 0:
                case 1:
                    renderMessageType(builder, mBean.type);
                    mTvContent.setOnClickListener(goGroupFirstActivityListener);
                    itemView.setOnClickListener(goGroupFirstActivityListener);
                    break;
                case 2:
                    // Types 2 and 8 pass their own number, while types 3 and 6 both pass 3 below,
                    // so type 6 shares type 3's templates.
                    renderMessageType(builder, 2);
                    mTvContent.setOnClickListener(goGroupFirstActivityListener);
                    itemView.setOnClickListener(goGroupFirstActivityListener);
                    break;
                case 3:
                case 6:
                    renderMessageType(builder, 3);
                    mTvContent.setOnClickListener(goGroupFirstActivityListener);
                    itemView.setOnClickListener(goGroupFirstActivityListener);
                    break;
                case 8:
                    renderMessageType(builder, 8);
                    mTvContent.setOnClickListener(goGroupFirstActivityListener);
                    itemView.setOnClickListener(goGroupFirstActivityListener);
                    break;
                case 9:
                    renderMessageType(builder, 9);
                    // Type 9 is the only case that sends both text and row taps to the follower
                    // list.
                    mTvContent.setOnClickListener(goMyFansActivityListener);
                    itemView.setOnClickListener(goMyFansActivityListener);
                    break;
                case 10:
                    // Type 10 needs at least one post; without one, no text is added but the group
                    // listener is still attached, and a tap then does nothing because notHasGroup
                    // returns early.
                    if (mBean.groupList != null && mBean.groupList.size() > 0) {
                        ResponseBody_MessageV3.MessageV3Group group = mBean.groupList.get(0);
                        // When there are no users the name argument is an empty string, so the
                        // template still gets a value in that position.
                        String stubText = MultiLang.getStubText("messageTypeText10", R.string.messageTypeText10, notHasUser() ? "" : mBean.userList.get(0).userName, group.groupContent);
                        builder.append(stubText);
                        // Logs the post content at error level under the "msgdebug" tag on every
                        // bind of a type 10 row.
                        LogHelper.e("msgdebug", "groupContent:" + group.groupContent);
                        if (group.contentExtra != null && group.contentExtra.size() > 0) {
                            for (int j = 0; j < group.contentExtra.size(); j++) {
                                AtPersonKeyWordBean bean = group.contentExtra.get(j);
                                // Each mentioned person in the post's extra list gets a click span
                                // located by TextSpanUtil inside stubText, alongside the sender's
                                // name span added next.
                                TextSpanUtil.setTextSpan(stubText, builder, bean.userName, new AtPersonClickSpan(mContext, bean));
                            }
                        }
                        // The sender's name becomes clickable only when a user is present; the
                        // mention spans above do not depend on this.
                        if (mBean.userList != null && mBean.userList.size() != 0) {
                            renderUserSpanClick(builder, stubText, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                        }
                    }
                    mTvContent.setOnClickListener(goGroupFirstActivityListener);
                    itemView.setOnClickListener(goGroupFirstActivityListener);
                    break;
                case 11:
                    // Types 11, 31 (single-post form), 34, 36, 37 and 38 leave the switch early
                    // when there are no users, so the row shows only the time and has no click
                    // handlers.
                    if (mBean.userList == null || mBean.userList.size() == 0) {
                        break;
                    }
                    // Type 11 taps open the first user's profile, not a post, through
                    // goUserFirstActivityListener.
                    String stubText = MultiLang.getStubText("messageTypeText11", R.string.messageTypeText11, mBean.userList.get(0).userName, mBean.content);
                    builder.append(stubText);
                    renderUserSpanClick(builder, stubText, mBean.userList.get(0).userName, mBean.userList.get(0).userId);
                    mTvContent.setOnClickListener(goUserFirstActivityListener);
                    itemView.setOnClickListener(goUserFirstActivityListener);
                    break;
                case 30:
                    if (mBean.groupList != null && mBean.groupList.size() > 1) {
                        // stubText is declared in case 11 and only assigned in later cases. The
                        // switch body is one scope, so putting case 11 in its own braces or
                        // removing that declaration would stop these later cases from compiling.
                        stubText = MultiLang.getStubText("messageTypeText30_more", R.string.messageTypeText30_more, mBean.followUserName, String.valueOf(mBean.groupList.size()));
                    } else {
                        // A null groupList is passed as the count "0"; an empty or single-post
                        // list passes its size, 0 or 1.
                        stubText = MultiLang.getStubText("messageTypeText30", R.string.messageTypeText30, mBean.followUserName, String.valueOf(mBean.groupList == null ? 0 : mBean.groupList.size()));
                    }
                    builder.append(stubText);
                    renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                    mTvContent.setOnClickListener(goGroupFirstActivityListener);
                    itemView.setOnClickListener(goGroupFirstActivityListener);
                    break;
                case 31:
                    if (mBean.groupList != null && mBean.groupList.size() > 1) {
                        // With several posts the text is assembled piece by piece: clickable
                        // follow user name, the localized thumb-up word, the post count and a
                        // post-count suffix, so only the name carries a span.
                        addSpannableForClickUser(builder, mBean.followUserName, mBean.followUserId);
                        builder.append(" ");
                        builder.append(MultiLang.getString("thumbUp", R.string.thumbUp));
                        builder.append(" ");
                        builder.append(String.valueOf(mBean.groupList.size()));
                        builder.append(MultiLang.getString("gePosts", R.string.gePosts));
                    } else {
                        // Single-post form needs users; otherwise the switch ends here without
                        // text or listeners.
                        if (mBean.userList == null || mBean.userList.size() == 0) {
                            break;
                        }
                        if (mBean.userList.size() == 1) {
                            ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                            stubText = MultiLang.getStubText("messageTypeText5_one", R.string.messageTypeText5_one, mBean.followUserName, user0.userName);
                            builder.append(stubText);
                            renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                            renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                        } else if (mBean.userList.size() == 2) {
                            ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                            ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);
                            stubText = MultiLang.getStubText("messageTypeText5_two", R.string.messageTypeText5_two, mBean.followUserName, user0.userName, user1.userName);
                            builder.append(stubText);
                            renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                            renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                            renderUserSpanClick(builder, stubText, user1.userName, user1.userId);
                        } else if (mBean.userList.size() == 3) {
                            ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                            ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);
                            ResponseBody_MessageV3.MessageV3User user2 = mBean.userList.get(2);
                            stubText = MultiLang.getStubText("messageTypeText5_three", R.string.messageTypeText5_three, mBean.followUserName, user0.userName, user1.userName, user2.userName);
                            builder.append(stubText);
                            renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                            renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                            renderUserSpanClick(builder, stubText, user1.userName, user1.userId);
                            renderUserSpanClick(builder, stubText, user2.userName, user2.userId);
                        } else {
                            ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                            ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);
                            // Four or more users: only two are named and the rest are shown as
                            // count - 2, so count 5 gives "3".
                            stubText = MultiLang.getStubText("messageTypeText5_four", R.string.messageTypeText5_four, mBean.followUserName, user0.userName, user1.userName, String.valueOf(mBean.count - 2));
                            builder.append(stubText);
                            renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                            renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                            renderUserSpanClick(builder, stubText, user1.userName, user1.userId);
                        }
                    }

                    mTvContent.setOnClickListener(goGroupFirstActivityListener);
                    itemView.setOnClickListener(goGroupFirstActivityListener);
                    break;
                case 32:
                    // Starts with the follow user's clickable name, then the followed text, then
                    // the users list built by renderUsersForClick.
                    addSpannableForClickUser(builder, mBean.followUserName, mBean.followUserId);
                    builder.append(MultiLang.getString("followedWithSpace", R.string.followedWithSpace));
                    renderUsersForClick(builder);
                    // Text and row taps open the follow user's profile; the lambdas read
                    // mBean.followUserId when tapped.
                    mTvContent.setOnClickListener((view) -> startPersonActivity(mBean.followUserId));
                    itemView.setOnClickListener((view) -> startPersonActivity(mBean.followUserId));
                    break;
                case 33:
                    // Type 33 appends the follow user's name as a span and then a separate
                    // template that also receives followUserName; only the first copy is
                    // clickable.
                    addSpannableForClickUser(builder, mBean.followUserName, mBean.followUserId);
                    builder.append(" ");
                    // content is declared here and reused by assignment in case 35, under the same
                    // single-scope rule as stubText.
                    String content = MultiLang.getStubText("likeTheCommentFrom", R.string.likeTheCommentFrom, mBean.followUserName, mBean.content);
                    builder.append(content);
                    builder.append(" ");
                    mTvContent.setOnClickListener(goGroupFirstActivityListener);
                    itemView.setOnClickListener(goGroupFirstActivityListener);
                    break;
                case 34:
                    if (mBean.userList == null || mBean.userList.size() == 0) {
                        break;
                    }
                    if (mBean.userList.size() == 1) {
                        ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                        // Types 34, 36, 37 and 38 all put the follow user first and then one to
                        // three users, or two users plus count - 2 in the last branch, each with
                        // its own template family.
                        stubText = MultiLang.getStubText("messageTypeText6_one", R.string.messageTypeText6_one, mBean.followUserName, user0.userName, mBean.content);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                        renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                    } else if (mBean.userList.size() == 2) {
                        ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                        ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);
                        stubText = MultiLang.getStubText("messageTypeText6_two", R.string.messageTypeText6_two, mBean.followUserName, user0.userName, user1.userName, mBean.content);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                        renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                        renderUserSpanClick(builder, stubText, user1.userName, user1.userId);
                    } else if (mBean.userList.size() == 3) {
                        ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                        ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);
                        ResponseBody_MessageV3.MessageV3User user2 = mBean.userList.get(2);
                        stubText = MultiLang.getStubText("messageTypeText6_three", R.string.messageTypeText6_three, mBean.followUserName, user0.userName, user1.userName, user2.userName, mBean.content);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                        renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                        renderUserSpanClick(builder, stubText, user1.userName, user1.userId);
                        renderUserSpanClick(builder, stubText, user2.userName, user2.userId);
                    } else {
                        ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                        ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);
                        stubText = MultiLang.getStubText("messageTypeText6_four", R.string.messageTypeText6_four, mBean.followUserName, user0.userName, user1.userName, String.valueOf(mBean.count - 2), mBean.content);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                        renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                        renderUserSpanClick(builder, stubText, user1.userName, user1.userId);
                    }

                    mTvContent.setOnClickListener(goGroupFirstActivityListener);
                    itemView.setOnClickListener(goGroupFirstActivityListener);
                    break;
                case 35:
                    addSpannableForClickUser(builder, mBean.followUserName, mBean.followUserId);
                    builder.append(" ");
                    // Type 35 mirrors type 33 with a different template, including the surrounding
                    // spaces.
                    content = MultiLang.getStubText("repliedAComment", R.string.repliedAComment, mBean.followUserName, mBean.content);
                    builder.append(content);
                    builder.append(" ");
                    mTvContent.setOnClickListener(goGroupFirstActivityListener);
                    itemView.setOnClickListener(goGroupFirstActivityListener);
                    break;
                case 36:
                    if (mBean.userList == null || mBean.userList.size() == 0) {
                        break;
                    }
                    if (mBean.userList.size() == 1) {
                        ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                        stubText = MultiLang.getStubText("messageTypeText7_one", R.string.messageTypeText7_one, mBean.followUserName, user0.userName);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                        renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                    } else if (mBean.userList.size() == 2) {
                        ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                        ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);
                        stubText = MultiLang.getStubText("messageTypeText7_two", R.string.messageTypeText7_two, mBean.followUserName, user0.userName, user1.userName);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                        renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                        renderUserSpanClick(builder, stubText, user1.userName, user1.userId);
                    } else if (mBean.userList.size() == 3) {
                        ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                        ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);
                        ResponseBody_MessageV3.MessageV3User user2 = mBean.userList.get(2);
                        stubText = MultiLang.getStubText("messageTypeText7_three", R.string.messageTypeText7_three, mBean.followUserName, user0.userName, user1.userName, user2.userName);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                        renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                        renderUserSpanClick(builder, stubText, user1.userName, user1.userId);
                        renderUserSpanClick(builder, stubText, user2.userName, user2.userId);
                    } else {
                        ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                        ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);
                        stubText = MultiLang.getStubText("messageTypeText7_four", R.string.messageTypeText7_four, mBean.followUserName, user0.userName, user1.userName, String.valueOf(mBean.count - 2));
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                        renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                        renderUserSpanClick(builder, stubText, user1.userName, user1.userId);
                    }

                    mTvContent.setOnClickListener(goGroupFirstActivityListener);
                    itemView.setOnClickListener(goGroupFirstActivityListener);
                    break;
                case 20:
                    // Type 20 shows its raw content with no spans and up to 99 lines, and
                    // startPersonActivity refuses every profile jump for this type.
                    builder.append(mBean.content);
                    mTvContent.setMaxLines(99);
                    mTvContent.setText(builder);
                    mTvContent.setOnClickListener(null);
                    itemView.setOnClickListener(null);
                    break;
                case 37:
                    if (mBean.userList == null || mBean.userList.size() == 0) {
                        break;
                    }
                    if (mBean.userList.size() == 1) {
                        ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                        // Type 37 templates also take the message content as their last argument.
                        stubText = MultiLang.getStubText("messageTypeText8_one", R.string.messageTypeText8_one, mBean.followUserName, user0.userName, mBean.content);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                        renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                    } else if (mBean.userList.size() == 2) {
                        ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                        ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);
                        stubText = MultiLang.getStubText("messageTypeText8_two", R.string.messageTypeText8_two, mBean.followUserName, user0.userName, user1.userName, mBean.content);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                        renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                        renderUserSpanClick(builder, stubText, user1.userName, user1.userId);
                    } else if (mBean.userList.size() == 3) {
                        ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                        ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);
                        ResponseBody_MessageV3.MessageV3User user2 = mBean.userList.get(2);
                        stubText = MultiLang.getStubText("messageTypeText8_three", R.string.messageTypeText8_three, mBean.followUserName, user0.userName, user1.userName, user2.userName, mBean.content);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                        renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                        renderUserSpanClick(builder, stubText, user1.userName, user1.userId);
                        renderUserSpanClick(builder, stubText, user2.userName, user2.userId);
                    } else {
                        ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                        ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);
                        stubText = MultiLang.getStubText("messageTypeText8_four", R.string.messageTypeText8_four, mBean.followUserName, user0.userName, user1.userName, String.valueOf(mBean.count - 2), mBean.content);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                        renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                        renderUserSpanClick(builder, stubText, user1.userName, user1.userId);
                    }
                    mTvContent.setOnClickListener(goGroupFirstActivityListener);
                    itemView.setOnClickListener(goGroupFirstActivityListener);
                    break;
                case 4:
                    // Types 4 and 7 list the users first and then append a fixed localized
                    // sentence right after the names.
                    renderUsersForClick(builder);
                    builder.append(MultiLang.getString("commentDelete", R.string.commentDelete));
                    mTvContent.setOnClickListener(goGroupFirstActivityListener);
                    itemView.setOnClickListener(goGroupFirstActivityListener);
                    break;
                case 5:
                    renderUsersForClick(builder);
                    // Type 5 puts an explicit space between the names and its fixed sentence.
                    builder.append(" ");
                    stubText = MultiLang.getString("sharedYourPhoto", R.string.sharedYourPhoto);
                    builder.append(stubText);
                    mTvContent.setOnClickListener(goGroupFirstActivityListener);
                    itemView.setOnClickListener(goGroupFirstActivityListener);
                    break;
                case 7:
                    renderUsersForClick(builder);
                    builder.append(MultiLang.getString("deleteReply", R.string.deleteReply));
                    mTvContent.setOnClickListener(goGroupFirstActivityListener);
                    itemView.setOnClickListener(goGroupFirstActivityListener);
                    break;
                case 38:
                    if (mBean.userList == null || mBean.userList.size() == 0) {
                        break;
                    }
                    if (mBean.userList.size() == 1) {
                        ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                        // Type 38 follows the same one, two, three or many-user layout as type 37
                        // with its own templates.
                        stubText = MultiLang.getStubText("messageTypeText12_one", R.string.messageTypeText12_one, mBean.followUserName, user0.userName, mBean.content);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                        renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                    } else if (mBean.userList.size() == 2) {
                        ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                        ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);
                        stubText = MultiLang.getStubText("messageTypeText12_two", R.string.messageTypeText12_two, mBean.followUserName, user0.userName, user1.userName, mBean.content);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                        renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                        renderUserSpanClick(builder, stubText, user1.userName, user1.userId);
                    } else if (mBean.userList.size() == 3) {
                        ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                        ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);
                        ResponseBody_MessageV3.MessageV3User user2 = mBean.userList.get(2);
                        stubText = MultiLang.getStubText("messageTypeText12_three", R.string.messageTypeText12_three, mBean.followUserName, user0.userName, user1.userName, user2.userName, mBean.content);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                        renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                        renderUserSpanClick(builder, stubText, user1.userName, user1.userId);
                        renderUserSpanClick(builder, stubText, user2.userName, user2.userId);
                    } else {
                        ResponseBody_MessageV3.MessageV3User user0 = mBean.userList.get(0);
                        ResponseBody_MessageV3.MessageV3User user1 = mBean.userList.get(1);
                        stubText = MultiLang.getStubText("messageTypeText12_four", R.string.messageTypeText12_four, mBean.followUserName, user0.userName, user1.userName, String.valueOf(mBean.count - 2), mBean.content);
                        builder.append(stubText);
                        renderUserSpanClick(builder, stubText, mBean.followUserName, mBean.followUserId);
                        renderUserSpanClick(builder, stubText, user0.userName, user0.userId);
                        renderUserSpanClick(builder, stubText, user1.userName, user1.userId);
                    }

                    mTvContent.setOnClickListener(goGroupFirstActivityListener);
                    itemView.setOnClickListener(goGroupFirstActivityListener);
                    break;
                case 39:
                    // The report time is formatted by MyDateTimeUtil before going into the
                    // template. The leading space and trailing newline place the gray time on its
                    // own line below the text.
                    stubText = MultiLang.getStubText("reportPush", R.string.reportPush, MyDateTimeUtil.transTimeForReportPush(mBean.reportTime));
                    builder.append(" ");
                    builder.append(stubText);
                    builder.append("\n");
                    // Only the text view gets the web listener; the row itself stays without a
                    // listener after the reset above.
                    mTvContent.setOnClickListener(goWebviewClickListener);
                    break;
            }

            //末尾追加灰色时间
            builder.append("  " + MyDateTimeUtil.transTimeForMessageV3(mContext, mBean.msgtime), CharacterStyle.wrap(mTimeColorSpan), 33);
            mTvContent.setText(builder);
        }

        /**
         * Handles taps on the view with id iv_portrait by opening the first user's profile; every
         * other id is ignored.
         */
        @Override
        public void onClick(View v) {
            // A quick repeated tap, as judged by CommonUtil, is dropped before any work.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            if (v.getId() == R.id.iv_portrait) {
                // Any exception, such as a null or empty userList or a null context, ends the tap
                // silently without opening a screen.
                try {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PersonalCenterActivity.class);
                    intent.putExtra("uid", mBean.userList.get(0).userId);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Inner, non-static adapter for the horizontal strip of post images. It reaches the outer
     * adapter's mContext directly, so it depends on the same activity reference and on release()
     * not having run.
     */
    public class ItemGroupImageAdapter extends DefaultHFRecyclerAdapter {
        List<ResponseBody_MessageV3.MessageV3Group> mGroupData;

        public ItemGroupImageAdapter(ResponseBody_MessageV3.MessageV3 data) {
            // Keeps the message's groupList itself, so the strip follows that list object rather
            // than a snapshot of it.
            this.mGroupData = data.groupList;
        }

        @Override
        protected int getContentItemCount() {
            // renderView creates this adapter only when the list has more than one post, so the
            // count is at least 2 when shown.
            return mGroupData.size();
        }

        @Override
        protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
            View itemView0 = LayoutInflater.from(mContext).inflate(R.layout.cv_messageinnerview_itemimages, parent, false);
            return new ImagesViewHolder(itemView0);
        }

        /**
         * One image per post in the strip; tapping it opens the image flow at that post's
         * position.
         */
        class ImagesViewHolder extends DefaultViewHolder implements View.OnClickListener {

            private ResponseBody_MessageV3.MessageV3Group mGroup;
            private final ImageView mImageView;

            public ImagesViewHolder(View itemView0) {
                super(itemView0);
                mImageView = itemView0.findViewById(R.id.iv_recycle_group);
                // The holder registers itself as the image's listener once here; renderView only
                // changes which post mGroup points to.
                mImageView.setOnClickListener(this);
            }

            @Override
            public void renderView(int position) {
                mGroup = mGroupData.get(position);
                // Unlike the single-post card, no placeholder or error image is set, so a failed
                // load leaves the view blank or showing a previous image.
                Glide.with(mContext).load(mGroup.smallUrl).into(mImageView);
            }

            @Override
            public void onClick(View view) {
                // Quick repeated taps are dropped first, then the tap ends when the context has
                // been released or the list is empty.
                if (CommonUtil.isQuickClick(view)) {
                    return;
                }
                if (mContext == null) {
                    return;
                }

                if (mGroupData == null || mGroupData.size() <= 0) {
                    return;
                }

                // Builds the same comma-joined id list as the row listener, covering every post in
                // the strip.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < mGroupData.size(); i++) {
                    if (i != 0) {
                        sb.append(",");
                    }
                    sb.append(mGroupData.get(i).groupId);
                }

                Intent intent = new Intent(mContext, BigImageFlowActivity.class);
                intent.putExtra("Key_Page", TransactionRecyclerFragment.Page.FROM_MESSAGE);
                Bundle bundle = new Bundle();
                bundle.putInt("key_FromType", 9);
                bundle.putString("Key_IDs", sb.toString());
                // The start index is found with indexOf on the tapped post. For posts a, b and c,
                // tapping b sends "a,b,c" with index 1; an equal post earlier in the list would
                // give that earlier position instead.
                bundle.putInt("Key_Index", mGroupData.indexOf(mGroup));
                intent.putExtra("Key_Args", bundle);
                mContext.startActivity(intent);

            }
        }
    }
}
