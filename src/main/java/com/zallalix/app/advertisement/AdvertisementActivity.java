/*
 * Shows an advertisement image for a number of seconds taken from the entity, then closes itself.
 * handleIntent injects the intent extras, loads the image and starts the countdown. initListener
 * wires a skip view and an image tap that routes to the ad URL. The CountDownTimer field is shared
 * by the timer, the skip view and onDestroy, so each of them can cancel it.
 */
package com.zallalix.app.advertisement;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallalix.app.R;
import com.zallalix.app.splash.model.AdvertisementEntity;

import component.toolkit.utils.CommonFunctionUtils;

import service.imageload.ImageLoader2;
import service.interfaces.ServiceTransfer;

import uniform.custom.activity.BaseAppCompatActivity;

@Route(path = "/advertisement/page")
public class AdvertisementActivity extends BaseAppCompatActivity {

    @Autowired(name = "advertisementInfo")
    public AdvertisementEntity advertisement;

    @Autowired(name = "schemeData")
    public String schemeData;

    private CountDownTimer countDownTimer;
    private TextView countdownView;
    private ImageView adImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Injection must come first so that advertisement is set before the check below;
        // initListener also needs the two views found here.
        ARouter.getInstance().inject(this);
        countdownView = findViewById(R.id.tvAdvertisingtime);
        adImage = findViewById(R.id.ivAdvertisement);

        // With no advertisement there is no image and no timer, so the page stays open until the
        // skip view is tapped.
        if (advertisement != null) {
            ImageLoader2.getInstance().loadImageWithPlaceholder(this, advertisement.pic, 0, adImage);
            // second must parse as an int; for example, "3" gives a 3000 ms timer.
            startCountDown(Integer.parseInt(advertisement.second));
        }

    }

    @Override
    protected void initListener() {
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling before finish keeps onFinish from firing later on an already-closed
                // page.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                finish();
            }
        });
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonFunctionUtils.isFastDoubleClick()) {
                    return;
                }
                // Routing leaves this page open, so the countdown keeps running and still closes
                // it.
                if (advertisement != null && !TextUtils.isEmpty(advertisement.url)) {
                    ServiceTransfer.$().getRouter().route(AdvertisementActivity.this, advertisement.url);
                }
            }
        });
    }

    /**
     * 开启倒计时器
     *
     * @param time 倒计时秒数
     */
    private void startCountDown(int time) {
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the whole seconds left plus one: a first tick near 3000 ms gives 2 + 1 =
                // 3, and a tick at 1200 ms gives 1 + 1 = 2.
                countdownView.setText(millisUntilFinished / 1000 + 1 + "");
            }

            @Override
            public void onFinish() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countdownView.setText("");
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops later ticks and onFinish from touching views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
