/*
 * Lists teaching videos, each with a cover image, a title and a duration text. Each holder gets
 * its tap listener once, in onCreateViewHolder. A tap stores the holder's position in
 * currentPosition, reports it to the listener if one is set, and redraws every row. updateData and
 * addData change the list passed to the constructor in place, then redraw.
 */
package com.wellano.RubikCube.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellano.RubikCube.R;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

public class TeachingListDataAdapter extends RecyclerView.Adapter<TeachingListDataAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    private Context mContext;
    private List<VideoExtBean> mList;
    private int currentPosition = 0;
    private OnItemClickListener onItemClickListener;

    /**
     * Keeps the list by reference, so later updateData and addData calls change the caller's list.
     * data must not be null, because its size is logged first.
     */
    public TeachingListDataAdapter(Activity activity, Context context, List<VideoExtBean> data) {
        Log.d("TAG--",data.size()+"");
        this.mActivity = activity;
        this.mContext = context;
        this.mList = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public TeachingListDataAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.teaching_list,null);
        TeachingListDataAdapter.RecyclerViewHolder viewHolder = new TeachingListDataAdapter.RecyclerViewHolder(view);
        // If the layout has no container view, setting the listener throws, the exception is
        // caught, and the holder is returned with no tap handling.
        try {
            viewHolder.itemContainer.setOnClickListener(v -> {
                // getAdapterPosition is read at tap time and can return RecyclerView.NO_POSITION
                // while an update is pending. That value is passed on to the listener as it is.
                currentPosition = viewHolder.getAdapterPosition();
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(currentPosition);
                notifyDataSetChanged();
            });
        }catch (Exception e){
            e.printStackTrace();
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final TeachingListDataAdapter.RecyclerViewHolder holder, int position) {
        Log.d("TAG---class", String.valueOf(position));
        try {
            // A null or empty cover URL shows the bundled no_cover image instead.
            if(TextUtils.isEmpty(mList.get(position).getCoverImage())){
                Glide.with(mActivity).load(R.mipmap.no_cover).into(holder.imageView);
            }else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageView);
            }
            holder.titleView.setText(mList.get(position).getTitle());
            holder.duration.setText(mList.get(position).getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clears the list and then copies data into it. If data is the same list object, it is already
     * empty by the time addAll runs.
     */
    public void updateData(List<VideoExtBean> data) {
        mList.clear();
        mList.addAll(data);

        notifyDataSetChanged();
    }
    /**
     * Appends to the list and then redraws every row, not only the added range.
     */
    public void addData(List<VideoExtBean> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }



    public interface OnItemClickListener {
        void onItemClick(int positon);
    }

    /**
     * Finds the row's image, title, duration and container views once per holder.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView titleView;
        private TextView duration;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.teaching_list_img);
            titleView = view.findViewById(R.id.teaching_list_title);
            duration = view.findViewById(R.id.teaching_list_duration);
            itemContainer = view.findViewById(R.id.teaching_list_container);
        }
    }


}
