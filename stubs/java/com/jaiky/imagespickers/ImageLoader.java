// Stand-in for the image picker's loader hook (com.jaiky.imagespickers): the app's image library draws the
// picker's thumbnails.
package com.jaiky.imagespickers;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
