/*
 * A success dialog at the top of the screen shows a prompt with an expiry line appended. It has a
 * close button and a button that opens the learning tab. It cannot be cancelled by back or an
 * outside tap, so those buttons are the only ways to close it. The expiry date is taken from the
 * express order first, then from VIP info, then from the caller's default.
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
import service.net.model.VipInfoEntity;

import uniform.custom.utils.DateUtil;
import uniform.custom.widget.BaseDialog;

import zgxt.business.member.R;

public class ExpressVipSuccessDialog extends BaseDialog {

    private View goLearnButton;
    private TextView promptView;
    private View closeButton;

    public ExpressVipSuccessDialog(Context context, String prompt, String defaultTime,int day) {
        super(context);
        Window window = dialog.getWindow();
        window.setLayout((int) (ScreenUtils.getScreenWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placed at the top rather than centered, with width at 90% of the screen.
        window.setGravity(Gravity.TOP);
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        String date = getExpiryText(day, defaultTime);
        // The expiry line goes under the prompt after a newline: prompt "P" and date "D" give "P",
        // a line break, then the label prefix and "D". promptView is set in initView, which the
        // base constructor has run by now.
        prompt += "\n有效期至："+date;
        promptView.setText(prompt);
    }

    @Override
    protected int getStyle() {
        return R.style.DialogActivityTheme;
    }

    @Override
    protected View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_express_vip_success, null);
    }

    @Override
    protected void initView() {
        super.initView();
        goLearnButton = contentView.findViewById(R.id.btnGoLearn);
        promptView = contentView.findViewById(R.id.tvPrompt);
        closeButton = contentView.findViewById(R.id.ivClose);

    }

    @Override
    protected void initListener() {
        super.initListener();
        closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        goLearnButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Opens /root/page with the second-level learnPage key and the third-level
                // learnExpressingPage key, then dismisses.
                ARouter.getInstance().build("/root/page").withString("secLevelViewK", "learnPage").withString("thirdLevelViewK", "learnExpressingPage").navigation(mContext);
                dismiss();
            }
        });
    }
    private String getExpiryText(int day,String defaultDate){
        String date =  "";
        // drillStatus holds the express status here. Status 1 wins: the express JSON is parsed as
        // a DrillEntity and its maturity_at is formatted with day. Otherwise a VIP user gets
        // endTime from the VIP JSON. Only when neither applies is defaultDate returned, and in the
        // first two branches a null parse or an empty time yields an empty string.
        int drillStatus = BusinessTransfer.$().getUserCenter().getExpressStatus();
        boolean status = BusinessTransfer.$().getUserCenter().isVip();
        if (drillStatus == 1) {
            DrillEntity orderEntity = JSON.parseObject(BusinessTransfer.$().getUserCenter().getExpressJson(), DrillEntity.class);
            if (orderEntity != null) {
                String endTime = orderEntity.maturity_at;
                if(!TextUtils.isEmpty(endTime)){
                    date = DateUtil.formatDate(endTime,day);
                }
            }
        }else if (status){
            VipInfoEntity vipInfoEntity= JSON.parseObject(BusinessTransfer.$().getUserCenter().getVipJson(), VipInfoEntity.class);
            if (vipInfoEntity != null){
                String endTime = vipInfoEntity.getEndTime();
                if(!TextUtils.isEmpty(endTime)){
                    date = DateUtil.formatDate(endTime,day);
                }
            }
        }else {
            return  defaultDate;
        }

        return date;
    }

}
