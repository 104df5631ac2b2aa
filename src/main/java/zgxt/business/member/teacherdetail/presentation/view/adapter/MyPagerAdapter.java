/*
 * Feeds a list of fragments and a parallel array of tab titles to a ViewPager through
 * FragmentPagerAdapter. The pager asks for the count, then fetches each page and its title by
 * position, so titles needs at least as many entries as fragments.
 */
package zgxt.business.member.teacherdetail.presentation.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import uniform.custom.activity.BaseFragment;

public class MyPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<BaseFragment> fragments;

    public MyPagerAdapter(List<BaseFragment> fragments, String[] titles, FragmentManager fm) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so getItem is never asked for a position.
        return (fragments != null && fragments.size() > 0) ? fragments.size() : 0;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Empties the very list object the caller passed in, then drops both references, after which
     * getCount reports zero.
     */
    public void clear() {
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        titles = null;
    }
}
