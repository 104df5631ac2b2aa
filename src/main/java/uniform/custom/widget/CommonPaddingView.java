/*
 * FrameLayout that covers a screen with one of three children: a spinner, a network error column
 * with a retry button, or an empty column with an image and text. setViewState picks which child
 * shows and hides the whole view for the content state. Taps go to a single PaddingViewListener,
 * looked up at tap time, so it may be set after construction. The setters return this for
 * chaining.
 */
package uniform.custom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a screen's content while it cannot show: state 1 network error (tap to retry), 2 loading, 3 content (this
 * view hidden), 4 empty (image and text).
 */
public class CommonPaddingView extends FrameLayout {

    /**
     * Any value other than these four leaves the view showing with all children hidden: a blank
     * white cover.
     */
    public static final int STATE_NET_ERROR = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_CONTENT = 3;
    public static final int STATE_EMPTY = 4;

    private final ProgressBar loadingView;
    private final LinearLayout errorView;
    private final LinearLayout emptyView;
    private final ImageView emptyImage;
    private final TextView emptyText;
    private final TextView errorText;
    private PaddingViewListener listener;
    private int viewState;

    public CommonPaddingView(Context context) {
        this(context, null);
    }

    public CommonPaddingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Clickable so touches stop here and do not reach the content underneath while it is
        // covered.
        setClickable(true);
        loadingView = new ProgressBar(context);
        // The three children overlap in the frame; only visibility decides which one is seen.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorView = column(context);
        errorText = new TextView(context);
        errorText.setText("网络不给力，点击重试");
        errorText.setTextColor(Color.parseColor("#666666"));
        errorView.addView(errorText);
        Button retry = new Button(context);
        retry.setText("重新加载");
        errorView.addView(retry);
        // A tap anywhere in the error column, outside the button, reports onDisableNetViewClicked.
        errorView.setOnClickListener(v -> {
            if (listener != null) listener.onDisableNetViewClicked(v);
        });
        // The button handles its own tap, so only onNewStyleBtnClicked fires for it, never both.
        retry.setOnClickListener(v -> {
            if (listener != null) listener.onNewStyleBtnClicked(v);
        });

        emptyView = column(context);
        emptyImage = new ImageView(context);
        emptyView.addView(emptyImage);
        emptyText = new TextView(context);
        emptyText.setText("暂无内容");
        emptyText.setTextColor(Color.parseColor("#999999"));
        emptyView.addView(emptyText);
        // Starts in the content state, hidden until a screen asks for loading, error or empty.
        setViewState(STATE_CONTENT);
    }

    private LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        // Each column adds itself to this frame as it is made, filling it so its centred content
        // sits mid-screen.
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return column;
    }

    public CommonPaddingView setViewState(int state) {
        viewState = state;
        // Every child is set on each call, so switching straight from one state to another leaves
        // no earlier child showing.
        setVisibility(state == STATE_CONTENT ? GONE : VISIBLE);
        loadingView.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == STATE_NET_ERROR ? VISIBLE : GONE);
        emptyView.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
        return this;
    }

    public int getViewState() {
        return viewState;
    }

    /** Shows the content: the same as state 3. */
    public void dismiss() {
        setViewState(STATE_CONTENT);
    }

    public void hide() {
        // Same effect as dismiss: the content state.
        dismiss();
    }

    public CommonPaddingView setPaddingViewListener(PaddingViewListener listener) {
        this.listener = listener;
        return this;
    }

    public CommonPaddingView setListener(PaddingViewListener listener) {
        // Same as setPaddingViewListener; both replace the single listener.
        return setPaddingViewListener(listener);
    }

    /** Text of the network error view. */
    public CommonPaddingView setTipText(String text) {
        // Only the error view's text changes; the empty view's text is set by setEmptyText.
        errorText.setText(text);
        return this;
    }

    public void setEmptyText(int resId) {
        emptyText.setText(resId);
    }

    public void setEmptyImage(int resId) {
        emptyImage.setImageResource(resId);
    }

    public interface PaddingViewListener {
        /** The network error view was tapped. */
        void onDisableNetViewClicked(View v);

        /** The retry button was tapped. */
        void onNewStyleBtnClicked(View btn);
    }
}
