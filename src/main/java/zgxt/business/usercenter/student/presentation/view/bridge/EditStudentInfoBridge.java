/*
 * Routes web-bridge actions from the student-info edit screen to static handler methods in this
 * class by reflection. The static block resolves `handle` once into HANDLE_METHOD and registers
 * four action names, each with an unresolved HandlerMethod. `handle` looks up the action, resolves
 * the same-named method on first use and caches it behind a SoftReference, then invokes it
 * statically with the view. Each handler forwards to a single StudentInfoView call.
 */
package zgxt.business.usercenter.student.presentation.view.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.usercenter.student.presentation.view.contract.StudentInfoView;

public class EditStudentInfoBridge {
  public static final String HANDLE_NAME = "edit_student_info";
  /**
   * Resolved once at class load; stays null if the lookup fails, because the exception is only
   * printed.
   */
  public static final Method HANDLE_METHOD;
  private static final Map<String, HandlerMethod> action2Method;

  static {
    Method handleMethod = null;
    try {
      handleMethod = EditStudentInfoBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class,
          StudentInfoView.class);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
    HANDLE_METHOD = handleMethod;

    // Each key must equal the name of a public static method here with the six-parameter
    // signature, since handle resolves it by name; otherwise getMethod throws
    // NoSuchMethodException out of handle.
    action2Method = new HashMap<String, HandlerMethod>() {{
      put("selectPictures", new HandlerMethod("selectPictures", null));
      put("saveStudentInfo", new HandlerMethod("saveStudentInfo", null));
      put("sevenvipfinish", new HandlerMethod("sevenvipfinish", null));
      put("showChooseGradeToast", new HandlerMethod("showChooseGradeToast", null));
    }};
  }

  public static String handle(String action, boolean inputOnce, String callback, String eventName, JSONObject params, StudentInfoView view) throws Exception {
    HandlerMethod handlerMethod = action2Method.get(action);
    if (handlerMethod != null) {
      // Resolves again when never resolved or when the SoftReference was cleared under memory
      // pressure, so the cache costs at most one reflective lookup per clear.
      if (handlerMethod.method == null || handlerMethod.method.get() == null) {
        Method newMethod = EditStudentInfoBridge.class.getMethod(handlerMethod.name, String.class, boolean.class, String.class, String.class, JSONObject.class, StudentInfoView.class);
        handlerMethod.method = new SoftReference<>(newMethod);
      }
      // All four handlers return void, so Method.invoke yields null and handle returns null for
      // them as well as for unknown actions.
      return (String) handlerMethod.method.get().invoke(null, action, inputOnce, callback, eventName, params, view);
    }
    return null;
  }

  public static void selectPictures(String action, boolean inputOnce, String callback, String eventName, JSONObject params, StudentInfoView view) {
    view.setJsCallback(callback, eventName);
  }


  public static void saveStudentInfo(String action, boolean inputOnce, String callback, String eventName, JSONObject params, StudentInfoView view) {
    view.onAgreed();
  }

  public static void sevenvipfinish(String action, boolean inputOnce, String callback, String eventName, JSONObject params, StudentInfoView view) {
    view.sevenVipFinish();
  }

  public static void showChooseGradeToast(String action, boolean inputOnce, String callback, String eventName, JSONObject params, StudentInfoView view) {
    view.showGradeChooser();
  }

}
