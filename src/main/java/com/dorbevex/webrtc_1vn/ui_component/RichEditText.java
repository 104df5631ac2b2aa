/*
 * EditText that, on each text change, runs an image-change listener over the text, passes the
 * change to the superclass and then notifies its ITextChange listener. setFilter installs a length
 * check that builds the text an edit would produce and asks ChatFormatUtil whether it is valid; an
 * edit that fails is dropped whole.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dorbevex.webrtc_1vn.utils.ChatFormatUtil;

/**
 * 输入框自定义相关
 */
public class RichEditText extends AppCompatEditText {

    private EditTextImageChangeListener ticl;
    public ITextChange iTextChange;

    public interface ITextChange {
        void onTextChanged();
    }

    public RichEditText(Context context) {
        super(context);
        init();
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ticl = new EditTextImageChangeListener();
    }

    /**
     * setFilters replaces every existing filter, including any set in XML, with this single check.
     */
    public void setFilter(int length) {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new EditInputFilter(length);
        this.setFilters(filters);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // The null check guards calls that can arrive from the superclass constructor before init
        // has created the listener.
        if (ticl != null) {
            ticl.onChange(getResources(), text, getContext());
        }
        super.onTextChanged(text, getSelectionStart(), lengthBefore, lengthAfter);

        if (iTextChange != null) {
            iTextChange.onTextChanged();
        }
    }

    /**
     * 限制输入框字符长度
     */
    private class EditInputFilter implements InputFilter {
        private int number;

        public EditInputFilter(int number) {
            this.number = number;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            String oldString = dest.toString();
            String newString = source.toString();
            // Builds the text the edit would produce: with dest "abc", source "X" and dstart =
            // dend = 1, getString is "aXbc".
            String getString = oldString.substring(0, dstart) + newString.substring(start, end) + oldString.substring(dend, oldString.length());
            boolean isLenghtValid = ChatFormatUtil.IsChatLenghtValid(getString, number);


            // Returning source keeps the edit unchanged; returning "" drops all of it, so an
            // oversized paste is rejected rather than trimmed.
            if (isLenghtValid) {
                return source;
            } else {
                return "";
            }
        }
    }
}
