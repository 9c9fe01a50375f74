/*
 * Lists house projects in a RecyclerView as a floor-plan thumbnail with a caption of village and
 * building number. Before the thumbnail is requested through ViewUtils, an http address is
 * switched to https, then a fixed path suffix and a fallback drawable are added. As in the essay
 * list, the bound house is stored in the row's tag, so one shared listener can pass it to the
 * registered item listener.
 */
package cn.valririo.adapter;

import air.com.zjwl.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.Utils;
import cn.valririo.common.ViewUtils;
import cn.valririo.listener.OnRecyclerViewItemClickListener;

import java.util.List;

public class HomeProjectAdapter extends RecyclerView.Adapter<HomeProjectAdapter.MyViewHolder> {
    Context context;
    List<MJHouseBean> houseList;
    OnRecyclerViewItemClickListener<MJHouseBean> listener;

    public HomeProjectAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MJHouseBean> houseList) {
        this.houseList = houseList;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<MJHouseBean> listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hrjh_home_project, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder vh, int i) {
        // Sets the caption width to 120dp on every bind, converted to pixels for the screen
        // density; at density 2 that is 240px.
        vh.txtProjectName.getLayoutParams().width = Utils.dip2px(context, 120.0F);
        MJHouseBean mjHouseBean = houseList.get(i);
        String thumbUrl = mjHouseBean.thumbUrl;
        // Only an http address is turned into https; an empty one is left to the default image.
        if (thumbUrl != null && thumbUrl.startsWith("http:")) {
            thumbUrl = new StringBuilder(thumbUrl).insert(4, "s").toString();
        }

        ViewUtils.getInstance().setContent(vh.imgFloorPlan, thumbUrl + "164/128/185386/F5F5F5", R.drawable.jia_hosue_deflaut);
        // Village and building number are joined by one space, so "A" and "3" give "A 3".
        vh.txtProjectName.setText(String.format("%s %s", mjHouseBean.getVillage(), mjHouseBean.getBuildingNo()));

        vh.itemView.setTag(R.id.tag_key_data, mjHouseBean);
        vh.itemView.setOnClickListener(onClickListener);
    }

    /**
     * Shared by all rows; the house comes from the tag set at bind time, so a recycled row reports
     * the house it currently shows.
     */
    private View.OnClickListener onClickListener = view -> {
        if (listener != null) {
            listener.onItemClick(view, ((MJHouseBean) view.getTag(R.id.tag_key_data)));
        }
    };

    @Override
    public int getItemCount() {
        return houseList == null ? 0 : houseList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_floor_plan)
        ImageView imgFloorPlan;
        @BindView(R.id.txt_project_name)
        TextView txtProjectName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
