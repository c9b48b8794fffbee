package com.evvatro.terminal;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.drawerlayout.widget.DrawerLayout;

import com.evvatro.terminal.databinding.FragmentNavigationDrawerBinding;

/**
 * The slide menu of MainActivity, a framework fragment placed in activity_main's drawer. Its items
 * come from MainActivity.GetSlideMenu() and a click is passed on by position to the activity.
 */
public class NavigationDrawerFragment extends Fragment {
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    private FragmentNavigationDrawerBinding binding;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNavigationDrawerBinding.inflate(inflater, container, false);
        // The binding's root is the list itself.
        binding.getRoot().setOnItemClickListener((parent, view, position, id) -> selectItem(position));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is gone, createSlideMenu must not be called until onCreateView runs again.
        binding = null;
    }

    /**
     * fragmentId is the id of this fragment's view in the activity, the drawer's child. The first
     * item is selected at once: with no menu built yet, that opens the start screen.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Must run while the fragment is attached; getActivity() is used without a null check.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // The options menu is left out while the drawer is open (see onCreateOptionsMenu).
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
            }
        });
        // Also closes the drawer, since the drawer fields are set by then.
        selectItem(0);
    }

    public void createSlideMenu() {
        // The menu is read again on every call, so call this after the menu's contents change.
        binding.getRoot().setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                ((MainActivity) getActivity()).GetSlideMenu()));
    }

    public boolean isDrawerOpen() {
        // False until setUp has run.
        return mDrawerLayout != null && mFragmentContainerView != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    private void selectItem(int position) {
        // Before setUp there is no drawer to close, but the position is still passed on.
        if (mDrawerLayout != null && mFragmentContainerView != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        // Clicks are ignored when the activity does not implement the callbacks.
        if (getActivity() instanceof NavigationDrawerCallbacks) {
            ((NavigationDrawerCallbacks) getActivity()).onNavigationDrawerItemSelected(position);
        }
    }
}
