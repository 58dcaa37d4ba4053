package com.solrino.module_notify.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.solrino.module_notify.R;
import com.solrino.module_notify.fragment.ReceiverListFragment;
import com.valrivel.lib_base.base.BaseActivity;

import app.notify.constant.NotifyKeys;

/**
 * 接收情况: who read a sent notice and who did not yet, one tab each (extras: the notice's id
 * and receiver count).
 */
@Route(path = "/NOTIFY/NotifyReceiverListActivity")
public class NotifyReceiverListActivity extends BaseActivity {
    public static final String[] TYPES = {"1", "0"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_activity_receiver_list);
        setupActivity(this);
        setTitleText(getString(R.string.notify_receiver_title));
        String msgId = getIntent().getStringExtra(NotifyKeys.RECEIVER_MSG_ID_KEY);
        String num = getIntent().getStringExtra(NotifyKeys.RECEIVER_NUM_KEY);
        String[] titles = {getString(R.string.notify_receiver_read), getString(R.string.notify_receiver_unread)};
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return ReceiverListFragment.newInstance(msgId, TYPES[position], num);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
    }
}
