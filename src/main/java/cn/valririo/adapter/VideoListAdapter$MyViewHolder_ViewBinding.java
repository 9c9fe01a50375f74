/*
 * Connects VideoListAdapter.MyViewHolder to its row view by looking up img_video_temp as a
 * required ImageView and storing it in imgVideoTemp. unbind releases that reference and the
 * holder.
 */
package cn.valririo.adapter;

import air.com.zjwl.homedraw.R;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.MyViewHolder target;

  public VideoListAdapter$MyViewHolder_ViewBinding(VideoListAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.imgVideoTemp = Utils.findRequiredViewAsType(source, R.id.img_video_temp, "field 'imgVideoTemp'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoListAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVideoTemp = null;
  }
}
