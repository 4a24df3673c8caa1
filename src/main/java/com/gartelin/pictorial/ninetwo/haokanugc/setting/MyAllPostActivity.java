/*
 * Shows the signed-in user's own posts under a back button and a localized title, hosting a
 * WallpagerReleaseFragment in R.id.frame_layout. onCreate inflates the layout, binds the header,
 * then attaches the fragment with the account's mUID as its "userId" argument, reusing a fragment
 * the manager restored. onSaveInstanceState hands the bundle to that fragment first.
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
import com.gartelin.pictorial.ninetwo.haokanugc.account.WallpagerReleaseFragment;

public class MyAllPostActivity extends Base92Activity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private WallpagerReleaseFragment mAllReleaseFragment;

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Lets the fragment write its state into the same bundle before super saves it; the check
        // covers a save that comes before onCreate assigned the field.
        if (null != mAllReleaseFragment) {
            mAllReleaseFragment.onSaveInstanceState(outState);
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

        // An empty mUID finishes the activity, but finish() does not return from onCreate, so the
        // views and fragment below are still set up.
        if (TextUtils.isEmpty(HkAccount.getInstance().mUID)) {
            finish();
        }

        initViews();

        // After recreation the fragment manager restores the fragment into this container, so a
        // new one is added only when none is found; adding it again would put two fragments in the
        // same container.
        mAllReleaseFragment = (WallpagerReleaseFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        if (null == mAllReleaseFragment) {
            Bundle bundle = new Bundle();

            mAllReleaseFragment = new WallpagerReleaseFragment();
            bundle.putString("userId", HkAccount.getInstance().mUID);

            mAllReleaseFragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, mAllReleaseFragment)
                    .commit();
        }

    }

    private void initViews() {
        // The back arrow and title are bound here; onCreate must call this after setContentView,
        // or findViewById returns null.
        mIvBack = (ImageView) findViewById(R.id.back);
        mTvTitle = (TextView) findViewById(R.id.title);
        mTvTitle.setText(MultiLang.getString("myAllPost", R.string.myAllPost));
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

}
