/*
 * Web screen routed at "/member/my_excerpt" whose title, address, share, refresh and header colour
 * come from intent extras injected at setup. initContent injects the extras, runs the base setup,
 * subscribes to the excerpt refresh event and labels the header's right button, and onDestroy
 * unsubscribes. Each tap on that button flips its label between manage and cancel and sends
 * "manageHander" to the page. A refresh event carrying 1 sends "refreshByNative".
 */
package zgxt.business.member.extract.presentation.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;

import service.extension.web.BaseWebActivity;

import zgxt.business.member.R;
import uniform.custom.constants.EventConstants;

/*
    Activity - 我的摘录
 */
@Route(path = "/member/my_excerpt")
public class MyExcerptActivity extends BaseWebActivity implements EventListener {
	@Autowired(name = "title")
	protected String title;
	@Autowired(name = "url")
	protected String url;
	@Autowired(name = "refresh")
	protected boolean refresh;
	@Autowired(name = "login")
	protected boolean login;
	@Autowired(name = "share")
	protected boolean share;
	@Autowired(name = "head_color")
	protected String headColor;
	@Autowired(name = "hideheader")
	protected boolean hideHeader = false;

	// 1：管理，2：取消
	private int manageMode = 1;

	@Override
	protected String getTitleText() {
		return title;
	}

	@Override
	protected boolean hasShareButton() {
		return share;
	}

	@Override
	protected boolean hasHeader() {
		return hideHeader;
	}

	@Override
	protected boolean isRefreshAllowed() {
		return refresh;
	}

	@Override
	protected String getUrl2() {
		return url;
	}

	@Override
	protected String getHeadColor() { return headColor; }

	@Override
	protected void initContent(Intent i) {
		// Injected before the base setup so that the getters above return the extras instead of
		// unset fields.
		ARouter.getInstance().inject(this);

		super.initContent(i);
		EventDispatcher.getInstance().subscribe(EventConstants.EVENT_REFRESH_MY_EXCERPT, this);
		headerView.rightTitle.setText(getString(R.string.str_member_manage));
		headerView.rightTitle.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		headerView.rightTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// manageMode 1 shows cancel and moves to 2, and any other value returns to 1. The
				// same "manageHander" call is sent either way, so the page keeps its own state.
				if (manageMode == 1) {
					headerView.rightTitle.setText(getString(R.string.str_member_cancel));
					manageMode = 2;
				} else {
					manageMode = 1;
					headerView.rightTitle.setText(getString(R.string.str_member_manage));
				}
				eventDispatch("manageHander", "", null);
			}
		});
	}

	@Override
	public void onBackClicked() {
		finish();
	}

	@Override
	public void onEvent(EventMessage event) {
		if (event.getType() == EventConstants.EVENT_REFRESH_MY_EXCERPT) {
			// The data must be an Integer, as PracticeWritingActivity publishes; any other type or
			// null makes this cast throw.
			int type = (int) event.getData();
			if (type == 1) {
				this.eventDispatch("refreshByNative", "", null);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the subscribe in initContent.
		EventDispatcher.getInstance().unsubscribe(EventConstants.EVENT_REFRESH_MY_EXCERPT, this);
	}

}
