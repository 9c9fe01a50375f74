package cn.valririo.holder;

import android.widget.ImageView;
import android.widget.TextView;

import cn.valririo.common.UnMixable;

/**
 * The title bar views every titled screen has; subclasses add the screen's own views by id name.
 */
public class TitleViewHolder implements UnMixable {
    public ImageView mjsdk_nav_left;
    public TextView mjsdk_head_title;
    public ImageView mjsdk_nav_right;
    public TextView mjsdk_nav_right_txt;
}
