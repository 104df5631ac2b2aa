package zgxt.business.hotfix.tinker.listener;

import com.tencent.tinker.lib.patch.UpgradePatch;

/**
 * 包名： zgxt.business.hotfix.tinker.listener
 */
public class CustomAbstractPatch extends UpgradePatch {
}
