/*
 * Shows a looping image carousel with a row of indicator dots. setImageResources builds one dot
 * per URL and a pager adapter that reports Integer.MAX_VALUE pages, maps each page to URL index
 * position % size, and starts near the middle so the user can swipe either way for a very long
 * time. Auto-advance runs on a Handler: restartAutoCycle posts a step 3 s ahead, the step moves to
 * the next page, and whenever paging settles to idle the listener schedules the next step. Any
 * touch other than lift-up cancels the pending step and lift-up restarts it, while onPageSelected
 * recolors the dots to match the current page.
 */
package zgxt.business.member.synchron.maintab.presentation.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import component.toolkit.utils.App;

import java.util.ArrayList;

import service.imageload.ImageLoader2;

import zgxt.business.member.R;

public class ImageVpView extends LinearLayout {

    private Context context;

    /**
     * 轮播容器
     */
    private ViewPager viewPager = null;

    /**
     * 滚动图片视图适配器
     */

    private ImagePagerAdapter adapter;

    private ImageView dotView = null;
    private ImageView[] dots = null;
    private ViewGroup dotContainer;

    /**
     * Selects the dot drawables: 1 uses line bars, 2 uses shop dots, any other value uses the
     * default dots.
     */
    public int indicatorStyle = 0;
    /**
     * Pixel height given to carousel pages when they are inflated; set by setImageResources.
     */
    private float imageHeight = 0;

    /**
     * When false, neither touches nor restartAutoCycle schedule any auto-advance.
     */
    public boolean autoCycle = true;

    public ImageVpView(Context context) {
        this(context, null);
    }

