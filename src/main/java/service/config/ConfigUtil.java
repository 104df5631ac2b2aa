/*
 * Opens private SharedPreferences by name through the application context.
 */
package service.config;

import android.content.Context;
import android.content.SharedPreferences;

class ConfigUtil {

    public static SharedPreferences getSp(Context context, String name) {
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

}
