/*
 * Singleton holding the online and offline passport host URLs, created lazily through a holder
 * class. AppOptions.EnvironmentConfig copies both getters into constants when it is first
 * initialized, so setter calls only take effect there if made earlier.
 */
package pass.uniform.custom.constants;

public class ConfigUrl {

    String online_host_url = "https://passport.main-platform.example/";
    String offline_host_url = "https://passportdev.main-platform.example/";

    private ConfigUrl(){

    }

    public static ConfigUrl getInstance(){
        return ConfigUrl.Holder.instance;
    }

    private static class Holder{
        private static ConfigUrl instance = new ConfigUrl();
    }

    public String getOnline_host_url() {
        return online_host_url;
    }

    public void setOnline_host_url(String online_host_url) {
        this.online_host_url = online_host_url;
    }

    public String getOffline_host_url() {
        return offline_host_url;
    }

    public void setOffline_host_url(String offline_host_url) {
        this.offline_host_url = offline_host_url;
    }

}
