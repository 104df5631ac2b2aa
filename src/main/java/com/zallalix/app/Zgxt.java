package com.zallalix.app;

import com.tencent.tinker.loader.app.TinkerApplication;

public class Zgxt extends TinkerApplication {
    public Zgxt() {
        super(15, "com.zallalix.app.ZgxtAppProxy", "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
