/*
 * Decodes the picked image while the layout is built, shows it, and crops it when the confirm text
 * is tapped. The crop keeps the largest centred region with the asked ratio and scales it to the
 * asked size. It then writes the result as a JPEG in the cache directory and returns its file Uri
 * with RESULT_OK. Any failure shows a toast and finishes without a result.
 */
package zgxt.business.usercenter.invite.presentation.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import component.toolkit.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import uniform.custom.activity.BaseAppCompatActivity;

/**
 * Crops the picked photo (the intent's data) to the centre part of the asked width:height ratio, scaled to width x
 * height; the cropped file's Uri is the result.
 */
public class CropActivity extends BaseAppCompatActivity {
    private Bitmap source;

    @Override
    protected Object getContentLayout() {
        FrameLayout root = new FrameLayout(this);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(preview);
        TextView confirm = new TextView(this);
        confirm.setText("确定");
        confirm.setTextSize(18);
        confirm.setPadding(40, 40, 40, 40);
        confirm.setOnClickListener(v -> crop());
        root.addView(confirm, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        // A missing data Uri or an unreadable image is caught here and leaves source null. The
        // screen still opens, and crop then reports the problem.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            source = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        preview.setImageBitmap(source);
        return root;
    }

    private void crop() {
        if (source == null) {
            ToastUtils.t("图片出现问题,请重试");
            finish();
            return;
        }
        // Without extras, the source's own size is used, so the whole image is kept at its own
        // size.
        int width = getIntent().getIntExtra("width", source.getWidth());
        int height = getIntent().getIntExtra("height", source.getHeight());
        // The width is bounded by both sides of the source. Example: for a 4000x3000 source asked
        // for 600x200, 3000*600/200 = 9000 exceeds 4000, so w = 4000 and h = 4000*200/600 = 1333,
        // taken from top (3000-1333)/2 = 833.
        int w = Math.min(source.getWidth(), source.getHeight() * width / height);
        int h = w * height / width;
        Bitmap part = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        // The timestamp in the name gives each crop its own file.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createScaledBitmap(part, width, height, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The result is set only after compress has run. If writing throws, the toast shows
            // and the result stays unset.
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            ToastUtils.t("图片出现问题,请重试");
        }
        finish();
    }
}
