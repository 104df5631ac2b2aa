/*
 * An ARouter service whose start publishes EVENT_LIVE_START with an empty string payload through
 * EventDispatcher, leaving the response to that event's subscribers; init does nothing.
 */
package com.zallalix.app.base.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import component.event.EventDispatcher;
import component.event.EventMessage;

import service.live.service.LiveStateService;

import uniform.custom.constants.EventConstants;

@Route(name = "Live状态服务", path = "/livestate/state")
public class LiveStateServiceImpl implements LiveStateService{

    @Override
    public void start() {
        EventDispatcher.getInstance().publish(new EventMessage(EventConstants.EVENT_LIVE_START,""));
    }

    @Override
    public void init(Context context) {

    }
}
