/*
 * RecyclerView adapter that shows design-sketch images with titles in square cells of a fixed
 * width, reporting image clicks with their bean. setData replaces the list and addData appends to
 * it; both refresh the whole view.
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

import cn.valririo.bean.JiaBannerBean;
import cn.valririo.listener.OnRecyclerViewItemClickListener;
import cn.valririo.util.GlideUtil;

import java.util.List;

public class DesignSketchListAdapter extends RecyclerView.Adapter<DesignSketchListAdapter.MyViewHolder> {

    List<JiaBannerBean> list;
    Context context;
    int width;
    OnRecyclerViewItemClickListener<JiaBannerBean> listener;

    public DesignSketchListAdapter(Context context, int width) {
        this.context = context;
        this.width = width;
    }

    public void setData(List<JiaBannerBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list from setData, which must have been called first with a list that can
     * grow.
     */
    public void addData(List<JiaBannerBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置图片点击监听，数据通过 setTag 传递
     *
     * @param clickListener
     */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<JiaBannerBean> clickListener) {
        this.listener = clickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the layout params of the item's root element.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hrjh_home_design_sketch, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final JiaBannerBean temp = list.get(position);

        GlideUtil.getInstance(context).displayImage(temp.imgSrc, holder.imgImageTemp);
        holder.txtImageTitle.setText(temp.desc);

        // Width and height both take the constructor width, so each image is square.
        holder.imgImageTemp.getLayoutParams().width = width;
        holder.imgImageTemp.getLayoutParams().height = width;


        // The bean is stored on the view and read back on click, so the listener gets the bean
        // currently bound to that view after recycling.
        holder.imgImageTemp.setTag(R.id.tag_key_data, temp);
        holder.imgImageTemp.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(view, (JiaBannerBean) view.getTag(R.id.tag_key_data));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setData the list is null and the count is 0.
        return list == null ? 0 : list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_image_temp)
        ImageView imgImageTemp;
        @BindView(R.id.txt_image_title)
        TextView txtImageTitle;

        /**
         * ButterKnife fills the annotated fields through
         * DesignSketchListAdapter$MyViewHolder_ViewBinding, so they must stay non-private.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            // 绑定holder里的控件
            ButterKnife.bind(this, itemView);
        }
    }
}
