package com.melvolix.gmterminal.adapters;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melvolix.gmterminal.fragments.DeliveringOrders;
import com.melvolix.gmterminal.fragments.DriverCancelOrders;
import com.melvolix.gmterminal.fragments.PendingOrders;
import com.melvolix.gmterminal.fragments.ProcessingOrders;
import com.melvolix.gmterminal.fragments.RejectedOrders;
import com.melvolix.gmterminal.fragments.TodayOrders;

/**
 * Builds every page once, in the constructor. hideTabs selects between 4 and 6 pages.
 */
public class ViewPageAdapter extends FragmentStateAdapter {
    private boolean hideTabs;
    private SparseArray<Fragment> fragmentMap = new SparseArray<>();
    private final FragmentManager fragmentManager;

    public ViewPageAdapter(@NonNull FragmentActivity fragmentActivity, boolean hideTabs) {
        super(fragmentActivity);
        this.hideTabs = hideTabs;
        this.fragmentManager = fragmentActivity.getSupportFragmentManager();
        initializeFragments(); // Initialize fragments in the constructor
    }

    private void initializeFragments() {
        fragmentMap.put(0, new PendingOrders());
        fragmentMap.put(1, new ProcessingOrders());

        // With hideTabs set, TodayOrders and RejectedOrders move to positions 2 and 3, so a
        // position refers to a different page in each mode.
        if (!hideTabs) {
            fragmentMap.put(2, new DriverCancelOrders());
            fragmentMap.put(3, new DeliveringOrders());
            fragmentMap.put(4, new TodayOrders());
            fragmentMap.put(5, new RejectedOrders());
        } else {
            fragmentMap.put(2, new TodayOrders());
            fragmentMap.put(3, new RejectedOrders());
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance built in the constructor the first time. A page that the pager
        // makes again gets a new instance of the same class, as a fragment is added only once.
        // Any position outside the filled range gives null.
        Fragment fragment = fragmentMap.get(position);
        if (fragment != null && fragment.getLifecycle().getCurrentState() != Lifecycle.State.INITIALIZED) {
            fragment = fragmentManager.getFragmentFactory().instantiate(fragment.getClass().getClassLoader(), fragment.getClass().getName());
            fragmentMap.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Must equal the number of entries put in initializeFragments for the same hideTabs value.
        return hideTabs ? 4 : 6;
    }

    // Method to get the fragment for a given position: the page that the pager shows there, also
    // one that it restored after the activity was recreated, else the instance not yet shown.
    public Fragment getFragment(int position) {
        Fragment shown = fragmentManager.findFragmentByTag("f" + getItemId(position));
        return shown != null ? shown : fragmentMap.get(position);
    }
}
