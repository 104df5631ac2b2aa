/*
 * Shows logcat.txt or log.txt from the app storage directory and filters it by the search text.
 * handleIntent wires the controls and shows logcat.txt unfiltered. loadLog picks a file according
 * to isAppLog, keeps the matching lines through RequestLogReader.filterLines and stores the joined
 * text in logContent. The text reaches the screen only through updateHandler, which copies
 * logContent into logContentView 200 ms after each load.
 */
package zgxt.business.developmodel.presentation.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.FileUtils;

import zgxt.business.developmodel.R;
import zgxt.business.developmodel.presentation.view.requestlog.RequestLogReader;

@Route(path = "/develop3/check_log")
public class CheckLogActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private TextView logContentView;
    private EditText searchInput;
    private ImageView searchButton;
    private ImageView deleteButton;
    private TextView cancelButton;
    private String logContent;
    /**
     * Selects log.txt when true and logcat.txt when false. It starts as true even though the first
     * display comes from logcat.txt, so the first search reads log.txt.
     */
    private boolean isAppLog = true;
    private Button changeLogFileButton;

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it runs
     * on the main thread and shows whatever logContent holds when the message arrives.
     */
    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            logContentView.setText(logContent);
            super.handleMessage(msg);
        }
    };

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_check_log;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        logContentView = findViewById(R.id.log_content);
        searchInput = findViewById(R.id.text_search_input);
        searchButton = findViewById(R.id.header_search);
        deleteButton = findViewById(R.id.delete_btn);
        cancelButton = findViewById(R.id.cancel_btn);
        changeLogFileButton = findViewById(R.id.change_log_file);

        searchButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        changeLogFileButton.setOnClickListener(this);

        String fileAddress = FileUtils.getStorageDir(this) + "/logcat.txt";
        logContent = FileUtils.readFile(fileAddress);
        // The file is read synchronously here and shown 200 ms later through the handler.
        updateHandler.sendEmptyMessageDelayed(0, 200);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including the clear done by the delete button, re-reads and
                // re-filters the whole file on the main thread.
                loadLog();
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadLog();
                }
                // Returning false leaves the search action to the default editor handling.
                return false;
            }
        });
    }


    public void loadLog() {
        String fileAddress = "";
        if (isAppLog) {
            fileAddress = FileUtils.getStorageDir(CheckLogActivity.this) + "/log.txt";
        } else {
            fileAddress = FileUtils.getStorageDir(CheckLogActivity.this) + "/logcat.txt";
        }
        List<String> logList = RequestLogReader.filterLines(fileAddress, searchInput.getText().toString().trim());
        StringBuffer stringBuffer = new StringBuffer();
        // A null result from filterLines is treated as no matches, and the view is cleared.
        if (logList != null) {
            for (String logString : logList) {
                stringBuffer.append(logString + "\n");
            }
        }
        logContent = stringBuffer.toString();
        updateHandler.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onClick(View v) {
        if (v == this.deleteButton) {
            this.searchInput.setText("");
        } else if (v == this.searchButton) {
            loadLog();
        } else if (v == this.cancelButton) {
            this.finish();
        } else if (v == this.changeLogFileButton) {
            // Flips the file choice and reloads with the current search text, so the filter
            // carries over.
            if (isAppLog) {
                isAppLog = false;
            } else {
                isAppLog = true;
            }
            loadLog();
        }
    }
}
