package com.zallalix.app.base.businessimpl;

import business.interfaces.IAdManager;

/** 广告: registered as "admanager"; the interface asks for no member */
public class AdManagerImpl implements IAdManager {
}
