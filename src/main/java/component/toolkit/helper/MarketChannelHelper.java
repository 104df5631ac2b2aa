/*
 * Process-wide singleton over the private SharedPreferences file market_channel, which holds a
 * single string under channel_id.
 */
package component.toolkit.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用市场渠道号：启动时从安装包读出并保存，之后供统计和请求参数使用。
 */
public class MarketChannelHelper {
    private static MarketChannelHelper INSTANCE;
    private final SharedPreferences sp;

    private MarketChannelHelper(Context context) {
        // Uses the application context, so the singleton never keeps the Context it was first
        // given.
        sp = context.getApplicationContext().getSharedPreferences("market_channel", Context.MODE_PRIVATE);
    }

    public static synchronized MarketChannelHelper getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new MarketChannelHelper(context);
        }
        return INSTANCE;
    }

    public void setChannelId(String channelId) {
        // apply() writes to disk asynchronously, but a getChannelID right after it already sees
        // the new value in memory.
        sp.edit().putString("channel_id", channelId).apply();
    }

    public String getChannelID() {
        // Returns an empty default when nothing has been saved.
        return sp.getString("channel_id", "");
    }
}
