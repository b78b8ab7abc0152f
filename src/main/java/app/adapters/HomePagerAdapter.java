/*
 * Supplies two fixed tabs, movies at index 0 and TV series at index 1, with titles from string
 * resources. Each fragment's tag is recorded when its page is instantiated, so getFragmentAt can
 * later fetch that same fragment back from the FragmentManager.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixralio.proclub.R;

import app.home.MoviesFragment;
import app.home.TvSeriesFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private final Context context;
    /**
     * Maps page index to fragment tag and is filled only in instantiateItem.
     */
    private final SparseArray<String> fragmentTags = new SparseArray<>();

    public HomePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Only indexes 0 and 1 are valid, matching getCount() of 2.
        if (position == 0) {
            return MoviesFragment.newInstance();
        } else if (position == 1) {
            return TvSeriesFragment.newInstance();
        } else {
            return null;
        }
    }

    /**
     * Returns null for a page that has not yet been instantiated or has no recorded tag.
     */
    public Fragment getFragmentAt(int position) {

        String tag = fragmentTags.get(position);
        if (tag != null)
            return fragmentManager.findFragmentByTag(tag);

        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getResources().getString(R.string.movie);
        } else if (position == 1) {
            return context.getResources().getString(R.string.tv_series);
        } else {
            return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super reuses a fragment already held by the FragmentManager or creates one through
        // getItem; the tag is recorded in both cases.
        Object object = super.instantiateItem(container, position);
        if (object instanceof Fragment) {
            fragmentTags.put(position, ((Fragment) object).getTag());
        }
        return object;
    }
}
