/*
 * Fills AdvertisementActivity's autowired fields from its launching intent when ARouter.inject
 * runs: the advertisementInfo string extra is parsed into an AdvertisementEntity, and schemeData
 * is copied as it is.
 */
package com.zallalix.app.advertisement;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallalix.app.splash.model.AdvertisementEntity;

public class AdvertisementActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService  serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AdvertisementActivity substitute = (AdvertisementActivity)target;
        if (null != serializationService){
            // Parsing needs a SerializationService; without one, advertisement is left unchanged
            // and only an error is logged.
            substitute.advertisement = 
                                         serializationService.parseObject(substitute.getIntent().getStringExtra("advertisementInfo"), new TypeWrapper<AdvertisementEntity>(){}.getType());
        }else {
            Log.e("ARouter::", "You want automatic inject the field 'advertisementEntity' in class 'AdvertisementActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }

        // This is read without the service, so it is set even when parsing was skipped, and it is
        // null if the extra is absent.
        substitute.schemeData = substitute.getIntent().getStringExtra("schemeData");
    }
}
