/*
 * Supplies the application Context stored in the App singleton's app field.
 */
package com.zallalix.app.base.componentimpl;

import android.content.Context;

import component.interfaces.IAppContext;
import component.toolkit.utils.App;

/**
 * Desc : APP上下文对象获取
 */
public class AppContextImpl implements IAppContext {
    @Override
    public Context AppContext() {
        return App.getInstance().app;
    }
}
