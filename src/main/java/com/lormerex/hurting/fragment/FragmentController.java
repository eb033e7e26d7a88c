/*
 * Keeps four fragments in a map under fixed string keys and adds all of them to one container in a
 * single transaction when constructed. Switching hides every fragment and then shows the one
 * requested, so only one is visible at a time. Keys are case-sensitive, and the chat key alone
 * starts with a lowercase letter.
 */
package com.lormerex.hurting.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lormerex.hurting.chat.ChatFragment;
import com.lormerex.hurting.index.ActivityFragment;
import com.lormerex.hurting.index.IndexFragment;
import com.lormerex.hurting.mine.MineFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理同一容器中多个Fragment间的相互切换
 */
public class FragmentController {
    private HashMap<String, Fragment> fragmentList;

    /**
     * Both fields are set before initFragment, because it needs the manager and the container id.
     */
    public FragmentController(FragmentActivity fragment, int continerId) {
        this.continerId = continerId;
        fmanager = fragment.getSupportFragmentManager();
        initFragment();
    }

    private int continerId;
    private FragmentManager fmanager;

    private void initFragment() {
        fragmentList = new HashMap<>();
        fragmentList.put("IndexFragment", IndexFragment.getInstance());
        fragmentList.put("chatFragment", ChatFragment.getInstance());
        fragmentList.put("ActivityFragment", ActivityFragment.getInstance());
        fragmentList.put("MineFragment", MineFragment.getInstance());
        FragmentTransaction ft = fmanager.beginTransaction();
        // HashMap iteration order is unspecified, so the order in which the fragments are added to
        // the container is too.
        for (Map.Entry<String, Fragment> entry : fragmentList.entrySet()) {
            ft.add(continerId, entry.getValue());
        }
        ft.commit();
    }

    public void hideFragments() {
        FragmentTransaction ft = fmanager.beginTransaction();
        for (Map.Entry<String, Fragment> entry : fragmentList.entrySet()) {
            if (entry.getValue() != null) {
                ft.hide(entry.getValue());
            }
        }
        ft.commit();
    }

    /**
     * Hiding and showing are committed as two separate transactions. The key must be one of the
     * four used in initFragment.
     */
    public void showFragment(String key) {
        hideFragments();
        Fragment fragment = fragmentList.get(key);
        FragmentTransaction ft = fmanager.beginTransaction();
        ft.show(fragment);
        ft.commit();
    }

    /**
     * Returns null for a key that is not in the map.
     */
    public Fragment getFragment(String key) {
        return fragmentList.get(key);
    }
}
