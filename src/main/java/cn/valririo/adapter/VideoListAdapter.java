/*
 * Shows video cover images from JiaVideoBean items, one ImageView per row, bound through
 * ButterKnife. setData replaces the list and addData appends to it; both refresh every row.
 * Tapping a cover passes that cover's bean to the item click listener, which is read at tap time.
 */
package cn.valririo.adapter;

import air.com.zjwl.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valririo.bean.JiaVideoBean;
import cn.valririo.common.Utils;
import cn.valririo.listener.OnRecyclerViewItemClickListener;
import cn.valririo.util.GlideUtil;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyViewHolder> {

    private Context context;
    private OnRecyclerViewItemClickListener<JiaVideoBean> listener;
    private List<JiaVideoBean> mList;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<JiaVideoBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list held from setData, which is the caller's own list. setData must
     * therefore have run first, with a modifiable list.
     */
    public void addData(List<JiaVideoBean> list) {
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<JiaVideoBean> listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_hrjh_home_video, null);
        return new MyViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        JiaVideoBean bean = mList.get(i);

        GlideUtil.getInstance(context).displayImage(bean.getCoverImg(), myViewHolder.imgVideoTemp);
        // Width and height are fixed at 105 by 149 dp, converted to pixels, on every bind,
        // whatever size the layout itself gives.
        myViewHolder.imgVideoTemp.getLayoutParams().width = Utils.dip2px(context, 105);
        myViewHolder.imgVideoTemp.getLayoutParams().height = Utils.dip2px(context, 149);

        // The bean is stored on the view under tag_key_data, so the click handler reads the bean
        // from the current bind rather than the one the recycled holder first showed.
        myViewHolder.imgVideoTemp.setTag(R.id.tag_key_data, bean);
        myViewHolder.imgVideoTemp.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(view, (JiaVideoBean) view.getTag(R.id.tag_key_data));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_video_temp)
        ImageView imgVideoTemp;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills imgVideoTemp through the matching binding class. This must happen before
            // onBindViewHolder touches the field.
            ButterKnife.bind(this, itemView);
        }
    }
}
