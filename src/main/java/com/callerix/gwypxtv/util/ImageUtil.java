/*
 * Loads images into ImageViews through Glide and draws QR codes. BannerImageLoader adapts the
 * banner library's ImageLoader so each banner page loads without disk caching and with a fixed
 * placeholder. Its static helpers start Glide from the application context, so their requests
 * follow the app's lifecycle rather than an activity's. createQrCode builds a download link from
 * AppConfig's address and the current user, then encodes it with the app icon as logo.
 */
package com.callerix.gwypxtv.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.util.AppConfig;

public class ImageUtil {
public static class BannerImageLoader extends com.youth.banner.loader.ImageLoader {
     @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        loadImage(context, path, imageView);
    }

    /**
     * DiskCacheStrategy.NONE keeps banner images off disk, so each display fetches the path again;
     * the same mipmap serves as both placeholder and error image.
     */
    public void loadImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.default_banner_880)
                .error(R.mipmap.default_banner_880)
                .into(imageView);
    }


    /**
     * 加载服务器图片
     *
     * @param url              图片网址
     * @param view             目标显示控件
     * @param defaultImageResId 默认图
     * @param errorImageResId  加载失败 显示的图片
     */
    public static void loadUrl(String url, ImageView view, int defaultImageResId, int errorImageResId) {
        // centerCrop fills the whole view and cuts off the overflow; loadUrlPlain below is the
        // same request without the crop.
        Glide.with(MyApplication.getAppContext().getApplicationContext())
                .load(url)
                .placeholder(defaultImageResId)
                .error(errorImageResId)
                .centerCrop()
                .into(view);
    }




    public static void loadCursor(ImageView view) {
        // DiskCacheStrategy.ALL caches the cursor drawable, so redrawing the focus cursor does not
        // decode it again.
        Glide.with(MyApplication.getAppContext().getApplicationContext())
                .load(R.drawable.cursor)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);

    }


    public static void loadUrlPlain(String url, ImageView view, int defaultImageResId, int errorImageResId) {
        Glide.with(MyApplication.getAppContext().getApplicationContext())
                .load(url)
                .placeholder(defaultImageResId)
                .error(errorImageResId)
                .into(view);
    }



    private static SimpleTarget emptyTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            //不做任何事
        }
    };



    public static Bitmap createQrCode(Context context, int activityId, int type) {
        Bitmap logoBitmap = BitmapFactory.decodeResource(context
                .getResources(), R.mipmap.icon, null);


        // The millisecond timestamp makes every call produce a different link and thus a different
        // code; for example, activity 12 and type 1 give
        // download?user_id=<id>&activity_id=12&type=1&timestamp=<ms>.
        String download = AppConfig.getInstance().download + "?user_id=" + MyApplication.getCurrentUserId() + "&activity_id=" + activityId + "&type=" + type + "&timestamp=" + System.currentTimeMillis();
        return new com.mylhyl.zxing.scanner.encode.QREncode.Builder(context)
                .setColor(context.getResources().getColor(R.color.black))
                .setContents(download)
                .setLogoBitmap(logoBitmap)
                .build()
                .encodeAsBitmap();
    }
}
}
