/*
 * Keeps one shared registry that maps string keys to implementation class names and builds those
 * implementations by reflection when they are first asked for. Callers register a name with
 * setImpl or setImplClassName, then fetch an instance in one of two ways. getImplClass caches one
 * instance per key, while each of the four typed getters keeps a single instance in its own field.
 * Both paths create objects through instaneImpl, which calls the class's no-argument constructor.
 */
package component.interfaces;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件转发类
 */

public class ComponentTransfer {

    /**
     * Ready-made keys for setImpl and the getters; a getter returns null for them until a class
     * name has been registered under that key.
     */
    public static final String COMPONENT_IMPL_ACTIVITYLIFECYCLE = "activityLifeCycle";

    public static final String COMPONENT_IMPL_FRAGMENTLIFECYCLE = "fragmentLifeCycle";

    public static final String COMPONENT_IMPL_ACTIVITYTOUCH = "activityTouch";

    public static final String COMPONENT_IMPL_APP_CONTEXT = "appContext";

    private IActivityLifeCycle activityLifeCycle;

    private IFragmentLifeCycle fragmentLifeCycle;

    private IActivityTouch activityTouch;

    private IAppContext appContext;

    /**
     * Maps each key to a fully qualified class name; registering the same key again replaces the
     * name but not an instance that is already cached.
     */
    private Map<String,String> implsMap = new HashMap<>();

    /**
     * Created on the first getImplClass call and holds at most one instance per key.
     */
    private Map<String,Object> implsClassMap;

    /**
     * The holder class is initialized on the first call to $() or getInstance(), so INSTANCE is
     * built once and only when first needed.
     */
    private static class ComponentTransferLoader {
        private static final ComponentTransfer INSTANCE = new ComponentTransfer();
    }

    private ComponentTransfer(){
    }

    public static ComponentTransfer $(){
        return ComponentTransferLoader.INSTANCE;
    }

    public static ComponentTransfer getInstance(){
        return $();
    }

    public void setImpl(String key,String value){

        implsMap.put(key,value);
    }

    public void setImplClassName(String key,String value){
        setImpl(key,value);
    }

    /**
     * For example, after setImpl("appContext", "a.b.Impl"), the first call creates an Impl and
     * later calls return that same object; an unregistered key or a failed creation stores null,
     * so creation is tried again on the next call.
     */
    public <T> T getImplClass(String key){

        if(implsClassMap == null){
            implsClassMap = new HashMap<>();
        }

        Object object = implsClassMap.get(key);

        if(object == null){
            object = instaneImpl(object,key);
            implsClassMap.put(key,object);
        }

        return (T)object;
    }

    // 若t为空，则按key对应的类名反射创建实例
    private <T> T instaneImpl(T t,String key){

        if(t == null){
            String implName = implsMap.get(key);
            if(implName != null){
                try {
                    // Needs an accessible no-argument constructor; the three listed exceptions are
                    // printed and leave t null, but an exception thrown by the constructor itself
                    // is not caught here.
                    t = (T) Class.forName(implName).newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return t;
    }


    /**
     * Once the field is non-null, instaneImpl returns it unchanged, so this getter and the three
     * below return their first instance whatever key is passed later.
     */
    public IActivityLifeCycle getActivityLifeCycle(String key) {

        activityLifeCycle = instaneImpl(activityLifeCycle,key);
        return activityLifeCycle;
    }


    public IFragmentLifeCycle getFragmentLifeCycle(String key) {

        fragmentLifeCycle = instaneImpl(fragmentLifeCycle,key);
        return fragmentLifeCycle;
    }


    public IActivityTouch getActivityTouch(String key) {

        activityTouch = instaneImpl(activityTouch,key);
        return activityTouch;
    }


    public IAppContext getAppContext(String key) {
        appContext = instaneImpl(appContext,key);
        return appContext;
    }

}
