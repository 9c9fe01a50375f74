/*
 * Assigns the four views of an essay row to the holder's fields by id and expected type; each
 * lookup is given a description naming its field. unbind nulls those fields and the target
 * reference, so a second call finds no target and throws IllegalStateException.
 */
package cn.valririo.adapter;

import air.com.zjwl.homedraw.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EssayListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private EssayListAdapter.MyViewHolder target;

  public EssayListAdapter$MyViewHolder_ViewBinding(EssayListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.imgEssay = Utils.findRequiredViewAsType(source, R.id.img_essay, "field 'imgEssay'", ImageView.class);
    target.txtEssayTime = Utils.findRequiredViewAsType(source, R.id.txt_essay_time, "field 'txtEssayTime'", TextView.class);
    target.txtEssayTitle = Utils.findRequiredViewAsType(source, R.id.txt_essay_title, "field 'txtEssayTitle'", TextView.class);
    target.txtEssayContent = Utils.findRequiredViewAsType(source, R.id.txt_essay_content, "field 'txtEssayContent'", TextView.class);
  }

  @Override
  public void unbind() {
    EssayListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgEssay = null;
    target.txtEssayTime = null;
    target.txtEssayTitle = null;
    target.txtEssayContent = null;
  }
}
