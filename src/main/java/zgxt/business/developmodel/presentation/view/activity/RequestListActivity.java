/*
 * Lists recent request log entries in a single-column RecyclerView. handleIntent sets up the
 * header and an adapter over an empty list, then calls RequestLogReader.readRecentEntries(60) on
 * an IO thread. updateHandler, bound to the main thread, later passes that list to the adapter.
 * Pull-to-refresh and load-more are switched off, so the list is filled once each time the screen
 * opens.
 */
package zgxt.business.developmodel.presentation.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import component.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.widget.CustomHeaderView;
import uniform.custom.widget.swiperefresh.SwipeToLoadLayout;

import zgxt.business.developmodel.R;
import zgxt.business.developmodel.data.model.RequestListEntity;
import zgxt.business.developmodel.presentation.view.adapter.RequestListAdapter;
import zgxt.business.developmodel.presentation.view.requestlog.RequestLogReader;

@Route(path = "/develop1/request_list")
public class RequestListActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private CustomHeaderView headerView;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private RequestListAdapter requestListAdapter;
    private List<RequestListEntity> adapterData;
    /**
     * Written on the IO thread and read by updateHandler on the main thread; it stays null until
     * the read finishes.
     */
    List<RequestListEntity> requestList;
    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replaces the adapter's initial empty list with the entries read in handleIntent.
            requestListAdapter.setData(requestList);
            super.handleMessage(msg);
        }
    };

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_request_list;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        headerView = findViewById(R.id.custom_header_view);
        headerView.centerTitle.setText("请求列表");
        headerView.leftIcon.setOnClickListener(this);
        swipeLayout = findViewById(R.id.swipeToLoadLayoutContent);
        swipeLayout.setRefreshEnabled(false);
        swipeLayout.setLoadMoreEnabled(false);
        recyclerView = findViewById(R.id.swipe_target);
        adapterData = new ArrayList<RequestListEntity>();
        // A grid with one span lays the entries out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        requestListAdapter = new RequestListAdapter(this, adapterData);
        recyclerView.setAdapter(requestListAdapter);
        ThreadManager.getInstance().createTask(new Runnable() {
            @Override
            public void run() {
                requestList = RequestLogReader.readRecentEntries(60);
                // The adapter is updated only from the handler because views must change on the
                // main thread; the message is sent 100 ms after the read completes.
                updateHandler.sendEmptyMessageDelayed(0, 100);
            }
        }).onIO().execute();
    }

    @Override
    public void onClick(View v) {
        if (v == this.headerView.leftIcon) {
            this.finish();
        }
    }
}
