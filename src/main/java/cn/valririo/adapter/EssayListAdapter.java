/*
 * Fills a RecyclerView with essay cards, each showing a cover image loaded through GlideUtil, a
 * title, a description and a creation time. setData replaces the list, and addData appends to it,
 * so addData depends on setData having supplied a list first. Each bound row carries its essay in
 * a view tag, and one shared click listener reads that tag to hand the tapped essay to the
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

import cn.valririo.bean.JiaEssayBean;
import cn.valririo.listener.OnRecyclerViewItemClickListener;
import cn.valririo.util.GlideUtil;

import java.util.List;

public class EssayListAdapter extends RecyclerView.Adapter<EssayListAdapter.MyViewHolder> {

    Context context;
    List<JiaEssayBean> list;
    OnRecyclerViewItemClickListener<JiaEssayBean> listener;

    public EssayListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<JiaEssayBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list object given to setData, so that list must accept additions, and the
     * caller's list grows too.
     */
    public void addData(List<JiaEssayBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<JiaEssayBean> listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hrjh_home_essay, null);
        return new EssayListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder vh, int i) {
        JiaEssayBean data = list.get(i);
        GlideUtil.getInstance(context).displayImage(data.first_img_url, vh.imgEssay);
        vh.txtEssayTitle.setText(data.title);
        vh.txtEssayContent.setText(data.desc);
        vh.txtEssayTime.setText(data.createdAt);

        // Stores the essay under R.id.tag_key_data, so one listener instance can serve every row
        // without capturing a position.
        vh.itemView.setTag(R.id.tag_key_data, data);
        vh.itemView.setOnClickListener(onClickListener);
    }

    /**
     * Created once per adapter; because the essay is read from the tag set at bind time, a
     * recycled row reports the essay it shows now.
     */
    private View.OnClickListener onClickListener = view -> {
        if (listener != null) {
            listener.onItemClick(view, (JiaEssayBean) view.getTag(R.id.tag_key_data));
        }
    };

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_essay)
        ImageView imgEssay;
        @BindView(R.id.txt_essay_time)
        TextView txtEssayTime;
        @BindView(R.id.txt_essay_title)
        TextView txtEssayTitle;
        @BindView(R.id.txt_essay_content)
        TextView txtEssayContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
