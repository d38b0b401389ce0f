/*
 * Hosts four tab pages behind a bottom navigation bar and keeps exactly one of their fragments
 * visible in a shared container. onCreate builds the tab list, adds bar items in the same order
 * and selects the first tab. The bar's listener then calls showFragment, which adds a tab's
 * fragment on its first visit and afterwards only hides and shows, so fragments and
 * currentFragment persist across switches. An intent extra can jump to another tab. Visiting the
 * creation tab starts a type load while it is not ready.
 */
package com.app.aereplace;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.app.abjspjjq.fragment.AboutFragment;
import com.app.abjspjjq.fragment.IndexFragment;
import com.app.abjspjjq.fragment.MyVideoFragment;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.valsavia.xmb_ae.view.AEFragment;
import com.evtatro.sdk.payment.utils.PayUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseAppCompatActivity {


    @BindView(R.id.frag_container)
    public FrameLayout fragContainer;
    @BindView(R.id.bottom_navigation_bar)
    public BottomNavigationBar bottomNavigationBar;

    /**
     * List order fixes each tab's position, shared by the bar items, the fragments array and the
     * select_tab extra.
     */
    public List<TabItem> tabs;
    /**
     * A slot stays null until its tab is first shown; it is then filled from tabs, so it holds the
     * same instance the TabItem created.
     */
    public Fragment[] fragments;
    /**
     * Hidden on the next switch; null only before the first showFragment call.
     */
    public Fragment currentFragment;

    /**
     * On every call with large font enabled, fontScale is overwritten to 1.5 on the returned
     * configuration and pushed back, so text sized through these resources uses the larger scale.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (FontScaleConfig.isLargeFontEnabled()) {
            Configuration config = resources.getConfiguration();
            config.fontScale = 1.5F;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_tab_layout);
        ButterKnife.bind(this);
        hideActionBar();


        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        tabs = new ArrayList<>();
        // Each fragment is created here, but it is attached only when its tab is first shown; with
        // large font enabled the icon is swapped.
        tabs.add(new TabItem(FontScaleConfig.isLargeFontEnabled() ? R.drawable.nil_ic_home_large : R.drawable.nil_ic_home, "首页", new IndexFragment()));
        tabs.add(new TabItem(FontScaleConfig.isLargeFontEnabled() ? R.drawable.nil_ic_home_large : R.drawable.nil_ic_compose, "创作", new AEFragment()));
        tabs.add(new TabItem(FontScaleConfig.isLargeFontEnabled() ? R.drawable.nil_ic_home_large : R.drawable.nil_ic_my_work, "作品", new MyVideoFragment()));
        tabs.add(new TabItem(FontScaleConfig.isLargeFontEnabled() ? R.drawable.nil_ic_home_large : R.drawable.nil_ic_home_my, "我的", new AboutFragment()));
        // Items are added in list order, so bar position n maps to tabs.get(n).
        for (TabItem tabItem : tabs) {
            bottomNavigationBar.addItem(new BottomNavigationItem(tabItem.iconRes, tabItem.title));
        }
        // Sized after the list is filled, giving one slot per tab (four here).
        fragments = new Fragment[tabs.size()];
        bottomNavigationBar.initialise();
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                showFragment(position);

                // Title comes from the same tab entry, e.g. position 1 sets the second entry's
                // title.
                setTitle(tabs.get(position).title);
                // Runs after showFragment, so currentFragment is already the newly selected page.
                if (currentFragment instanceof AEFragment)
                    loadAeFragmentIfNeeded((AEFragment) currentFragment);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        // Goes through the bar rather than showFragment directly, so the bar's highlight and the
        // shown page stay in step.
        selectTab(0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 is the default for a missing extra and means leave the selection alone; an extra of 2
        // selects the third tab.
        int tab = intent.getIntExtra("select_tab", -1);
        if (tab != -1) {
            selectTab(tab);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PayUtils.onResume(this);
    }

    public void selectTab(int pos) {
        bottomNavigationBar.selectTab(pos);
    }

    /**
     * One transaction hides the old page and adds or shows the new one. Example: switching 0 to 2
     * the first time hides fragments[0] and adds tabs.get(2).fragment to frag_container; switching
     * back hides 2 and shows 0 without recreating it.
     */
    public final void showFragment(int index) {
        // 获取 Fragment 管理器，该管理器可以用于添加、删除、替换或隐藏 Fragment
        FragmentManager fm = getSupportFragmentManager();
        // 开启 Fragment 事务
        // Fragment 事务可以添加、删除、替换或隐藏 Fragment
        FragmentTransaction transaction = fm.beginTransaction();
        // 隐藏当前 Fragment
        if (currentFragment != null) {
            // The fragment is hidden, not removed, so its views and state remain for the next
            // show.
            transaction.hide(currentFragment);
        }
        // 如果目标 Fragment 还没有被创建
        if (fragments[index] == null) {
            // 获取目标 Fragment
            fragments[index] = tabs.get(index).fragment;
            // 添加目标 Fragment
            transaction.add(R.id.frag_container, fragments[index]);
        } else {
            // 显示目标 Fragment
            transaction.show(fragments[index]);
        }
        // Updated before the commit so the listener's instanceof check sees the target.
        // commitAllowingStateLoss lets the switch go through even after state is saved, for
        // example from onNewIntent.
        currentFragment = fragments[index];
        // 提交 Fragment 事务
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns early once the fragment reports its tabs ready, so revisiting the tab does not
     * reload types.
     */
    public final void loadAeFragmentIfNeeded(AEFragment aeFragment) {
        if (aeFragment.isTabsReady())
            return;
        aeFragment.loadTypes();
    }
}
