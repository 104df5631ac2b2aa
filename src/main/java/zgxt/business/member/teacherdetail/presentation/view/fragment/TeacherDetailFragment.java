/*
 * Web fragment that routes "TeacherDetail" bridge calls to TeacherDetailBridge, passing itself as
 * the view, and forwards each received teacher name to an injected PlayIdCallback. Calls for other
 * handlers, and calls that throw, fall through to the base class. setTeacherWidget has to run
 * before a name arrives, or that name is dropped.
 */
package zgxt.business.member.teacherdetail.presentation.view.fragment;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import service.extension.web.BaseWebFragment;

import zgxt.business.member.benefits.list.presentation.view.widget.PlayIdCallback;
import zgxt.business.member.teacherdetail.presentation.view.contract.TeacherDetailView;
import zgxt.business.member.teacherdetail.presentation.view.bridge.TeacherDetailBridge;

public class TeacherDetailFragment extends BaseWebFragment implements TeacherDetailView{

    private PlayIdCallback teacherWidget;

    public PlayIdCallback addHeaderView() {
        return teacherWidget;
    }



    public void setTeacherWidget(PlayIdCallback teacherWidget) {
        this.teacherWidget = teacherWidget;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        if (getWebView() != null) {
            // Asks the web view's ancestors not to intercept touch events, so the web view keeps
            // its own gestures.
            getWebView().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, final JSONObject params) {
        try {
            if (TeacherDetailBridge.HANDLE_NAME.equals(handler)) {
                // The bridge's result is returned as is, including null for void or unregistered
                // actions, and super is not consulted.
                return (String) TeacherDetailBridge.HANDLE_METHOD.invoke(null, action, isSync, callbackId, callbackFunction, params, this);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached for any other handler, or when the reflective call throws.
        return super.onExtraBridge(handler, action, isSync, callbackId, callbackFunction, params);
    }

    @Override
    public void setTeacherName(String teacherName) {
        if (addHeaderView()!=null){
            addHeaderView().onPlayIdChanged(teacherName);
        }
    }



    public void stopPlayer() {
        // Sends a "stopPlayer" event through the base class, with an empty string and null as the
        // other arguments.
        eventDispatch("stopPlayer", "", null);
    }
 }
