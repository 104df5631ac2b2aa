/*
 * Non-cancelable loading dialog on the TransparentDialog theme that shows a frame animation above
 * a text line. The constructor inflates loading_gif_layout and sets anim_loading_gif as the image
 * background; show starts that animation once the dialog is up, and dismiss stops it.
 */
package uniform.custom.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import uniform.custom.R;

public class LoadingDialog extends Dialog {

    private ImageView loading_gif_layout_img;
    private TextView loading_gif_layout_tv;
    private AnimationDrawable ad;

    public LoadingDialog(Context context) {
        super(context, R.style.TransparentDialog);
        // The back key and outside taps do not close it; only dismiss() does.
        setCancelable(false);
        setContentView(R.layout.loading_gif_layout);
        init();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (ad != null && ad.isRunning()) {
            ad.stop();
        }
    }

    @Override
    public void show() {
        super.show();
        if (ad != null) {
            ad.start();
        }
    }

    public void setMessage(String content) {
        loading_gif_layout_tv.setText(content);
    }

    private void init() {
        loading_gif_layout_img = (ImageView) findViewById(R.id.loading_gif_layout_iv);
        loading_gif_layout_tv = (TextView) findViewById(R.id.loading_gif_layout_tv);
        loading_gif_layout_img.setBackgroundResource(R.drawable.anim_loading_gif);
        // The cast requires anim_loading_gif to be an animation drawable, otherwise construction
        // fails.
        ad = (AnimationDrawable) loading_gif_layout_img.getBackground();
    }
}
