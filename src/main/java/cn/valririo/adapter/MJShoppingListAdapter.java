/*
 * Shows a fixed list of four purchase records built in the constructor. Each row shows name,
 * address, date, price and pers as stored, the design fee with a suffix, and one of four bundled
 * images chosen by position. No method adds or removes records after initData, so getCount always
 * returns four.
 */
package cn.valririo.adapter;

import air.com.zjwl.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valririo.bean.MJShoppingBean;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.toolkit.BaseActivity;

import java.util.ArrayList;

public class MJShoppingListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Rows take images by position modulo the array length, so they cycle: position 5 would give
     * index 1 and show house_paper_02.
     */
    private int[] mShoppingImg = {
            R.drawable.house_paper_01,
            R.drawable.house_paper_02,
            R.drawable.house_paper_03,
            R.drawable.house_paper_04
    };

    /**
     * Filled once by initData; getItem and getView index it directly, with no bounds check beyond
     * the list's own.
     */
    private ArrayList<MJShoppingBean> mList;
    private BaseActivity activity;

    public MJShoppingListAdapter(BaseActivity activity) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = new ArrayList<>();
        this.activity = activity;
        initData();
    }

    /**
     * Every field is stored as text, so price, design and pers are shown exactly as written here,
     * with no number formatting.
     */
    private void initData(){
        MJShoppingBean item_01 = new MJShoppingBean();
        item_01.name = "张先生";
        item_01.addr = "北京";
        item_01.date = "2017-08-10 15:14:20";
        item_01.price = "199";
        item_01.design = "50";
        item_01.pers = "20";
        mList.add(item_01);

        MJShoppingBean item_02 = new MJShoppingBean();
        item_02.name = "陈先生";
        item_02.addr = "沈阳";
        item_02.date = "2017-05-23 11:33:22";
        item_02.price = "1088";
        item_02.design = "398";
        item_02.pers = "4";
        mList.add(item_02);

        MJShoppingBean item_03 = new MJShoppingBean();
        item_03.name = "谭先生";
        item_03.addr = "北京";
        item_03.date = "2017-09-14 16:05:13";
        item_03.price = "999";
        item_03.design = "188";
        item_03.pers = "6";
        mList.add(item_03);

        MJShoppingBean item_04 = new MJShoppingBean();
        item_04.name = "耿先生";
        item_04.addr = "成都";
        item_04.date = "2017-08-20 25:44:40";
        item_04.price = "189";
        item_04.design = "59";
        item_04.pers = "20";
        mList.add(item_04);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ShoppingViewHolder holder;
        // The views are inflated and looked up only when no recycled row is given; otherwise the
        // holder comes from the view tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.shopping_item, viewGroup, false);
            holder = new ShoppingViewHolder();

            ViewUtils.getInstance().viewInject(activity,holder);
            holder.shopping_img = view.findViewById(R.id.shopping_img);
            holder.user_name = view.findViewById(R.id.user_name);
            holder.user_addr = view.findViewById(R.id.user_addr);
            holder.shopping_date = view.findViewById(R.id.shopping_date);
            holder.shopping_price = view.findViewById(R.id.shopping_price);
            holder.shopping_per = view.findViewById(R.id.shopping_per);
            holder.shopping_design = view.findViewById(R.id.shopping_design);

            view.setTag(holder);
        } else {
            holder = (ShoppingViewHolder) view.getTag();
        }

        MJShoppingBean data = mList.get(i);
        int index = i % mShoppingImg.length;

        holder.shopping_img.setImageResource(mShoppingImg[index]);
        holder.user_name.setText(data.name);
        holder.user_addr.setText(data.addr);
        holder.shopping_date.setText(data.date);
        holder.shopping_price.setText(data.price);
        holder.shopping_per.setText(data.pers);

        // Example: design 50 is shown as 50元设计, while price and pers are shown without a suffix.
        String design = data.design + "元设计";
        holder.shopping_design.setText(design);

        return view;
    }

    class ShoppingViewHolder implements UnMixable {
        ImageView shopping_img;
        TextView user_name;
        TextView user_addr;
        TextView shopping_date;
        TextView shopping_price;
        TextView shopping_per;
        TextView shopping_design;
    }
}
