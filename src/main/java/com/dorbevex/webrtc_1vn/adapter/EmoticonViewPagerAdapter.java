/*
 * Splits a flat emoticon list into ViewPager pages of 2 rows by 8 columns, 16 items per page. Each
 * page is its own RecyclerView with its own EmoticonRecyleViewAdapter over a copy of that page's
 * slice. The click callback stored here is handed to each page adapter when the page is
 * instantiated, so it must be set before pages are created for those pages to receive taps.
 * OnPageChange forwards only the selected page index to an onPageSelectedCallback.
 */
package com.dorbevex.webrtc_1vn.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.bean.EmoticonBean;
import com.lanberio.util.ScreentUtils;

import java.util.ArrayList;
import java.util.List;

public class EmoticonViewPagerAdapter extends PagerAdapter {

    /**
     * 显示行数
     */
    private static final int ROW_COUNT = 2;

    /**
     * 显示列数
     */
    private static final int COLUMN_COUNT = 8;
    /**
     * 表情数据源
     */
    private ArrayList<EmoticonBean> emojiBeanList;

    private Context mContext;
    /**
     * 每一页的表情
     */
    private RecyclerView emojiRecyclerView;

    private final boolean SHOW_DELETE_ICON = false;
    private EmoticonRecyleViewAdapter.onClickEmoticonCallback clickEmoticonCallback;

    public void setClickEmoticonCallback(EmoticonRecyleViewAdapter.onClickEmoticonCallback onclickEmoticon) {
        this.clickEmoticonCallback = onclickEmoticon;
    }

    public EmoticonViewPagerAdapter(Context context, ArrayList<EmoticonBean> emojiBeanList) {
        this.mContext = context;
        this.emojiBeanList = emojiBeanList;
    }

    @Override
    public int getCount() { // 页面个数计算=emoji表情总数/每页个数
        // Rounds up to whole pages. For example, 35 emoticons give ceil(35 / 16.0) = 3 pages, and
        // the last page holds 3. A null list gives 0 pages.
        return emojiBeanList != null ? (int) Math.ceil(emojiBeanList.size() * 1.0f / (COLUMN_COUNT * ROW_COUNT)) : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The key returned by instantiateItem is the page's root view, so a page matches its key
        // only by identity.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root view that instantiateItem added to the container and returned.
        container.removeView((View) object);
    }


    private List<EmoticonBean> getEmojiBeanListByViewPagerCount(int pagerPosition) {
        // Page p covers indexes p*16 inclusive to (p+1)*16 exclusive. For example, page 2 covers
        // 32 to 48.
        int pageStartPosition = pagerPosition * (COLUMN_COUNT * ROW_COUNT);
        int pageEndPosition = (pagerPosition + 1) * (COLUMN_COUNT * ROW_COUNT);
        int emojiSize = emojiBeanList.size();
        pageStartPosition = emojiSize < pageStartPosition ? 0 : pageStartPosition;
        // The end is clamped to the list size so the last partial page stays in range. With 35
        // items, page 2 ends at 35 instead of 48.
        pageEndPosition = emojiSize < pageEndPosition ? emojiBeanList.size() : pageEndPosition;//防止越界
        // subList returns a view backed by emojiBeanList, not a separate list.
        return emojiBeanList.subList(pageStartPosition, pageEndPosition);//包含开始不包含结束
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pagerCount) {
        View emojiViewPagerItemView = LayoutInflater.from(mContext).inflate(R.layout.emoticn_viewpager_item, null);
        // The field is overwritten on every instantiation, so it refers only to the most recently
        // created page.
        emojiRecyclerView = (RecyclerView) emojiViewPagerItemView.findViewById(R.id.rv_emoticn);
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(COLUMN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        emojiRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        emojiRecyclerView.addItemDecoration(new SimpleDividerDecoration());


        List<EmoticonBean> emojiBeanListByViewPagerCount = getEmojiBeanListByViewPagerCount(pagerCount);
        // The slice is copied into a new list, so the page adapter does not hold a view backed by
        // emojiBeanList.
        List<EmoticonBean> beanList = new ArrayList<>();
        for (EmoticonBean emojiBean : emojiBeanListByViewPagerCount) {
            beanList.add(emojiBean);
        }
        EmoticonRecyleViewAdapter emojiAdapter = new EmoticonRecyleViewAdapter(mContext, beanList);
        //添加到每一个页面的 RecyclerView
        emojiRecyclerView.setAdapter(emojiAdapter);
        //点击表情事件，要放在这里，每个页面都有自己的 emojiAdapter
        emojiAdapter.setClickEmoticonCallback(clickEmoticonCallback);
        container.addView(emojiViewPagerItemView);

        return emojiViewPagerItemView;
    }

    //自定义表情间距
    public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Adds a bottom gap of dip2px(mContext, 6) below every emoticon and no gap on the
            // other sides.
            outRect.set(0, 0, 0, ScreentUtils.dip2px(mContext, 6));
        }

    }

    /**
     * Ignores scroll progress and state. It forwards only the index of the page that becomes
     * selected.
     */
    public static class OnPageChange implements ViewPager.OnPageChangeListener {

        private onPageSelectedCallback changeSelectionCallback;

        public OnPageChange(onPageSelectedCallback onChangeSelection) {
            this.changeSelectionCallback = onChangeSelection;
        }

        @Override
        public void onPageSelected(int position) {
            // With a null callback, page selection does nothing.
            if (changeSelectionCallback != null) {
                changeSelectionCallback.changeSelection(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    public interface onPageSelectedCallback {
        void changeSelection(int position);
    }
}
