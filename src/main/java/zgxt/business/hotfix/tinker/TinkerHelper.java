/*
 * Holds Tinker setup state for the whole process: one crash handler, the ApplicationLike, the
 * patch listener and an installed flag that makes installation run once. installTinker builds the
 * custom listener, reporters and upgrade patch from the application context and hands them to
 * TinkerInstaller, with CustomResultService receiving results. onPatchReceived then feeds a
 * downloaded file to Tinker, after tagging the listener with the expected md5.
 */
package zgxt.business.hotfix.tinker;

import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

import zgxt.business.hotfix.tinker.crash.PatchCrashHandler;
import zgxt.business.hotfix.tinker.listener.CustomAbstractPatch;
import zgxt.business.hotfix.tinker.reporter.CustomPatchListener;
import zgxt.business.hotfix.tinker.reporter.TinkerStatusReporter;
import zgxt.business.hotfix.tinker.reporter.TinkerUpgradeReporter;

public class TinkerHelper {

    private static PatchCrashHandler crashHandler; // 补丁崩溃回调监听器
    /**
     * Assigned only in installTinker, yet onPatchReceived dereferences it, so installTinker must
     * have run before any patch arrives.
     */
    static public CustomPatchListener patchListener; // 补丁加载回调监听器

    private static ApplicationLike applicationLike;
    private static boolean installed = false;

    public static ApplicationLike getApplicationLike() {
        return applicationLike;
    }

    public static void setApplicationLike(ApplicationLike applicationLike) {
        TinkerHelper.applicationLike = applicationLike;
    }

    /**
     * 初始化Crash监听器
     */
    public static void initCrashHandler() {
        // Sets the default handler only the first time; later calls do not reinstall it.
        if (crashHandler == null) {
            crashHandler = new PatchCrashHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }

    /**
     * Tinker只能被加载一次，用一个变量来控制
     */
    public static void installTinker(ApplicationLike applicationLike) {
        // Repeat calls return here, so the listeners created by the first call stay the ones
        // Tinker uses.
        if (installed) {
            return;
        }
        // 初始化补丁加载回调监听器
        patchListener = new CustomPatchListener(getContext());

        // 初始化加载各个状态的回调监听器
        TinkerStatusReporter loadReporter = new TinkerStatusReporter(getContext());

        // 初始化补丁合成回调监听器
        TinkerUpgradeReporter patchReporter = new TinkerUpgradeReporter(getContext());

        // 初始化补丁升级处理器
        CustomAbstractPatch upgradePatch = new CustomAbstractPatch();

        // Disables Tinker's automatic retry of a failed upgrade patch.
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(false);


        TinkerInstaller.install(applicationLike, loadReporter, patchReporter, patchListener, CustomResultService.class, upgradePatch);
        installed = true;
    }

    /**
     * 返回ApplicationLike对应的Application，未设置时返回null
     */
    private static Context getContext() {
        return applicationLike != null ? applicationLike.getApplication() : null;
    }

    /**
     * Tinker 的入口
     *
     * @param patchFile 补丁文件路径
     */
    public static void onPatchReceived(String patchFile, String md5) {
        // With Tinker not installed the file is ignored without notice. The md5 is set on the
        // listener before the patch is handed over, so the listener has it when Tinker calls back.
        if (Tinker.isTinkerInstalled()) {
            patchListener.setPatchMd5(md5); // 设置md5
            // Tinker 的入口
            TinkerInstaller.onReceiveUpgradePatch(getContext(), patchFile);
        }
    }

}
