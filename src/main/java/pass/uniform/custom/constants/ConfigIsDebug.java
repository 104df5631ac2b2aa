/*
 * Lazily created singleton holding one debug flag, false until setIsDebug is called;
 * AppOptions.EnvironmentConfig reads it only once, so set it before that interface is first used.
 */
package pass.uniform.custom.constants;

/**
 * Desc: 调试环境开关，单例
 */
public class ConfigIsDebug {
    boolean is_debug = false;

    private ConfigIsDebug(){

    }

    public static ConfigIsDebug getInstance(){
        return ConfigIsDebug.Holder.instance;
    }

    private static class Holder{
        private static ConfigIsDebug instance = new ConfigIsDebug();
    }

    public void setIsDebug(boolean isDebug){
        this.is_debug = isDebug;
    }

    public boolean getIsDebug(){
        return this.is_debug;
    }
}
