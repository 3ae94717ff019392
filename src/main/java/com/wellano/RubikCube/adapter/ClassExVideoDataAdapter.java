/*
 * Lists one exvideo_item row per VideoExtBean with a running number, the title, the duration text
 * and a button label, and marks the row at playPos as the one being studied. The marked row uses
 * the highlight color and 学习中; every other row uses the default color and 去学习. playPos changes
 * only through updateStatus. A tap calls the OnItemClickListener with the row position and
 * redraws, but does not move the mark itself. The row at position 5 is hidden while still counted
 * in getItemCount.
 */
package com.wellano.RubikCube.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellano.RubikCube.R;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

public class ClassExVideoDataAdapter extends RecyclerView.Adapter<ClassExVideoDataAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    private List<VideoExtBean> mList;
    private int currentPosition = 0;
    /**
     * Starts at 0, so the first row is marked before updateStatus is ever called.
     */
    private int playPos = 0;
    private OnItemClickListener onItemClickListener;

    public ClassExVideoDataAdapter(Activity activity, List<VideoExtBean> mlist) {
        Log.d("TAG--",mlist.size()+"");
        this.mActivity=activity;
        this.mList=mlist;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.exvideo_item, null);
        ClassExVideoDataAdapter.RecyclerViewHolder viewHolder = new ClassExVideoDataAdapter.RecyclerViewHolder(view);
        try {
            viewHolder.itemContainer.setOnClickListener(v -> {
                currentPosition = viewHolder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                    // Runs only when a listener is set; binding never resets focusability, so a
                    // tapped holder's title stays focusable on whatever row it shows next.
                    viewHolder.titleView.setFocusable(true);
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassExVideoDataAdapter.RecyclerViewHolder holder, int position) {
        Log.d("TAG---class", String.valueOf(position));
        try {
            // Position 5 gets its container set to GONE; the item is not removed, so the row after
            // it still shows 7. because the number is position + 1.
            if(position!=5){
                // Set back to VISIBLE on every other bind because holders are recycled, and one
                // last used for position 5 would otherwise stay hidden.
                holder.itemContainer.setVisibility(View.VISIBLE);
                holder.titleView.setText(mList.get(position).getTitle());
                holder.durationView.setText(mList.get(position).getDuration());
                // Example: position 0 shows 1., position 3 shows 4..
                holder.postView.setText(String.valueOf(position+1)+".");
                // Color and label are set in both branches so a recycled holder never carries the
                // mark from a row it showed before.
                if(playPos ==position){
                    holder.titleView.setTextColor(Color.parseColor("#E80A0A"));
                    holder.postView.setTextColor(Color.parseColor("#E80A0A"));
                    holder.exvideo_item_button.setText("学习中");
                }else{
                    holder.titleView.setTextColor(Color.parseColor("#333333"));
                    holder.postView.setTextColor(Color.parseColor("#333333"));
                    holder.exvideo_item_button.setText("去学习");
                }
            }else{
                holder.itemContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView durationView;
        private TextView postView;
        private TextView exvideo_item_button;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.exvideo_item_title);
            this.durationView = itemView.findViewById(R.id.exvideo_item_data);
            this.postView = itemView.findViewById(R.id.exvideo_item_post);
            this.exvideo_item_button= itemView.findViewById(R.id.exvideo_item_button);
            this.itemContainer = itemView.findViewById(R.id.exvideo_item_container);

        }


    }
    public void addData(List<VideoExtBean> mData) {
        mList.addAll(mData);
        notifyDataSetChanged();
    }

    public void updateData(List<VideoExtBean> mData) {
        mList.clear();
        mList.addAll(mData);
        notifyDataSetChanged();
    }
    /**
     * No range check: a position outside 0 to size - 1, or position 5, leaves no visible marked
     * row after the full redraw.
     */
    public void updateStatus(int position) {
        playPos =position;
        notifyDataSetChanged();
    }

}
