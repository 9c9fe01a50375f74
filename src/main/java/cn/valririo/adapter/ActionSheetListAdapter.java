/*
 * Shows each string of a list as one action-sheet row; the base adapter supplies the row layout
 * and holder through the two overrides.
 */
package cn.valririo.adapter;

import air.com.zjwl.homedraw.R;

import android.content.Context;
import android.widget.TextView;

import cn.valririo.common.ViewUtils;
import cn.valririo.widget.BaseAdapterViewHolder;

import java.util.List;

public class ActionSheetListAdapter extends AbstractAdapterForAddHead<String> {


    public ActionSheetListAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected int getItemViewLayout(int viewType) {
        return R.layout.item_action_sheet_dialog;
    }

    @Override
    protected BaseAdapterViewHolder<String> getItemViewHolder(int viewType) {
        return new AdapterViewHolder();
    }

    class AdapterViewHolder extends BaseAdapterViewHolder<String> {
        TextView tv_item;

        /**
         * Every row gets the same middle-row selector background, whatever its position.
         */
        @Override
        public void setData(String data, int position) {
            ViewUtils.getInstance().setContent(tv_item,data);
            tv_item.setBackgroundResource(R.drawable.actionsheet_middle_selector);

        }
    }
}
