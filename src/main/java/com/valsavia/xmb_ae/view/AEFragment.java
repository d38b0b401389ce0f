/*
 * Hosts a tabbed pager whose tabs come from a list of HomeType groups loaded from a configured
 * URL, with each tab showing an AEDetailFragment for its group's URL. Loading starts in the
 * constructor, before any view exists. For that reason bindTabs is called both from onCreateView
 * and from the loader's main-thread callback, and it returns early until both the list and the
 * views are present. The list is cached under "ae_list", and a cached copy is used before any
 * request. TypePagerAdapter reads the shared homeTypes field for its count, titles and child
 * arguments.
 */
package com.valsavia.xmb_ae.view;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.aereplace.AppContext;
import com.app.aereplace.GsonHelper;
import com.app.aereplace.TypeToken;
import com.app.aereplace.AppInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.nil.crash.utils.CrashApp;
import com.nil.sdk.ui.BaseFragmentV4;
import com.valsavia.mta.util.XMBOkHttp;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.bean.HomeType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AEFragment extends BaseFragmentV4 {
    public ArrayList<HomeType> homeTypes;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Set once bindTabs completes; read through isTabsReady.
     */
    public boolean tabsReady;

    /**
     * Starts loading the tab list as soon as the fragment is constructed, ahead of onCreateView.
     */
    public AEFragment() {
        loadTypes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ae, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        // Binds now if the list has already arrived; otherwise the loader's callback binds later.
        bindTabs();
        return rootView;
    }

    /**
     * Colors the tv_header text of a tab's custom view with colorPrimary when selected and black
     * otherwise. Tabs without a custom view are skipped; bindTabs installs those views.
     */
    public final void styleTab(TabLayout.Tab tab, boolean selected) {
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView textView = (TextView) customView.findViewById(R.id.tv_header);
        ColorStateList normalColor = getResources().getColorStateList(R.color.black);
        textView.setTextColor(selected ? getResources().getColorStateList(R.color.colorPrimary) : normalColor);
    }

    public final void bindTabs() {
        // Both the data and the views are needed, so whichever of onCreateView and the load
        // callback comes last does the binding.
        if (homeTypes == null || homeTypes.size() == 0 || tabLayout == null || viewPager == null) {
            return;
        }
        // A limit equal to the tab count keeps every page's fragment alive. For example, with five
        // groups all five detail lists stay loaded while swiping.
        viewPager.setOffscreenPageLimit(homeTypes.size());
        TypePagerAdapter pagerAdapter = new TypePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per page from getPageTitle. The loop below then swaps
        // in inflated item_header views so styleTab can color them.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                styleTab(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleTab(tab, false);
            }
        });
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.createTabView(i));
            }
        }
        // The listener only reacts to later selection changes, so the first tab is styled as
        // selected by hand.
        styleTab(tabLayout.getTabAt(0), true);
        tabsReady = true;
    }

    public boolean isTabsReady() {
        return tabsReady;
    }

    /**
     * Uses the same cache-then-network pattern as AEDetailFragment.loadData. A non-empty cached
     * list is bound on the main thread and no request is made; otherwise the config URL is
     * fetched.
     */
    public void loadTypes() {
        ArrayList<HomeType> list = (ArrayList<HomeType>) AppInfo.getObject("ae_list");
        if (list != null && list.size() > 0) {
            homeTypes = list;
            CrashApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    bindTabs();
                }
            });
            return;
        }
        // The URL string comes from the application context because this runs from the
        // constructor, when the fragment is not yet attached and has no context of its own.
        XMBOkHttp.doGet(AppContext.getInstance().getString(R.string.ae_config_url), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the cache is checked again. With nothing cached, only a message goes
                // to ToastUtils and no tabs are bound.
                ArrayList<HomeType> list = (ArrayList<HomeType>) AppInfo.getObject("ae_list");
                if (list != null && list.size() > 0) {
                    homeTypes = list;
                    CrashApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            bindTabs();
                        }
                    });
                } else {
                    ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("请求出错");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response == null || response.body() == null) {
                        return;
                    }
                    String body = response.body().string();
                    GsonHelper gsonHelper = new GsonHelper();
                    // homeTypes is assigned on the callback thread before bindTabs runs on the
                    // main thread.
                    homeTypes = gsonHelper.fromJson(body, new TypeToken<ArrayList<HomeType>>() {
                    }.getType());
                    if (homeTypes == null || homeTypes.size() == 0) {
                        ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("暂无数据");
                        return;
                    }
                    // Only a non-empty list is cached, with 30 * 60 = 1800 as the lifetime
                    // argument.
                    AppInfo.putObject("ae_list", homeTypes, 30 * 60);
                    CrashApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            bindTabs();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public class TypePagerAdapter extends FragmentPagerAdapter {
        /**
         * Keeps one child per position, so getItem returns the same AEDetailFragment instance for
         * a tab each time it is asked.
         */
        public HashMap<Integer, Fragment> fragmentCache = new HashMap<>();

        public TypePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count follows homeTypes, which is null until loading finishes. bindTabs only
            // installs this adapter once the list is non-empty.
            return homeTypes == null ? 0 : homeTypes.size();
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions come from getCount, so get(position) stays in range while homeTypes is
            // unchanged.
            return (homeTypes == null || homeTypes.size() == 0) ? "" : homeTypes.get(position).getGroup_name();
        }

        public View createTabView(int position) {
            // The view is inflated with a null parent because it becomes a tab's custom view
            // rather than part of a layout.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_header, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_header);
            if (homeTypes != null && homeTypes.size() != 0) {
                textView.setText(homeTypes.get(position).getGroup_name());
            }
            return view;
        }

        public final Fragment getFragment(int position) {
            // Returns null when the list is empty or the entry at the position is null; otherwise
            // it builds the child once and caches it.
            if (homeTypes == null || homeTypes.size() == 0) {
                return null;
            }
            HomeType homeType = homeTypes.get(position);
            if (homeType == null) {
                return null;
            }
            Fragment fragment = fragmentCache.get(position);
            if (fragment == null) {
                fragment = new AEDetailFragment();

                Bundle bundle = new Bundle();
                // Null or empty group names and URLs are stored as "". AEDetailFragment reads
                // "url" and skips the request when it is empty.
                bundle.putString("name", TextUtils.isEmpty(homeType.getGroup_name()) ? "" : homeType.getGroup_name());
                bundle.putString("url", TextUtils.isEmpty(homeType.getGroup_url()) ? "" : homeType.getGroup_url());
                fragment.setArguments(bundle);
                fragmentCache.put(position, fragment);
            }
            return fragment;
        }
    }
}
