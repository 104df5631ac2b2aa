/*
 * Reads a logged request from the intent extras, shows its method, URL and state, and asks a
 * RequestDetailPresenter to send it again. The presenter answers through RequestCallback, and
 * results and errors both land in the same text view.
 */
package zgxt.business.developmodel.presentation.view.activity;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.widget.CustomHeaderView;

import zgxt.business.developmodel.R;
import zgxt.business.developmodel.presentation.presenter.RequestDetailPresenter;
import zgxt.business.developmodel.presentation.view.callback.RequestCallback;

/**
 * Sends a logged request again (extras request_url, request_method, request_state) and shows the formatted answer.
 */
@Route(path = "/develop2/request_detail")
public class RequestDetailActivity extends BaseAppCompatActivity implements RequestCallback {
    private TextView resultView;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_request_detail;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        CustomHeaderView headerView = findViewById(R.id.custom_header_view);
        headerView.centerTitle.setText("请求详情");
        headerView.leftIcon.setOnClickListener(v -> finish());
        String url = intent.getStringExtra("request_url");
        String method = intent.getStringExtra("request_method");
        ((TextView) findViewById(R.id.request_url)).setText(method + " " + url);
        ((TextView) findViewById(R.id.request_state)).setText(intent.getStringExtra("request_state"));
        resultView = findViewById(R.id.request_result);
        RequestDetailPresenter presenter = new RequestDetailPresenter(this);
        String[] parts = url == null ? new String[]{""} : url.split("\\?", 2);
        // Only the exact string "POST" takes this branch; any other method, or none, is sent as
        // GET with the full URL.
        if ("POST".equals(method)) {
            presenter.postMethodData(parts[0], parts);
        } else {
            presenter.getMethodData(url);
        }
    }

    @Override
    public void showResult(String data) {
        resultView.setText(data);
    }

    @Override
    public void showError(String data) {
        // Errors are shown the same way as results, replacing any earlier text.
        resultView.setText(data);
    }
}
