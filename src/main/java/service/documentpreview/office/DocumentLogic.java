/*
 * Builds and shows the forward menu for a previewed document, and keeps a load-complete flag, in a
 * lazily created singleton. forward reads intent extras to decide which entries to offer. It
 * records in a map which action each list position stands for and passes the titles and icons to
 * initForwardMenu. initForwardMenu fills a ListView through a SimpleAdapter and shows it in a
 * focusable popup anchored to the top right of the activity. Clicking an entry reports a result
 * code through PluginInvoker and then closes the popup. Both dismissal and destroy clear the
 * stored popup, layout and list references.
 */
package service.documentpreview.office;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.documentpreview.R;
import service.documentpreview.office.utils.ScreenUtil;
import service.documentpreview.office.utils.Utils;

/**
 * 单例类-----DocumentLogic
 */
public class DocumentLogic {
    /**
     * volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile DocumentLogic instance = null;
    /**
     * Set by setHasComplete and cleared only by destroy. It does not depend on the menu state.
     */
    private boolean hasComplete = false;
    /**
     * Holds the open popup, the layout and the list only while the menu is showing. onDismiss and
     * destroy set them back to null.
     */
    private PopupWindow navibarForwardMenuWindow = null;
    private LinearLayout navibarForwardMenuLayout = null;
    private ListView navibarForwardMenuListView = null;
    private DocumentLogic(){
    }

    public static DocumentLogic getInstance(){
        if (instance == null){
            synchronized(DocumentLogic.class){
                if (instance == null){
                    instance = new DocumentLogic();
                }
            }
        }
        return instance;
    }

