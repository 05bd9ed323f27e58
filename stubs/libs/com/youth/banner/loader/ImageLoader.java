// Small stand-in for the Banner 1.4.x image loader (com.youth.banner), written for this project.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads one banner picture (path is a URL, resource id, file ...) into the given ImageView. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
