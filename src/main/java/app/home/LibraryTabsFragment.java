/*
 * Hosts a tab strip over a swipeable pager whose pages come from HomePagerAdapter, which is built
 * on the child fragment manager. Before inflating, onCreateView sets the host window's
 * stable-layout flag and header status bar color, then links the tabs to the pager. The fragment
 * is also the pager's page listener: when a page is selected, it calls onResume on that page's
 * fragment so the page can update as it comes into view.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixralio.proclub.R;
import com.google.android.material.tabs.TabLayout;

import app.adapters.HomePagerAdapter;

public class LibraryTabsFragment extends Fragment implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    private HomePagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.mWindowColorHeaders));

        View view = inflater.inflate(R.layout.fragment_library_tabs, container, false);
        viewPager = view.findViewById(R.id.fav_list_tabs_container);
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so neighbouring tabs are
        // not rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);

        TabLayout tabLayout = view.findViewById(R.id.fav_list_tabs);
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The adapter may return null for this position; then nothing is resumed.
        Fragment currentFragment = pagerAdapter.getFragmentAt(position);
        if (currentFragment != null) {
            // This calls the lifecycle method directly rather than through the fragment manager,
            // so it runs on every selection, including one that is already resumed.
            currentFragment.onResume();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
