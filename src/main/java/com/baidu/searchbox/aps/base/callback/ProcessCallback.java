package com.baidu.searchbox.aps.base.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.SparseArray;

import com.baidu.searchbox.aps.base.PluginManager;
import com.baidu.searchbox.aps.base.utils.BaseConfiger;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

/**
 * These are hooks the host supplies for restarting the app, for plugin Activity lifecycle events,
 * and for converting objects passed between processes.
 */
public abstract class ProcessCallback {

	/**
	 * 获取重启应用的intent，宿主未提供时使用应用的启动intent
	 * @param moduleName 模块名称
	 * @return intent
	 */
	public Intent getRestartAppIntent(String moduleName){
		// An intent from the host takes precedence. Otherwise the package's launch intent is used,
		// and CLEAR_TOP closes activities above an existing instance of it.
		Intent intent = getRestartAppIntentInHost(moduleName);
		if (intent != null) {
			return intent;
		}
		Context mContext = PluginManager.getAppContext();
		String mPackageName = mContext.getPackageName();
		intent = mContext.getPackageManager().getLaunchIntentForPackage(mPackageName);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}
	
	/**
	 * 由宿主提供重启应用的intent
	 * @param moduleName 模块名称
	 * @return intent
	 */
	protected abstract Intent getRestartAppIntentInHost(String moduleName);
	
	/**
	 * 由宿主重启应用，默认返回false
	 * @param moduleName 模块名称
	 */
	public boolean restartAppInHost(String moduleName){
		return false;
	}
	
	/**
	 * 重启应用前回调
	 * @param moduleName 需要重启的模块的名称
	 */
	public abstract void onRestartAppBefore(String moduleName);
	
	/**
	 * 清空宿主中的activity任务栈
	 */
	public void clearActivityTaskInHost(){
		
	}
	
	/**
	 * 在其他进程中开始处理异常时回调
	 */
	public abstract void onStartHandleExceptionInOtherProcess();
	
	/**
	 * 插件Activity创建
	 * @param activity
	 * @param status
	 * @param isTrans
	 */
	public abstract void onPluginActivityCreated(Activity activity, Bundle status, boolean isTrans);
	
	/**
	 * 插件Activity启动
	 * @param activity
	 * @param isTrans
	 */
	public abstract void onPluginActivityStarted(Activity activity, boolean isTrans);
	
	/**
	 * 插件Activity恢复
	 * @param activity
	 * @param isTrans
	 */
	public abstract void onPluginActivityResumed(Activity activity, boolean isTrans);
	
	/**
	 * 插件Activity暂停
	 * @param activity
	 * @param isTrans
	 */
	public abstract void onPluginActivityPaused(Activity activity, boolean isTrans);
	
	/**
	 * 插件Activity停止
	 * @param activity
	 * @param isTrans
	 */
	public abstract void onPluginActivityStopped(Activity activity, boolean isTrans);
	
	/**
	 * 插件Activity销毁
	 * @param activity
	 * @param isTrans
	 */
	public abstract void onPluginActivityDestroyed(Activity activity, boolean isTrans);

	/**
	 * 保存插件Activity的状态信息
	 * @param activity
	 * @param bundle
	 * @param isTrans
	 */
	public abstract void onPluginActivitySaveInstanceState(Activity activity, Bundle bundle, boolean isTrans);
	
	/**
	 * 获取在主进程中存活的Activity数量，默认0
	 * @return Activity数量
	 */
	public int getLiveActivityNumInHost(){
		return 0;
	}
	
	/**
	 * 对象是否可直接传递，默认判断是否为AIDL支持的类型
	 * @param obj
	 * @return 是否可直接传递
	 */
	public boolean isSerializable(Object obj){
		return isLegalAidlType(obj);
	}

	/**
	 * 对象是否可由宿主进行序列化
	 * @param obj
	 * @return 是否可由宿主序列化
	 */
	public abstract boolean isSerializableInHost(Object obj);
	
	/**
	 * 由宿主对对象进行序列化
	 * @param obj
	 * @return 序列化后的对象
	 */
	protected abstract Object serializeObjectInHost(Object obj);

	/**
	 * 对对象进行序列化
	 * @param obj Object
	 * @return Object
	 */
	public Object serializeObject(Object obj) {
		if (obj == null) {
			return null;
		}
		Object sobj;
		// AIDL-legal objects pass through unchanged before the host is asked, so
		// serializeObjectInHost only sees other types. If neither side accepts an object, it
		// becomes null.
		if (isSerializable(obj)) {
			sobj = obj;
		} else if (isSerializableInHost(obj)) {
			sobj = serializeObjectInHost(obj);
		} else {
			sobj = null;
		}
		return sobj;
	}

	/**
	 * 对数组中的每个对象进行序列化
	 * @param objArray Object array
	 * @return Object array
	 */
	public Object[] serializeObjectArray(Object[] objArray) {
		// An empty array yields null, not an empty array. Otherwise the length is kept, and
		// element i maps to element i, possibly as null.
		if (objArray == null || objArray.length == 0) {
			return null;
		}
		int dataSize = objArray.length;
		Object[] sobjArray = new Object[dataSize];
		for (int i = 0; i < dataSize; i++) {
			sobjArray[i] = serializeObject(objArray[i]);
		}
		return sobjArray;
	}

	/**
	 * 对象是否可直接使用，默认判断是否为AIDL支持的类型
	 * @param obj
	 * @return 是否可直接使用
	 */
	public boolean isDeserializable(Object obj){
		return isLegalAidlType(obj);
	}

