/*
 * Exposes stored update and app config values through IConfigService, reading each one from
 * SpConfigUtil with one property key per getter. Strings default to "" and the two int flags
 * default to 0. Every call reads the stored value again, and nothing is cached here.
 */
package com.zallalix.app.base.serviceimpl;

import android.content.Context;

import service.config.SpConfigUtil;
import service.interfaces.zgxt.IConfigService;

public class ConfigImpl implements IConfigService {

    @Override
    public String getZgxt_Msg(Context ctx) {
        return SpConfigUtil.getString(ctx, SpConfigUtil.AttrInfo.PROP_ZG_UPDATE_MSG, "");
    }

    @Override
    public String getApp_ver(Context ctx) {
        return SpConfigUtil.getString(ctx, SpConfigUtil.AttrInfo.PROP_ZG_VER, "");
    }

    @Override
    public String getApp_url(Context ctx) {
        return SpConfigUtil.getString(ctx, SpConfigUtil.AttrInfo.PROP_ZG_APP_URL, "");
    }

    @Override
    public int getIs_force(Context ctx) {
        // Only is_force and is_enable are read as ints; all other getters return strings.
        return SpConfigUtil.getInt(ctx, SpConfigUtil.AttrInfo.PROP_ZG_IS_FORCE, 0);
    }

    @Override
    public int getIs_enable(Context ctx) {
        return SpConfigUtil.getInt(ctx, SpConfigUtil.AttrInfo.PROP_ZG_IS_ENABLE, 0);
    }

    @Override
    public String getChannel_id(Context ctx) {
        return SpConfigUtil.getString(ctx, SpConfigUtil.AttrInfo.PROP_ZG_CHANNEL_ID, "");
    }

    @Override
    public String getStart_time(Context ctx) {
        return SpConfigUtil.getString(ctx, SpConfigUtil.AttrInfo.PROP_ZG_START_TIME, "");
    }

    @Override
    public String getEnd_time(Context ctx) {
        return SpConfigUtil.getString(ctx, SpConfigUtil.AttrInfo.PROP_ZG_END_TIME, "");
    }

    @Override
    public String getTimeStamp(Context ctx) {
        return SpConfigUtil.getString(ctx, SpConfigUtil.AttrInfo.PROP_ZG_TIMESTAMP, "");
    }

    @Override
    public String getMd5(Context ctx) {
        return SpConfigUtil.getString(ctx, SpConfigUtil.AttrInfo.PROP_ZG_ANDROID_MD5, "");
    }

    @Override
    public String getHotfix(Context ctx) {
        return SpConfigUtil.getString(ctx, SpConfigUtil.AttrInfo.PROP_ZG_HOTFIX, "");
    }
}
