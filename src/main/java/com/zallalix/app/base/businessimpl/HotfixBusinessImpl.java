/*
 * Checks for a hotfix by passing the hotfix setting read from the config service, together with
 * the current app version name, to HotfixManager.applyMatchingPatch.
 */
package com.zallalix.app.base.businessimpl;

import business.interfaces.IHotfixBusiness;

import component.toolkit.utils.App;
import component.toolkit.utils.AppUtils;

import service.interfaces.zgxt.ZgxtServiceTransfer;

import zgxt.business.hotfix.HotfixManager;

public class HotfixBusinessImpl implements IHotfixBusiness {



    @Override
    public void chekNeedHotfix() {
        HotfixManager.applyMatchingPatch(ZgxtServiceTransfer.$().getiConfig().getHotfix(App.getInstance().app), AppUtils.getAppVersionName());
    }
}