	/**
	 * 在host进程，IBinder是否可以进行反序列化
	 * @param iface
	 * @return 是否可反序列化
	 */
	public abstract boolean isIBinderDeserializableInHost(IInterface iface);

	/**
	 * 在host进程，非IBinder是否可以进行反序列化
	 * @param obj
	 * @return 是否可反序列化
	 */
	public abstract boolean isNotIBinderDeserializableInHost(Object obj);
	
	/**
	 * 对IBinder的序列化对象进行反序列化
	 * @param iface
	 * @return 反序列化后的对象
	 */
	protected abstract Object deserializeIBinderInHost(IInterface iface);

	/**
	 * 对非IBinder的序列化对象进行反序列化
	 * @param obj
	 * @return 反序列化后的对象
	 */
	protected abstract Object deserializeNotIBinderInHost(Object obj);

	/**
	 * 对对象进行反序列化
	 * @param sobj
	 * @return 反序列化后的对象
	 */
	public Object deserializeObject(Object sobj) {
		if (sobj == null) {
			return null;
		}
		Object obj;
		// The order here is the reverse of serialization. Host checks run before the AIDL
		// pass-through, so the host can intercept types that would otherwise pass unchanged. Each
		// call to asInterface builds a new proxy, and it may hand null to the host check.
		if (sobj instanceof IBinder && isIBinderDeserializableInHost(
				asInterface((IBinder) sobj))) {
			obj = deserializeIBinderInHost(asInterface((IBinder) sobj));
		} else if (isNotIBinderDeserializableInHost(sobj)) {
			obj = deserializeNotIBinderInHost(sobj);
		} else if (isDeserializable(sobj)) {
			obj = sobj;
		} else {
			obj = null;
		}
		return obj;
	}

	/**
	 * 对数组中的每个对象进行反序列化
	 * @param sobjArray Object array
	 * @return Object array
	 */
	public Object[] deserializeObjectArray(Object[] sobjArray) {
		// As in serializeObjectArray, an empty input returns null.
		if (sobjArray == null || sobjArray.length == 0) {
			return null;
		}
		int dataSize = sobjArray.length;
		Object[] dobjArray = new Object[dataSize];
		for (int i = 0; i < dataSize; i++) {
			dobjArray[i] = deserializeObject(sobjArray[i]);
		}
		return dobjArray;
	}

	/**
	 * AIDL需要支持的类型
	 * @param obj AIDL supported object
	 * @return 是否为AIDL支持的类型
	 */
	private static boolean isLegalAidlType(Object obj) {
		// Null counts as legal. Any Serializable object and any Object[] qualify, so most arrays
		// and many host classes pass this test.
		return obj == null || obj instanceof String || obj instanceof Integer || obj instanceof Map<?, ?>
				|| obj instanceof Bundle || obj instanceof Parcelable || obj instanceof Short
				|| obj instanceof Long || obj instanceof Float || obj instanceof Double || obj instanceof Boolean
				|| obj instanceof CharSequence || obj instanceof List<?> || obj instanceof SparseArray<?>
				|| obj instanceof Serializable || obj instanceof byte[] || obj instanceof String[]
				|| obj instanceof CharSequence[] || obj instanceof IBinder || obj instanceof Parcelable[]
				|| obj instanceof Object[] || obj instanceof int[] || obj instanceof long[] || obj instanceof Byte
				|| obj instanceof boolean[];
	}

	/**
	 * 通过反射创建IBinder对应的Stub.Proxy
	 */
	private IInterface asInterface(IBinder obj) {
		// This builds the proxy class the AIDL tool nests inside the interface. For example,
		// descriptor "a.b.IFoo" gives "a.b.IFoo$Stub$Proxy".
		if (obj == null) {
			return null;
		}

		IInterface inf = null;

		try {
			final String BINDER_DESCRIPTOR = obj.getInterfaceDescriptor();
			String className = BINDER_DESCRIPTOR + "$Stub$Proxy";
			Class<?> clazz = Class.forName(className);
			Constructor<?> constructor = clazz.getDeclaredConstructor(IBinder.class);
			// The generated proxy constructor is not public, so it has to be made accessible.
			constructor.setAccessible(true);
			inf = (IInterface) constructor.newInstance(obj);
		} catch (IllegalArgumentException iae) {
			if (BaseConfiger.isDebug()) {
				iae.printStackTrace();
			}
		} catch (InstantiationException ie) {
			if (BaseConfiger.isDebug()) {
				ie.printStackTrace();
			}
		} catch (IllegalAccessException iae) {
			if (BaseConfiger.isDebug()) {
				iae.printStackTrace();
			}
		} catch (InvocationTargetException ite) {
			if (BaseConfiger.isDebug()) {
				ite.printStackTrace();
			}
		} catch (RemoteException re) {
			if (BaseConfiger.isDebug()) {
				re.printStackTrace();
			}
		} catch (ClassNotFoundException cne) {
			if (BaseConfiger.isDebug()) {
				cne.printStackTrace();
			}
		} catch (NoSuchMethodException nsme) {
			if (BaseConfiger.isDebug()) {
				nsme.printStackTrace();
			}
		}
		return inf;
	}

	/**
	 * 对非特定方法的兼容
	 * 
	 * @param serviceId
	 * @param interfaceName
	 * @param paramTypes
	 * @param params
	 * @param bizId
	 */
	public abstract void onHandleCompatibleInHost(int serviceId, String interfaceName, 
			Class<?>[] paramTypes, Object[] params, String bizId);

	/**
	 * meta-data的名称
	 */
	public static final String META_DATA_NAME = "aps.plugin.callback.process";
}
