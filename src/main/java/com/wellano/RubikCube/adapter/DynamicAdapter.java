/*
 * Lists videos from VideoInfoBean entries in a RecyclerView, each row built from dynamic_item with
 * a cover, title, duration and description. The tap handler is set once per holder at creation and
 * reports the position to an optional listener, then redraws every row. Each bind marks its holder
 * as not recyclable, so rows do not share holders. updateData and addData change the constructor's
 * list object in place.
 */
package com.wellano.RubikCube.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellano.RubikCube.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.RecyclerViewHolder> {

    /**
     * Position of the last tapped row, passed on to the listener.
     */
    private int currentPosition = 0;
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private OnItemClickListener onItemClickListener;

    public DynamicAdapter(Activity activity, List<VideoInfoBean> data) {
        Log.d("TAG--", "" + data.size());
        this.mActivity = activity;
        this.mList = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public DynamicAdapter.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dynamic_item, null);

        DynamicAdapter.RecyclerViewHolder recyclerViewHolder = new DynamicAdapter.RecyclerViewHolder(view);
        try {
            // Attached once per holder; the position is read at tap time, not captured at
            // creation.
            recyclerViewHolder.itemContainer.setOnClickListener((v) -> {
                currentPosition = recyclerViewHolder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {

        }

        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicAdapter.RecyclerViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A holder marked this way is not put back in the recycled pool when its row leaves the
        // screen, so scrolling inflates fresh holders instead of reusing old ones.
        holder.setIsRecyclable(false);
        Log.d("TAG---index", String.valueOf(position));
        try {
            // An empty cover address falls back to the bundled default_img image.
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.mipmap.default_img).into(holder.imageView);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageView);
            }
            holder.titleView.setText(mList.get(position).getTitle());
            holder.dataView.setText(mList.get(position).getDuration());
            holder.descView.setText(mList.get(position).getDescription());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears and refills the same list object given to the constructor; a failure is only printed
     * and may leave the list partly replaced.
     */
    public void updateData(List<VideoInfoBean> datas) {

        try {
            mList.clear();
            mList.addAll(datas);

            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends to that same list object and redraws every row.
     */
    public void addData(List<VideoInfoBean> datas) {

        mList.addAll(datas);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the views of one row; itemContainer is the tap target.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView titleView;
        private TextView dataView;
        private TextView descView;

        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.dynamic_item_img);
            titleView = view.findViewById(R.id.dynamic_item_title);
            dataView = view.findViewById(R.id.dynamic_item_data);
            descView = view.findViewById(R.id.dynamic_item_desc);
            itemContainer = view.findViewById(R.id.dynamic_item_container);

        }

    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
