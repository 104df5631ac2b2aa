/*
 * Base activity for live screens: it sets up the status bar on create and, below API 21, shows a
 * dialog whose positive button finishes the activity. Subclasses call setStatusBarVisible to size
 * a placeholder view to the status bar height on first use. They use the two sizing helpers to
 * resize children of a RelativeLayout, and any failure there is only printed.
 */
package service.live.ui;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import service.live.R;

public class LiveBaseActivity extends AppCompatActivity {

    /**
     * Set only after the placeholder has been found and sized, so a lookup that throws leaves it
     * false and the next call retries.
     */
    boolean statusBarAdded = false;
    public  View statusBar;

    private AlertDialog alertDialog = null;
    private AlertDialog.Builder dialogBuilder = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.setupStatusBar(this);
        // Below API 21 a message dialog is shown, and its positive button finishes the activity.
        if(Build.VERSION.SDK_INT<21){
            dialogBuilder = new AlertDialog.Builder(this);
            alertDialog = dialogBuilder.setMessage(R.string.small_2_android_5_0).
                    setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }).create();
            alertDialog.show();
        }
    }

    /**
     * The first call looks up the placeholder, gives it full width, the status bar height and a
     * black background, then recurses once. The recursive call finds statusBar set and only
     * switches between VISIBLE and GONE, and GONE also removes the view from layout.
     */
    public  void   setStatusBarVisible(boolean isVisble){
        try{
            if(statusBar!=null){
                statusBar.setVisibility(isVisble ? View.VISIBLE : View.GONE);
            }else{
                if(statusBarAdded){
                    return;
                }else{
                    statusBar =  findViewById(R.id.statubar_hoder);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getStatusBarHeight(this));
                    statusBar.setBackground(ContextCompat.getDrawable(this,R.color.black));
                    statusBar.setLayoutParams(params);
                    statusBarAdded = true;
                    setStatusBarVisible(isVisble);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void  setViewSize(int w,int h,View view){
        try {
            // The cast assumes the view's parent is a RelativeLayout; a different params type or
            // none throws, the exception is printed and the view is left unchanged.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = h;
            layoutParams.width = w;
            view.setLayoutParams(layoutParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void  setViewSizeAndRule(int w, int h, View view,int rule){
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = h;
            layoutParams.width = w;
            // addRule changes the view's existing params object, so rules from earlier calls stay
            // in effect.
            layoutParams.addRule(rule);
            view.setLayoutParams(layoutParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



}
