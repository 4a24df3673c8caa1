/*
 * Shows the posts the signed-in user liked, through a LikeFragment placed in the shared post-list
 * layout. onCreate sets the localized header, then attaches the fragment with the account's mUID
 * as "userId", creating it only when the fragment manager has not restored one.
 * onSaveInstanceState lets the fragment add its state to the activity's bundle before the
 * superclass saves.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.account.LikeFragment;

public class MyLikePostActivity extends Base92Activity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private LikeFragment mLikeFragment;

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Passes the outgoing bundle to the fragment before super saves, so both write into one
        // bundle; null means onCreate has not set the field yet.
        if (null != mLikeFragment) {
            mLikeFragment.onSaveInstanceState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.root_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_all_post_layout);

        // finish() only requests closing, so the rest of onCreate still runs even when the account
        // has no id.
        if (TextUtils.isEmpty(HkAccount.getInstance().mUID)) {
            finish();
        }

        initViews();

        // On recreation findFragmentById returns the restored LikeFragment, so the if-block runs
        // only on a first launch and never adds a duplicate.
        mLikeFragment = (LikeFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        if (null == mLikeFragment) {
            Bundle bundle = new Bundle();
            mLikeFragment = new LikeFragment();
            bundle.putString("userId", HkAccount.getInstance().mUID);
            mLikeFragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, mLikeFragment)
                    .commit();
        }
    }

    private void initViews() {
        mIvBack = (ImageView) findViewById(R.id.back);
        mTvTitle = (TextView) findViewById(R.id.title);
        mTvTitle.setText(MultiLang.getString("myLikePost", R.string.myLikePost));
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes this screen directly rather than going through onBackPressed.
                finish();
            }
        });
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

}
