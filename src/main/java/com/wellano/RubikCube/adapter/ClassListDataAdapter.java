/*
 * Fills a RecyclerView with one class_item row per VideoExtBean, showing the cover image, the
 * title, the up-vote count followed by 人 and the duration text. The cover string is loaded with
 * Glide, and the default_img mipmap takes its place when the string is null or has no characters.
 * Taps go to an OnItemClickListener by position and trigger a full redraw. updateData and addData
 * edit the caller's list in place.
 */
package com.wellano.RubikCube.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellano.RubikCube.R;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

public class ClassListDataAdapter extends RecyclerView.Adapter<ClassListDataAdapter.RecyclerViewHolder>{

    private Activity mActivity;
    private List<VideoExtBean> mList;
    private int currentPosition = 0;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds the passed list itself; a null list throws at mlist.size() in the log.
     */
    public ClassListDataAdapter(Activity activity, List<VideoExtBean> mlist) {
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
        // Inflated with no parent, so the root's layout_width and layout_height are not turned
        // into LayoutParams at this point.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.class_item, null);
        ClassListDataAdapter.RecyclerViewHolder viewHolder = new ClassListDataAdapter.RecyclerViewHolder(view);
        try{
            viewHolder.itemContainer.setOnClickListener(v->{
                // Taken at tap time so recycled holders report their current row; may be
                // NO_POSITION (-1), which is passed on.
                currentPosition=viewHolder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                notifyDataSetChanged();
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassListDataAdapter.RecyclerViewHolder holder, int position) {
        Log.d("TAG---class", String.valueOf(position));
        try {
            // TextUtils.isEmpty is true for both null and a zero-length string, so either case
            // shows default_img.
            if(TextUtils.isEmpty(mList.get(position).getCoverImage())){
                Glide.with(mActivity).load(R.mipmap.default_img).into(holder.imageView);
            }else{
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageView);
            }
            holder.titleView.setText(mList.get(position).getTitle());
            // E.g. an up-vote count of 250 shows as 250人.
            holder.viewsView.setText(mList.get(position).getUpVote()+"人");
            holder.duration.setText(mList.get(position).getDuration());
        } catch (Exception e) {
            // Any failure, such as a position past the list end, stops the bind midway, and later
            // fields keep the recycled holder's old text.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView viewsView;
        private TextView duration;
        private RelativeLayout itemContainer;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.class_item_img);
            this.titleView = itemView.findViewById(R.id.class_item_title);
            this.viewsView = itemView.findViewById(R.id.class_item_views);
            this.duration = itemView.findViewById(R.id.class_item_duration);
            this.itemContainer = itemView.findViewById(R.id.class_item_container);
        }


    }



    /**
     * Clears first, so passing the adapter's own list object as mData leaves it empty.
     */
    public void updateData(List<VideoExtBean> mData) {
        mList.clear();
        mList.addAll(mData);
        notifyDataSetChanged();
    }
    /**
     * Appends and redraws all rows, not just the new range.
     */
    public void addData(List<VideoExtBean> mData) {
        mList.addAll(mData);
        notifyDataSetChanged();
    }

}
