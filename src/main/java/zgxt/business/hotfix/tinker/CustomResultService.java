/*
 * Receives Tinker's patch-merge result, stops the Tinker patch service process, and reports the
 * outcome as a tracking event with state "1" for success or "2" for failure. On success it deletes
 * the downloaded raw patch file. No restart is triggered, so a merged patch takes effect on the
 * next launch.
 */
package zgxt.business.hotfix.tinker;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import component.mtj.MtjTracker;
import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;

public class CustomResultService extends DefaultTinkerResultService {

    private static final String TAG = "Tinker.SampleResultService";

    /**
     * 对patch文件尝试loadPatch完成或者发生异常时，返回本类接口，展现给开发者loadPatch的结果。
     */
    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result only logs and shows a toast; no tracking event is sent.
        if (result == null) {
            TinkerLog.e(TAG, "DefaultTinkerResultService received null result!!!!");
            ToastUtils.showToast(App.getInstance().app, "");
            return;
        }
        TinkerLog.i(TAG, "DefaultTinkerResultService received a result:%s ", result.toString());

        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        // On success the tracking call runs before the patch version entry is added, so that event
        // carries only the state; on failure the version is added before the call.
        HashMap<String, String> param=new HashMap<>();
        // is success, it is nice to delete the raw file
        if (result.isSuccess) {

            param.put("state","1");//补丁执行成功
            MtjTracker.trackEvent(App.getInstance().app,"","",1,param);

            param.put("", result.patchVersion);
            // Once the merge succeeds the raw download is no longer needed, so it is deleted to
            // free cache space.
            deleteRawPatchFile(new File(result.rawPatchFilePath));

            //不立即重启
        } else {
            param.put("state","2");//补丁执行失败

            param.put("", result.patchVersion);
            MtjTracker.trackEvent(App.getInstance().app,"","",1,param);
        }
    }
}