    /**
     * titles and resIds must line up one to one: icon i is read for title i, so a shorter resIds
     * array throws. The given listener receives the raw list position and is expected to map it
     * itself.
     */
    private void initForwardMenu(int parentId,View showView, Activity activity, String[] titles, int[] resIds, final ListView.OnItemClickListener onItemClickListener){
        List<Map<String, Object>> showItems = new ArrayList<>();

        for(int i = 0; i < titles.length; i++) {
            Map<String, Object> showItem = new HashMap<>();
            showItem.put("icon", resIds[i]);
            showItem.put("text", titles[i]);
            showItems.add(showItem);
        }

        navibarForwardMenuLayout = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.general_navibar_forward_menu, null);
        navibarForwardMenuListView = (ListView)navibarForwardMenuLayout.findViewById(R.id.global_navibar_forward_listview);
        SimpleAdapter adapter = new SimpleAdapter(activity, showItems, R.layout.general_navibar_forward_menu_item, new String[]{"icon", "text"},
                new int[]{R.id.menu_item_image, R.id.menu_item_text});
        navibarForwardMenuListView.setAdapter(adapter);
        // Wraps the caller's listener so that every click also closes the popup, which in turn
        // runs the dismiss cleanup below.
        navibarForwardMenuListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickListener.onItemClick(parent, view, position, id);
                if (navibarForwardMenuWindow != null) {
                    navibarForwardMenuWindow.dismiss();
                }
            }
        });

        navibarForwardMenuWindow = new PopupWindow(navibarForwardMenuLayout, Utils.dip2px(activity, 176), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gives the popup a background. On older platform versions a PopupWindow needs one for
        // outside touches and the back key to close it.
        navibarForwardMenuWindow.setBackgroundDrawable(new BitmapDrawable());
        navibarForwardMenuWindow.setOutsideTouchable(true);
        navibarForwardMenuWindow.setAnimationStyle(R.style.global_navibar_forward_menu_anim);
        navibarForwardMenuWindow.setFocusable(true);

        // The vertical offset is the anchor view's bottom edge plus the status bar height, so the
        // menu opens just under that view.
        int realHeight = showView.getBottom() + ScreenUtil.getStatusBarHeight(activity);
        int offSet = activity.getResources().getDimensionPixelSize(R.dimen.navibar_forward_menu_location_offset) - 25;
        // With RIGHT|TOP gravity, offSet is measured in from the right edge of the parent view,
        // and realHeight down from its top.
        navibarForwardMenuWindow.showAtLocation(activity.findViewById(parentId), Gravity.RIGHT | Gravity.TOP, offSet, realHeight);

        navibarForwardMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Dropping the adapter and the references lets the next forward call build a fresh
                // menu.
                if(navibarForwardMenuListView != null) {
                    navibarForwardMenuListView.setAdapter(null);
                    navibarForwardMenuListView = null;
                }
                navibarForwardMenuLayout = null;
                navibarForwardMenuWindow = null;
            }
        });
    }

    /**
     * Entries are added in a fixed order: share, one entry per app in has_send_to_eapp, ecloud,
     * note, and finally "open with other app", which is always present. map links each list
     * position to an action: 0 for share, 1 for ecloud, 2 for note, 3 for other app, or the app's
     * agentid.
     */
    public void forward(View showView, final Activity activity){
        // index always stays one ahead of position, because both are advanced together for every
        // optional entry.
        int index = 0;
        int position = -1;
        final Map<Integer,Integer> map = new HashMap<>();
        final List<String> titles = new ArrayList<>();
        final List<Integer> resids = new ArrayList<>();
        if(activity.getIntent().getBooleanExtra("has_forward", false)) {
            position++;
            index++;
            map.put(position, 0);
            titles.add(activity.getString(R.string.share_to_friends));
            resids.add(R.mipmap.share_menu);
        }
        String eappStr = activity.getIntent().getStringExtra("has_send_to_eapp");
        // has_send_to_eapp is a JSON array of objects that carry agentid and appname. For example,
        // with has_forward true and two apps whose agentids are 7 and 9, map becomes {0:0, 1:7,
        // 2:9, 3:3}.
        if(eappStr != null && eappStr.length() > 0){
            try {
                JSONArray eappArray = new JSONArray(eappStr);
                for(int i = 0; i < eappArray.length(); i ++){
                    JSONObject eappJson = (JSONObject) eappArray.get(i);
                    int agentid = eappJson.getInt("agentid");
                    String appname = eappJson.getString("appname");
                    position++;
                    index++;
                    map.put(position, agentid);
                    titles.add(appname);
                    resids.add(R.mipmap.send_to_eapp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("DocumentLogic", "", e);
            }
        }

        if(activity.getIntent().getBooleanExtra("has_forward_ecloud", false)) {
            position++;
            index++;
            map.put(position, 1);
            titles.add(activity.getString(R.string.share_to_ecloud));
            resids.add(R.mipmap.share_to_ecloud_menu);
        }
        if(activity.getIntent().getBooleanExtra("has_forward_note", false)) {
            position++;
            index++;
            map.put(position, 2);
            titles.add(activity.getString(R.string.share_to_note));
            resids.add(R.mipmap.share_to_note_menu);
        }
        position += 1;
        // After position += 1, position and index are equal. The always-present last entry
        // therefore lands on the next free list position: 3 in the example above.
        map.put(index ++, 3);
        titles.add(activity.getString(R.string.other_app_open));
        resids.add(R.mipmap.other_app);

        int[] resIdList = new int[resids.size()];
        for(int i =0; i < resids.size(); i++){
            resIdList[i] = resids.get(i);
        }

        initForwardMenu(R.id.parent, showView, activity, titles.toArray(new String[titles.size()]),
                resIdList,new AdapterView.OnItemClickListener(){

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The fixed actions 0 to 3 are turned into their own result codes. Any
                        // other value, such as an agentid of 7, goes to PluginInvoker unchanged.
                        switch (map.get(position)){
                            case 0:
                                PluginInvoker.onResult(1001);
                                break;
                            case 1:
                                PluginInvoker.onResult(1004);
                                break;
                            case 2:
                                PluginInvoker.onResult(1005);
                                break;
                            case 3:
                                PluginInvoker.onResult(1002);
                                break;
                            default:
                                PluginInvoker.onResult(map.get(position));
                                break;
                        }

                    }

                });
    }


    public void setHasComplete(){//加载完成
        hasComplete = true;
    }

    public boolean hasComplete(){
        return hasComplete;
    }

    /**
     * Clears the flag and drops the menu references without dismissing a popup that may still be
     * showing.
     */
    public void destroy(){
        hasComplete = false;
        navibarForwardMenuWindow = null;
        navibarForwardMenuLayout = null;
        navibarForwardMenuListView = null;
    }
}
