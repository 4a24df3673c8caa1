/*
 * Binds each group member to a row showing the avatar, name, signature, an owner badge and a
 * remove button. The row list comes from the activity through the constructor and updateDatas.
 * Tapping the avatar, name or signature opens that user's personal center. The remove button calls
 * back into GroupMembersActivity.showRemoveMemberDialog. Remove buttons appear only when the owner
 * id, learned while binding rows, matches the logged-in account.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.cloud.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.GroupMembersBean;
import com.gartelin.pictorial.ninetwo.views.CircleImageView;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.List;

/**
 * 分组成员列表
 *
 */
public class GroupMembersAdapter extends DefaultHFRecyclerAdapter {
    private final Context mContext;
    private List<GroupMembersBean.GroupMemberBean> datas;
    /**
     * Set by the activity right after construction; remove taps do nothing while it is null.
     */
    private GroupMembersActivity groupMembersActivity;
    /**
     * Empty until a row whose isOwner is 1 is bound, so remove buttons stay hidden until the
     * owner's row has been rendered.
     */
    private String ownerId = "";

    public GroupMembersAdapter(Context context, List<GroupMembersBean.GroupMemberBean> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setGroupMembersActivity(GroupMembersActivity groupMembersActivity) {
        this.groupMembersActivity = groupMembersActivity;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter itself.
     */
    public void updateDatas(List<GroupMembersBean.GroupMemberBean> datass) {
        this.datas = datass;
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        return new MemberItemVH(LayoutInflater.from(mContext).inflate(R.layout.item_group_member, parent, false));
    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as zero content rows.
        return datas == null ? 0 : datas.size();
    }

    class MemberItemVH extends DefaultViewHolder implements View.OnClickListener {
        private final RelativeLayout item;
        private final CircleImageView portrait;
        private final View tv_owner;
        private final View img_remove;
        private final TextView tv_username;
        private final TextView tv_desc;

        private GroupMembersBean.GroupMemberBean mBean;

        public MemberItemVH(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            portrait = itemView.findViewById(R.id.portrait);
            portrait.setOnClickListener(this);
            tv_owner = itemView.findViewById(R.id.tv_owner);
            img_remove = itemView.findViewById(R.id.img_remove);
            img_remove.setOnClickListener(this);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_username.setOnClickListener(this);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_desc.setOnClickListener(this);
        }

        @Override
        public void renderView(int position) {
            mBean = datas.get(position);
            // Binding the owner's row records the owner id, which later rows use to decide whether
            // the remove button is shown.
            if (mBean.getIsOwner() == 1) {
                ownerId = String.valueOf(mBean.getUserId());
            }

            //头像
            Glide.with(mContext).load(mBean.getUserUrl()).into(portrait);

            //用户名
            tv_username.setText(mBean.getUserName());

            //描述
            if (!TextUtils.isEmpty(mBean.getUserSign())) {
                tv_desc.setText(mBean.getUserSign());

            } else {
                tv_desc.setText(MultiLang.getString("noDesc", R.string.noDesc));
            }

            //创建者标识
            if (mBean.getIsOwner() == 1 && position == 0) {
                tv_owner.setVisibility(View.VISIBLE);

            } else {
                tv_owner.setVisibility(View.GONE);
            }

            //删除按钮
            if (position != 0) {
                if (ownerId.equals(HkAccount.getInstance().mUID)) {
                    img_remove.setVisibility(View.VISIBLE);

                } else {
                    img_remove.setVisibility(View.GONE);
                }
            } else {
                img_remove.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Repeated quick taps on the same view are ignored.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }

            // Avatar, name and signature all open the profile of the member bound to this row.
            switch (v.getId()) {
                case R.id.portrait:
                case R.id.tv_username:
                case R.id.tv_desc:
                    goPersonCenter(String.valueOf(mBean.getUserId()));
                    break;

                case R.id.img_remove:
                    if (groupMembersActivity != null) {
                        groupMembersActivity.showRemoveMemberDialog(String.valueOf(mBean.getUserId()));
                    }
                    break;

            }
        }
    }

    /**
     * 进入个人中心
     *
     * @param clickId 被点击的用户Id
     */
    private void goPersonCenter(String clickId) {
        PersonalCenterActivity.start(mContext, clickId);
    }

}
