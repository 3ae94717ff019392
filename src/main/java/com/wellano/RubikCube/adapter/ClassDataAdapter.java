/*
 * Supplies one teaching_item row per VideoExtBean and reports taps by position to an
 * OnItemClickListener. onBindViewHolder only logs the position, so each row shows what the layout
 * itself contains, and the list contents matter only through their count. updateData and addData
 * change that count by editing the caller's list in place and redrawing every row.
 */
package com.wellano.RubikCube.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellano.RubikCube.R;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

public class ClassDataAdapter extends RecyclerView.Adapter<ClassDataAdapter.RecyclerViewHolder>{

    private Activity mActivity;
    private List<VideoExtBean> mList;
    private int currentPosition = 0;
    private OnItemClickListener onItemClickListener;
    /**
     * Stores the caller's list, not a copy; a null list throws at the size() call in the log.
     */
    public ClassDataAdapter(Activity activity, List<VideoExtBean> mlist) {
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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.teaching_item, null);
        ClassDataAdapter.RecyclerViewHolder viewHolder = new ClassDataAdapter.RecyclerViewHolder(view);
        try{
            // Reads the holder's position when tapped rather than when created, so recycled
            // holders report their current row; NO_POSITION (-1) is passed on unchanged.
            viewHolder.itemContainer.setOnClickListener(v->{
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
    public void onBindViewHolder(@NonNull ClassDataAdapter.RecyclerViewHolder holder, int position) {
        Log.d("TAG---class", String.valueOf(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemContainer;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            this.itemContainer = itemView.findViewById(R.id.teaching_item_container);
        }
    }
    /**
     * If mData is the same object as mList, clear() empties both and addAll has nothing to add.
     */
    public void updateData(List<VideoExtBean> mData) {
        mList.clear();
        mList.addAll(mData);
        notifyDataSetChanged();
    }
    /**
     * Appends to the end; the item count grows by mData.size().
     */
    public void addData(List<VideoExtBean> mData) {
        mList.addAll(mData);
        notifyDataSetChanged();
    }

}
