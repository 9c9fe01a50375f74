/*
 * ButterKnife binding that fills MyViewHolder's image and title fields from the item view by id.
 * It throws if a view is missing or of the wrong type, and unbind clears both fields.
 */
package cn.valririo.adapter;

import air.com.zjwl.homedraw.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DesignSketchListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DesignSketchListAdapter.MyViewHolder target;

  public DesignSketchListAdapter$MyViewHolder_ViewBinding(DesignSketchListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.imgImageTemp = Utils.findRequiredViewAsType(source, R.id.img_image_temp, "field 'imgImageTemp'", ImageView.class);
    target.txtImageTitle = Utils.findRequiredViewAsType(source, R.id.txt_image_title, "field 'txtImageTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DesignSketchListAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgImageTemp = null;
    target.txtImageTitle = null;
  }
}
