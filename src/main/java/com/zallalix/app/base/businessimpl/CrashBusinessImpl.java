/*
 * Crash business implementation; initCrash performs no work.
 */
package com.zallalix.app.base.businessimpl;

import business.interfaces.ICrashBusiness;

public class CrashBusinessImpl implements ICrashBusiness {

    @Override
    public void initCrash() {
    }
}