    @SuppressLint("Recycle")
    public ImageVpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.image_cycle_view, this);
        viewPager = (ViewPager) findViewById(R.id.adv_pager);
        viewPager.addOnPageChangeListener(new GuidePageChangeListener());
        dotContainer = (ViewGroup) findViewById(R.id.viewGroup);
    }

    public void setAutoCycle(boolean flag){
        autoCycle = flag;
    }

    /**
     * Every event except up pauses auto-advance, so a finger resting on the carousel holds the
     * page; lifting schedules the next step 3 s later.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (autoCycle) restartAutoCycle();
        } else {
            if (autoCycle) cancelAutoCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 装填图片数据
     *
     * @param imageUrls
     * @param imageCycleViewListener
     */
    public void setImageResources(ArrayList<String> imageUrls,
                                  ImageCycleViewListener imageCycleViewListener, int circleStyle,String circleBackColor, float height) {
        // 指示器和适配器会完整地设置两遍
        for (int round = 0; round < 2; round++) {
            // A null or empty list leaves the previous dots and adapter untouched.
            if (imageUrls == null || imageUrls.size() == 0) {
                return;
            }
            indicatorStyle = circleStyle;
            imageHeight = height;
            //清除可能已存在的数据
            dotContainer.removeAllViews();

            //图片轮播指示器数量
            int size = imageUrls.size();

            // One dot per image, kept in dots so onPageSelected can recolor them by index.
            dots = new ImageView[size];

            //设置图片数量背景及位置
            for (int i = 0; i < size; i++) {
                dotView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Spacing is in pixels, not dp.
                params.leftMargin = 20;
                dotView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                dotView.setLayoutParams(params);
                // A single image shows no indicator.
                if(size == 1){
                    dotView.setVisibility(View.GONE);
                }
                dots[i] = dotView;
                if (i == 0) {

                    switch (indicatorStyle){
                        default:
                            dots[i].setBackgroundResource(R.drawable.dots_selected);
                            break;
                        case 1:
                            dots[i].setBackgroundResource(R.drawable.autoscrollview_line_pressed);
                            break;
                        case 2:
                            dots[i].setBackgroundResource(R.drawable.shop_dots_selected);
                            // With style 2 and a color, the selected dot's drawable is recolored;
                            // it must be a GradientDrawable and the text must be a color
                            // Color.parseColor accepts, or this throws.
                            if(!TextUtils.isEmpty(circleBackColor)){
                                GradientDrawable gradientDrawable = (GradientDrawable) dotView.getBackground();
                                gradientDrawable.setColor(Color.parseColor(circleBackColor));
                            }
                            break;
                    }
                } else {

                    switch (indicatorStyle){
                        default:
                            dots[i].setBackgroundResource(R.drawable.dots_unselected);
                            break;
                        case 1:
                            dots[i].setBackgroundResource(R.drawable.autoscrollview_line_unpressed);
                            break;
                        case 2:
                            dots[i].setBackgroundResource(R.drawable.shop_dots_unselected);
                            break;
                    }

                }
                dotContainer.addView(dots[i]);
            }


            // Each call creates a new adapter, so views recycled by the previous one are not
            // reused.
            adapter = new ImagePagerAdapter(context, imageUrls, imageCycleViewListener);
            viewPager.setAdapter(adapter);
            // 设置中间的值？！
            int initPos = (Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % size);
            viewPager.setCurrentItem(initPos);
        }
    }

    public void startAutoCycle() {
        restartAutoCycle();
    }

    public void stopAutoCycle() {
        cancelAutoCycle();
    }

    private Handler handler = new Handler();
    private boolean paused;

    /**
     * Cancels first so at most one step is pending at a time; the delay before the next step is 3
     * s.
     */
    public void restartAutoCycle() {
        cancelAutoCycle();
        if (autoCycle) {
            handler.postDelayed(autoScrollTask, 3000);
        }
    }

    public void cancelAutoCycle() {
        // paused tells a step that is already running not to repost itself.
        paused = true;
        handler.removeCallbacks(autoScrollTask);
    }

    //切换到下一页
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Does nothing until setImageResources has built the dots.
            if (null != dots) {
                // Advancing by one on the endless count keeps going forward; the shown image and
                // dot follow by modulo.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                if (paused == false && autoCycle) {
                    handler.postDelayed(autoScrollTask, 5000);
                }
            }
        }
    };


    /**
     * 轮播监听器
     */
    public interface ImageCycleViewListener {

        /**
         * 单击图片事件
         *
         * @param position
         * @param imageView
         */
        public void onItemClick(int position, View imageView);
    }

    /**
     * 滚动图片数据适配器
     */
    private class ImagePagerAdapter extends PagerAdapter {
        /**
         * Holds the caller's list itself; positions map into it by modulo, so it must not be
         * empty.
         */
        private ArrayList<String> images = new ArrayList<>();
        /**
         * Views removed in destroyItem wait here and are reused by instantiateItem, so only a few
         * page views exist at once.
         */
        private ArrayList<View> recycledViews;
        private ImageCycleViewListener listener;
        private Context context;

        public ImagePagerAdapter(Context context, ArrayList<String> imagUrls, ImageCycleViewListener listener) {
            this.context = context;
            this.images = imagUrls;
            this.listener = listener;
            recycledViews = new ArrayList<>();
        }

        @Override
        public int getCount() {
            // Effectively endless paging; real positions are reduced with % images.size().
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String imageUrl = images.get(position % images.size());
            View _contentView;
            if (recycledViews.isEmpty()) {
                _contentView = LayoutInflater.from(context).inflate(R.layout.banner_img_layout, null);
                // Height is fixed from imageHeight at inflation; reused views keep the height they
                // were inflated with.
                _contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) imageHeight));
                RoundAngleImageView imageView = (RoundAngleImageView) _contentView.findViewById(R.id.banner_pic);
                ImageLoader2.getInstance().loadImageWithPlaceholder(App.getInstance().app,imageUrl,1,imageView);
            } else {
                // A reused view gets the image for the new URL and a new click listener below, so
                // only its layout carries over from the previous page.
                _contentView = recycledViews.remove(0);
                RoundAngleImageView imageView = (RoundAngleImageView) _contentView.findViewById(R.id.banner_pic);
                ImageLoader2.getInstance().loadImageWithPlaceholder(App.getInstance().app,imageUrl,1,imageView);
            }

            _contentView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // position is the endless pager index; the listener receives the image index.
                    listener.onItemClick(position % images.size(), v);
                }
            });
            _contentView.setTag(null);
            container.addView(_contentView);

            _contentView.setTag(imageUrl);

            return _contentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View _thisView = (View) object;
            viewPager.removeView(_thisView);
            recycledViews.add(_thisView);
        }

    }

    /**
     * ViewPager页面切换监听器
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Idle means a swipe or programmatic scroll has finished; restarting here schedules
            // the next auto step, which keeps the cycle going.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                restartAutoCycle();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Maps the endless index to a dot; page 1073741825 with 3 dots gives 1073741825 % 3 =
            // 2, the third dot.
            int _positon = position % dots.length;
            switch (indicatorStyle){
                default:
                    dots[_positon].setBackgroundResource(R.drawable.dots_selected);
                    break;
                case 1:
                    dots[_positon].setBackgroundResource(R.drawable.autoscrollview_line_pressed);
                    break;
                case 2:
                    dots[_positon].setBackgroundResource(R.drawable.shop_dots_selected);
                    break;
            }
            for (int i = 0; i < dots.length; i++) {
                if (_positon != i) {
                    switch (indicatorStyle){
                        default:
                            dots[i].setBackgroundResource(R.drawable.dots_unselected);
                            break;
                        case 1:
                            dots[i].setBackgroundResource(R.drawable.autoscrollview_line_unpressed);
                            break;
                        case 2:
                            dots[i].setBackgroundResource(R.drawable.shop_dots_unselected);
                            break;
                    }

                }
            }

        }
    }
}
