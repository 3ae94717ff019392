/*
 * Lists recharge products as cards, with one card highlighted at a time. Each holder gets its tap
 * listener once, when it is created. A tap stores the holder's position in currentPosition, tells
 * the listener and redraws every row. onBindViewHolder then gives the row at currentPosition the
 * selected background and tag drawable, and gives all other rows the plain ones. Because
 * currentPosition starts at 0, the first card is highlighted until another is tapped.
 */
package com.wellano.RubikCube.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellano.RubikCube.R;
import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class RechageProductDataAdapter extends RecyclerView.Adapter<RechageProductDataAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    private List<RechageBean> mList;
    /**
     * Index of the highlighted card. It starts at 0, and updateData keeps it at the same index.
     */
    private int currentPosition = 0;
    private OnItemClickListener onItemClickListener;

    private String type;

    /**
     * Keeps the caller's list itself, so updateData clears and refills that same list.
     */
    public RechageProductDataAdapter(Activity context, List<RechageBean> data) {
        Log.d("TAG--",data.size()+"");
        this.mActivity = context;
        this.mList = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RechageProductDataAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.rechage_item,null);
        RechageProductDataAdapter.RecyclerViewHolder viewHolder = new RechageProductDataAdapter.RecyclerViewHolder(view);
        // The position is read at tap time, so it follows whichever row the holder is bound to at
        // that moment.
        viewHolder.itemContainer.setOnClickListener(v -> {
            currentPosition = viewHolder.getAdapterPosition();
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(currentPosition);
            notifyDataSetChanged();
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RechageProductDataAdapter.RecyclerViewHolder holder, int position) {
        // While this flag is off, RecyclerView does not put the holder back in its pool for reuse
        // at other positions.
        holder.setIsRecyclable(false);
        Log.d("TAG---", String.valueOf(position));
        try {
            if (currentPosition == position) {
                holder.titleView.setText(mList.get(position).getName());
                holder.priceView.setText("¥" + mList.get(position).getPrice());
                holder.salePriceView.setText("¥" + mList.get(position).getSalePrice());
                holder.tags.setText(mList.get(position).getDescription());
                // setFlags replaces all of the paint's flags with strike-through and anti-alias,
                // so the list price shows crossed out next to the sale price.
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // The top badge is set only when the highlighted card is row 0. The unselected
                // branch never touches it, so it keeps whatever visibility it had.
                if (position==0) {
                    holder.top.setVisibility(View.VISIBLE);
                }else {
                    holder.top.setVisibility(View.GONE);
                }
                holder.itemContainer.setBackgroundResource(R.drawable.background_rechage_circle_selected);//在代码中设置选中之后的背景和字体颜色
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text_one));
                holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text_two));
                holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text));
                holder.tags.setTextColor(mActivity.getResources().getColor(R.color.color_FFFFFF));
                holder.tags.setBackgroundResource(R.drawable.bg_rechage_btn_n);


            } else {
                holder.titleView.setText(mList.get(position).getName());
                holder.priceView.setText("¥" + mList.get(position).getPrice());
                holder.salePriceView.setText("¥" + mList.get(position).getSalePrice());
                holder.tags.setText(mList.get(position).getDescription());
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                // Text colors are the same in both branches, so only the card background and the
                // tag background mark which card is selected.
                holder.itemContainer.setBackgroundResource(R.drawable.background_rechage_circle);

// 在代码中设置未选中之后的背景和字体颜色
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text_one));
                holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text_two));
                holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text));
                holder.tags.setTextColor(mActivity.getResources().getColor(R.color.color_FFFFFF));
                holder.tags.setBackgroundResource(R.drawable.bg_rechage_btn_s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Refills the shared list and leaves currentPosition unchanged.
     */
    public void updateData(List<RechageBean> data) {
        mList.clear();
        mList.addAll(data);

        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemClick(int positon);
    }

    /**
     * Finds the card's five text and container views once, when the holder is created.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView priceView;
        private TextView salePriceView;
        private TextView tags;
        private TextView top;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.rechage_item_title);
            priceView = view.findViewById(R.id.rechage_item_price);
            salePriceView = view.findViewById(R.id.rechage_item_sale_price);
            tags = view.findViewById(R.id.rechage_item_tags);
            top = view.findViewById(R.id.rechage_item_top);
            itemContainer = view.findViewById(R.id.rechage_item_container);
        }
    }
}
