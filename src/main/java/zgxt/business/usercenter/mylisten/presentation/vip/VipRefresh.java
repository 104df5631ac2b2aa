package zgxt.business.usercenter.mylisten.presentation.vip;

import com.alibaba.fastjson.JSON;

import component.toolkit.utils.SPUtils;

import service.net.model.VipInfoEntity;
import service.net.model.VipInfoJsonEntity;

import zgxt.business.usercenter.mylisten.data.model.StudentListEntity;
import zgxt.business.usercenter.mylisten.presentation.presenter.VipPresenter;
import zgxt.business.usercenter.mylisten.presentation.view.Injection;
import zgxt.business.usercenter.mylisten.presentation.view.panel.VipView;

public class VipRefresh implements VipView {

    private VipPresenter vipPresenter;

    /**
     * The presenter is built on the first call and reused for all later ones.
     */
    public void refreshVipInfo(String student_no) {

        if (vipPresenter == null) {

            vipPresenter = new VipPresenter(
                    this,
                    Injection.provideUseCaseHandler(),
                    Injection.provideVipInfoHandler(),
                    Injection.provideStudentListHandler());
        }

        vipPresenter.requestVipInfo(student_no);
    }

    /**
     * On failure, previously stored VIP values stay untouched.
     */
    @Override
    public void requestVipInfoFail(String errorMessage) {

    }

    @Override
    public void requestVipInfoSuccess(VipInfoEntity vipInfoEntity) {

        // A null entity also leaves the stored values unchanged.
        if (vipInfoEntity != null) {

            // Only status and expiry time are kept. They go into answers_sp_user_info as JSON
            // under user_vip_json, and the status is also stored on its own as an int under
            // user_status.
            VipInfoJsonEntity vipInfoJsonEntity = new VipInfoJsonEntity(vipInfoEntity.getVip_status(),
                    vipInfoEntity.getVip_exp_time());

            String vipJson = JSON.toJSONString(vipInfoJsonEntity);

            SPUtils.getInstance("answers_sp_user_info").putInt("user_status", vipInfoEntity.getVip_status());
            SPUtils.getInstance("answers_sp_user_info").putStringRes("user_vip_json", vipJson);
        }
    }

    @Override
    public void requestStudentListFail(String errorMessage) {

    }

    @Override
    public void requestStudentListSuccess(StudentListEntity studentListEntity) {

    }
}
