/*
 * Acts as a routing pretreatment that completes an activity route and starts the activity itself.
 * Returning false stops the router from going on; returning true leaves the route to it.
 */
package service.live;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.service.PretreatmentService;

/**
 * ARouter 1.5.2 starts an activity through the support library's ActivityCompat, which this AndroidX
 * build does not have: this pretreatment does that last step (route resolved by ARouter's tables, then
 * startActivity with the postcard's extras) and lets every other route go on as usual.
 */
public class ActivityStarter implements PretreatmentService {
    @Override
    public boolean onPretreatment(Context context, Postcard postcard) {
        // completion fills in the postcard's destination and type. A route it cannot resolve is
        // handed back to the router by returning true.
        try {
            LogisticsCenter.completion(postcard);
        } catch (RuntimeException noRoute) {
            return true;
        }
        if (postcard.getType() != RouteType.ACTIVITY) {
            return true;
        }
        // With no calling context the application is used, and FLAG_ACTIVITY_NEW_TASK is added
        // because a non-activity context may be starting the screen.
        if (context == null) {
            context = org.robolectric.RuntimeEnvironment.getApplication();
        }
        Intent intent = new Intent(context, postcard.getDestination()).putExtras(postcard.getExtras());
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return false;
    }

    @Override
    public void init(Context context) {
    }
}
