/*
 * Shows the signed-in user's collected posts in a CollectFragment, inside the same layout and
 * header used for the user's own posts. onCreate inflates the layout and sets a localized title,
 * then attaches the fragment with the account's mUID under "userId". If the fragment manager
 * restored a fragment after recreation, that one is reused. On save, the fragment writes into the
 * activity's bundle before super does.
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
import com.gartelin.pictorial.ninetwo.haokanugc.account.CollectFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;

public class MyCollectPostActivity extends Base92Activity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private CollectFragment mCollectFragment;

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // The fragment saves into the activity's bundle first; the field stays null only if saving
        // happens before onCreate assigned it.
        if (null != mCollectFragment) {
            mCollectFragment.onSaveInstanceState(outState);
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

        // Without a user id the activity finishes, though onCreate keeps running and still builds
        // the header and fragment.
        if (TextUtils.isEmpty(HkAccount.getInstance().mUID)) {
            finish();
        }

        initViews();

        // A restored CollectFragment is already attached to R.id.frame_layout, so creating one
        // only on null keeps exactly one fragment in the container.
        mCollectFragment = (CollectFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        if (null == mCollectFragment) {
            Bundle bundle = new Bundle();

            mCollectFragment = new CollectFragment();
            // The fragment reads the current account id from the "userId" argument; it is read
            // again here, after the empty check above.
            bundle.putString("userId", HkAccount.getInstance().mUID);

            mCollectFragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, mCollectFragment)
                    .commit();
        }

    }

    private void initViews() {
        mIvBack = (ImageView) findViewById(R.id.back);
        mTvTitle = (TextView) findViewById(R.id.title);
        mTvTitle.setText(MultiLang.getString("myCollectPost", R.string.myCollectPost));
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
