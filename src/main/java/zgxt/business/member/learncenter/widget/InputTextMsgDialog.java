/*
 * Bottom-anchored dialog that collects a short text message with a live character counter and
 * passes the trimmed text to an OnTextSendListener. The constructor builds the views and wires
 * their listeners, then sizes the window, and callers set the hint, title, limit and listener
 * afterwards. Text is sent from the confirm button or the keyboard's done action, and each path
 * rejects empty or over-limit input with a toast. keyboardHeight is shared by the layout listener
 * and dismiss: the dialog closes itself when the keyboard goes from shown to hidden, and dismiss
 * clears that record.
 */
package zgxt.business.member.learncenter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import zgxt.business.member.R;

public class InputTextMsgDialog extends AppCompatDialog {
    public EditText editText;
    private int keyboardHeight = 0;
    private InputMethodManager inputMethodManager;
    private ImageView closeButton;
    private TextView confirmButton;
    private TextView titleText;

    private OnTextSendListener sendListener;
    private TextView countText;
    private Context context;
    /**
     * Default limit of 200 characters. The counter and both send paths compare against it, and
     * setMaxLength replaces it.
     */
    private int maxLength = 200 ;

    /**
     * initViews must run before initWindow and before any setter, because the setters use the
     * views it looks up.
     */
    public InputTextMsgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        initViews();
        initWindow();
    }

    @SuppressLint("SetTextI18n")
    public void setMaxLength(int length) {
        // Resets the label to zero over the new limit, for example "0/140", even if the field
        // already holds text. The next edit rewrites it.
        this.maxLength = length;
        countText.setText("0/" + length);
    }

    public void setInputHint(String hint) {
        editText.setHint(hint);
    }

    public void setTitleText(String str) {
        titleText.setText(str);
    }

    private void initViews() {
        setContentView(R.layout.dialog_input_text_msg);
        editText = findViewById(R.id.et_input_message);
        titleText = findViewById(R.id.tvTitle);
        editText.requestFocus();
        countText = findViewById(R.id.tv_test);
        closeButton = findViewById(R.id.ivClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ConstraintLayout inputLayout = findViewById(R.id.constraintLayout_inputdlg_view);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw, untrimmed characters. With limit 200, 201 characters turn the
                // counter red, while 200 keeps it grey.
                countText.setText(s.length() + "/" + maxLength);
                if (s.length() > maxLength) {
                    countText.setTextColor(context.getResources().getColor(R.color.dot_red));
                } else {
                    countText.setTextColor(context.getResources().getColor(R.color.color_D1D1D1));
                }
            }
        });
        confirmButton = findViewById(R.id.confrim_btn);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();
                // Compares the trimmed length. With limit 200, 199 characters plus two trailing
                // spaces pass here even though the counter shows 201 in red.
                if (content.length() > maxLength) {
                    Toast.makeText(context, "超过最大字数限制", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!TextUtils.isEmpty(content)) {
                    // setOnTextSendListener must be called before a send, since sendListener is
                    // used without a null check.
                    sendListener.onTextSend(content);
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    editText.setText("");
                    dismiss();
                } else {
                    Toast.makeText(context, getContext().getResources().getText(R.string.learn_please_input_words), Toast.LENGTH_LONG).show();
                }
                // Runs on both branches, so whitespace-only input that only produces a toast is
                // also wiped from the field.
                editText.setText(null);
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case KeyEvent.KEYCODE_BACK:
                        dismiss();
                        return false;
                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:
                        // Unlike the confirm button, this checks the untrimmed length, so trailing
                        // spaces can push input over the limit here. The field is also not cleared
                        // after a send on this path.
                        if (editText.getText().length() > maxLength) {
                            Toast.makeText(context, "超过最大字数限制", Toast.LENGTH_LONG).show();
                            return true;
                        }
                        String content = editText.getText().toString().trim();
                        if (!TextUtils.isEmpty(content)) {
                            sendListener.onTextSend(content);
                            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                            dismiss();
                        } else {
                            Toast.makeText(context, getContext().getResources().getText(R.string.learn_please_input_words), Toast.LENGTH_LONG).show();
                        }
                        // Consumes the action in every listed case, including rejected input, so
                        // no default editor handling follows.
                        return true;
                }
                return false;
            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("My test", "onKey " + event.getCharacters());
                return false;
            }
        });
        inputLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Root view height minus the visible frame's bottom edge, which is positive while
                // the soft keyboard shrinks the visible frame. For example, root 2000 px with
                // visible bottom 1200 gives 800; once the keyboard closes and the bottom returns
                // to 2000, the difference is 0.
                int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                // keyboard was shown and is now hidden
                if (heightDiff <= 0 && keyboardHeight > 0) {
                    dismiss();
                }
                // Stored after the check so the next layout change compares against this one. A
                // first layout with the keyboard still closed sees keyboardHeight 0 and does not
                // dismiss.
                keyboardHeight = heightDiff;
            }
        });
        inputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                dismiss();
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back press acts, and repeats from a held key are ignored.
                // Returning false still lets the dialog's default back handling run.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                    dismiss();
                }
                return false;
            }
        });
    }

    private void initWindow() {
        // Anchors the dialog to the bottom edge at full width and content height.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        setCancelable(true);
        // Asks for the soft keyboard to show when the window gains focus, which gives the layout
        // listener a keyboard height to track.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void setOnTextSendListener(OnTextSendListener listener) {
        sendListener = listener;
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after each dismiss so a later show starts with no recorded keyboard, and its
        // first layout cannot trigger a dismissal.
        keyboardHeight = 0;
    }

    @Override
    public void show() {
        super.show();
    }
}
