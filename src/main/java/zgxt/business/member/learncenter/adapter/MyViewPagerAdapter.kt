/*
 * Supplies a fixed list of fragments to a ViewPager, taking each page title from the tab entry at
 * the same index in a parallel list.
 */
package zgxt.business.member.learncenter.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import service.net.base.BaseVMFragment
import uniform.custom.widget.tablayout.listener.TabEntity

class MyViewPagerAdapter(
    mTitles: List<TabEntity>,
    mFragments: List<BaseVMFragment>,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {

    private var titles: List<TabEntity> = ArrayList()
    private var fragments: List<BaseVMFragment> = ArrayList()

    /**
     * Replaces the empty default lists with the constructor lists.
     */
    init {
        this.titles = mTitles
        this.fragments = mFragments
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * The titles list must be at least as long as fragments, or this index throws.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position].tabTitle
    }

}
