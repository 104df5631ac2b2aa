/*
 * Exposes configuration values that each need a Context: start and end times, enable and force
 * flags as ints, a message, app URL, version, MD5, timestamp, hotfix and channel id.
 */
package service.interfaces.zgxt;

import android.content.Context;

import java.io.Serializable;

public interface IConfigService extends Serializable {
     String getStart_time(Context context);

     String getEnd_time(Context context);

     int getIs_enable(Context context);

     int getIs_force(Context context);

     String getZgxt_Msg(Context context);

     String getApp_url(Context context);

     String getApp_ver(Context context);

     String getMd5(Context context);

     String getTimeStamp(Context context);

     String getHotfix(Context context);

     String getChannel_id(Context context);

}
