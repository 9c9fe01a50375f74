/*
 * Assigns the floor-plan image and the project name view of a project row to the holder by id and
 * type, naming each field in its lookup. unbind clears both fields and the target, and throws
 * IllegalStateException if called again.
 */
package cn.valririo.adapter;

import air.com.zjwl.homedraw.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeProjectAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HomeProjectAdapter.MyViewHolder target;

  public HomeProjectAdapter$MyViewHolder_ViewBinding(HomeProjectAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.imgFloorPlan = Utils.findRequiredViewAsType(source, R.id.img_floor_plan, "field 'imgFloorPlan'", ImageView.class);
    target.txtProjectName = Utils.findRequiredViewAsType(source, R.id.txt_project_name, "field 'txtProjectName'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeProjectAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFloorPlan = null;
    target.txtProjectName = null;
  }
}
