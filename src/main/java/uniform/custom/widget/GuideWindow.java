/*
 * Shows a popup from a GuideWindowConfig, either as a drop-down under an anchor or at a position
 * inside a parent view. The Builder collects the content view, listeners, touch flags, background
 * and animation style into one config. Each Builder show call creates a new GuideWindow over that
 * same config and shows it at once. Every show path first runs preShow, which refuses when the
 * activity is finishing or the content view lacks layout params, closes a window already showing,
 * and copies the config onto the popup. Errors while showing are caught, so a failed show stays
 * silent.
 */
package uniform.custom.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class GuideWindow {

	
	/**
	 * Holds either an AnimatorPopupWindow or a KKPopupWindow, fixed by the constructor.
	 */
	private KKPopupWindow mWindow;
	private Activity mActivity;
	private GuideWindowConfig mConfig;
	
	
	protected GuideWindow(Activity activity, GuideWindowConfig config)
	{
		this(activity, config, false);
	}
	/**
	 * isViewAnim is set only by Builder.showAtLocation with five arguments; every other path gets
	 * a KKPopupWindow.
	 */
	protected GuideWindow(Activity activity, GuideWindowConfig config, boolean isViewAnim)
	{
		if (isViewAnim){
			mWindow = new AnimatorPopupWindow(activity);
		} else {
			mWindow = new KKPopupWindow(activity);
		}
		mActivity = activity;
		mConfig = config;
	}
		
	
	public void showAsDropDown(View anchor, int xoff, int yoff)
	{
		if (preShow())
		{
			try
			{
				if (Build.VERSION.SDK_INT >= 24) {
					// Limit the height to the space below the anchor
					Rect visibleFrame = new Rect();
					anchor.getGlobalVisibleRect(visibleFrame);
					// On API 24 and up this replaces the height that preShow took from the layout
					// params; for example, with a 1920 px screen and the anchor's visible bottom
					// at 400, the popup gets 1520 px.
					int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
					mWindow.setHeight(height);
					mWindow.showAsDropDown(anchor, xoff, yoff);
				} else {
					mWindow.showAsDropDown(anchor, xoff, yoff);
				}
			}catch(Exception e){}
		}
	}

	public void showAsDropDown(View anchor)
	{
		if (preShow())
		{	
			try
			{
				mWindow.showAsDropDown(anchor);
			}catch(Exception e){}
		}
	}
	
	public void showAtLocation(final View parent, final int gravity, final int x, final int y)
	{
		if (preShow())
		{
			try
			{	
				// The show is deferred through the parent's message queue, so the window is not
				// yet up when this method returns, and isWindowShow right afterwards can still be
				// false.
				parent.post(new Runnable() {
					
					@Override
					public void run() {
						try
						{
							// With adjust-resize, the popup shrinks to make room for the soft
							// keyboard instead of being covered by it.
							mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
							mWindow.showAtLocation(parent, gravity, x, y);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public void dismiss()
	{
		try
		{
			if (mWindow != null)
				mWindow.dismiss();
		}catch(Exception e){}
	}
	
	public boolean isWindowShow()
	{
		if(mWindow == null) {
			return false;
		}
		return mWindow.isShowing();
	}
	
	
	/**
	 * Returns false, so the caller shows nothing, unless the activity is alive and the content
	 * view has layout params; the window's width and height are copied from those params.
	 */
	private boolean preShow()
	{
		if (mActivity != null && !mActivity.isFinishing()
				&& mWindow != null 
				&& mConfig.pmContentView != null
				&& mConfig.pmContentView.getLayoutParams() != null)
		{
			// Dismissing first lets the same popup be shown again at a new place without showing
			// twice.
			if (mWindow.isShowing())
			{
				try
				{
					mWindow.dismiss();
				}catch(Exception e){}
			}
			// Replaces any click listener already on the content view. It reads pmOnClickListener
			// at click time, so a later Builder setter also affects windows created earlier from
			// the same config, and any exception the listener throws is swallowed.
			mConfig.pmContentView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try
					{
						if (mConfig.pmOnClickListener != null)
							mConfig.pmOnClickListener.onClick(v);
					}catch(Exception e){}
				}
			});
			
			mWindow.setBackgroundDrawable(mConfig.mColorDrawable);
			mWindow.setTouchable(mConfig.pmTouchable);
			mWindow.setFocusable(mConfig.pmFocusable);
			mWindow.setOutsideTouchable(mConfig.pmOutsideTouchable);
			mWindow.setWidth(mConfig.pmContentView.getLayoutParams().width);
			mWindow.setHeight(mConfig.pmContentView.getLayoutParams().height);
			
			mWindow.setContentView(mConfig.pmContentView);
			mWindow.setOnDismissListener(mConfig.pmOnDismissListener);
			mWindow.setAnimationStyle(mConfig.animationStyle);
			
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * The fields are package-private and are filled through the Builder; a single instance is
	 * shared by the Builder and by every window it creates.
	 */
	public static class GuideWindowConfig
	{
		public static final int DEFAULT_DISMISS_TIME = 2500;
		View pmContentView;
		View.OnClickListener pmOnClickListener;
		PopupWindow.OnDismissListener pmOnDismissListener;
		boolean pmTouchable = true;
		boolean pmFocusable = true;
		boolean pmOutsideTouchable = true;
		ColorDrawable mColorDrawable;
		int animationStyle = 0;
	}
	
	
	public static class Builder{
		private Activity mActivity;
	    private GuideWindowConfig mConfig;  

		public Builder(Activity context){
			mActivity = context;
			mConfig = new GuideWindowConfig();
		}
		
		public Builder setContentView(View contentView){
			mConfig.pmContentView = contentView;
			return this;
		}		
		
		public Builder setColorDrawable(ColorDrawable mColorDrawable){
			mConfig.mColorDrawable = mColorDrawable;
			return this;
		}
		
	    public Builder  setOnClickListener(View.OnClickListener onClickListener){
	    	mConfig.pmOnClickListener = onClickListener;
			return this;	
	    }
	    
	    public Builder  setOnDismissListener(PopupWindow.OnDismissListener onDismissListener){
	    	mConfig.pmOnDismissListener = onDismissListener;
			return this;	
	    }

	    public Builder setTouchable(boolean touchable)
	    {
	    	 mConfig.pmTouchable = touchable;
	    	 return this;
	    }
	    public Builder setFocusable(boolean focusable)
	    {
	    	mConfig.pmFocusable = focusable;
	    	return this;
	    }
	    public Builder setOutsideTouchable(boolean touchable)
	    {
	    	mConfig.pmOutsideTouchable = touchable;
	    	return this;
	    }

	    /*
	     * 
	     * 这个方法必须在setContentView后调用
	     */
	    public GuideWindow showAsDropDown(View anchor)
	    {
	    	GuideWindow window = create();
	    	window.showAsDropDown(anchor);
	    	return window;
	    }
	    public GuideWindow showAsDropDown(View anchor, int xoff, int yoff)
	    {
	    	GuideWindow window = create();
	    	window.showAsDropDown(anchor, xoff, yoff);
	    	return window;
	    }

	    /**
	     * Returns a window that has not been shown yet; the caller shows it later through one of
	     * the show methods.
	     */
	    public GuideWindow getGuidWindow()
	    {
	    	return create();
	    }

	    public Builder setAnimationStyle(int animationStyle)
	    {
	    	mConfig.animationStyle = animationStyle;
	    	return this;
	    }
	    
		public GuideWindow showAtLocation(View parent, int gravity, int x, int y)
		{
			return showAtLocation(parent, gravity, x, y, false);
		}
		public GuideWindow showAtLocation(View parent, int gravity, int x, int y, boolean isViewAnim)
		{
	    	GuideWindow window = create(isViewAnim);
	    	window.showAtLocation(parent, gravity, x, y);
	    	return window;
		}


		/**
		 * 显示后,自定消失
		 *  
		 * @param parent
		 * @param gravity
		 * @param x
		 * @param y
		 * @param duration  毫秒
		 * @return
		 */
		public GuideWindow showAtLocationWithAutoDismiss(View parent, int gravity, int x, int y, int duration){
			final GuideWindow window = create();
			window.showAtLocation(parent, gravity, x, y);
			parent.postDelayed(new Runnable() {
				@Override
				public void run() {
					try
					{
						window.dismiss();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}, duration);

			return window;
		}
	    
 

	    /**
	     * Each call makes a new window, but all of them share mConfig.
	     */
	    private GuideWindow create()
	    {
	    	return new GuideWindow(mActivity, mConfig);
	    }
	    private GuideWindow create(boolean isViewAnim)
	    {
	    	return new GuideWindow(mActivity, mConfig, isViewAnim);
	    }

	}

}
