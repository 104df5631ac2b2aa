/*
 * A non-cancelable success dialog shows a title and an expiry label, with one button that opens
 * the /member/american route and dismisses. The expiry date comes from the stored drill order when
 * the user center reports drill status 1, and from the caller's default text otherwise.
 */
package zgxt.business.member.sevenvip.presentation.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;

import component.toolkit.utils.ScreenUtils;

import service.net.model.DrillEntity;

import uniform.custom.utils.DateUtil;
import uniform.custom.widget.BaseDialog;

import zgxt.business.member.R;

public class DrillVipSuccessDialog extends BaseDialog {

    private View goAccuButton;
    private TextView titleView;
    private TextView drillDateView;

    public DrillVipSuccessDialog(Context context, String title, String defaultTime,int day) {
        super(context);
        // Width is 90% of the screen (972 px on a 1080 px wide screen), and the height wraps the
        // content.
        Window window = dialog.getWindow();
        window.setLayout((int) (ScreenUtils.getScreenWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // drillDateView and titleView are assigned only in initView, so these calls rely on the
        // base constructor having already run it.
        String date = getExpiryText(day, defaultTime);
        drillDateView.setText("有效期至："+date);
        titleView.setText(title);
        // Neither back nor an outside tap closes the dialog, so the button is its only way out.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    protected int getStyle() {
        return R.style.DialogActivityTheme;
    }

    @Override
    protected View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_drill_vip_success, null);
    }

    @Override
    protected void initView() {
        super.initView();
        goAccuButton = contentView.findViewById(R.id.btnGoAccu);
        drillDateView = contentView.findViewById(R.id.tvDrillDate);
        titleView = contentView.findViewById(R.id.tvTitle2);
    }

    @Override
    protected void initListener() {
        super.initListener();
        goAccuButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/member/american").navigation(mContext);
                dismiss();
            }
        });

    }
    private String getExpiryText(int day,String defaultDate){
        String date =  "";
        // With drill status 1, the date is maturity_at from the parsed drill JSON, passed with day
        // to DateUtil.formatDate. If parsing yields null or maturity_at is empty, the result is an
        // empty string and only the label prefix shows. Any other status returns defaultDate
        // unchanged.
        if (BusinessTransfer.$().getUserCenter().getDrillStatus() == 1) {
            DrillEntity orderEntity = JSON.parseObject(BusinessTransfer.$().getUserCenter().getDrillJson(), DrillEntity.class);
            if (orderEntity != null) {
                String endTime = orderEntity.maturity_at;
                if(!TextUtils.isEmpty(endTime)){
                    date = DateUtil.formatDate(endTime,day);
                }
            }
        } else date = defaultDate;
        return date;
    }
}
