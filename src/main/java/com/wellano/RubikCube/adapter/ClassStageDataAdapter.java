/*
 * Shows one stage_item row per VideoInfoBean with a picture and one line of text taken from the
 * bean's duration field. The picture comes from GetImgUtil when it maps params2 to a nonzero
 * resource id; otherwise it is the cover image string, and if that is empty, the teach_pic1
 * mipmap. A tap passes the row position to the OnItemClickListener and redraws every row.
 * updateData and addData edit the caller's list in place.
 */
package com.wellano.RubikCube.adapter;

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
import com.wellano.RubikCube.util.GetImgUtil;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class ClassStageDataAdapter extends RecyclerView.Adapter<ClassStageDataAdapter.RecyclerViewHolder>{

    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private int currentPosition = 0;
    private OnItemClickListener onItemClickListener;
    /**
     * Stores the caller's list itself; the log throws if mlist is null.
     */
    public ClassStageDataAdapter(Activity activity, List<VideoInfoBean> mlist) {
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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.stage_item, null);
        ClassStageDataAdapter.RecyclerViewHolder viewHolder = new ClassStageDataAdapter.RecyclerViewHolder(view);
        try{
            viewHolder.itemContainer.setOnClickListener(v->{
                // Read at tap time so recycled holders report their current row; may be
                // NO_POSITION (-1).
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
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        Log.d("TAG---class", String.valueOf(position));
        try {
            // If getImg returns null, unboxing in the check throws and the catch skips the rest of
            // this bind, including the text.
            Integer img = GetImgUtil.getImg(mList.get(position).getParams2());
            if(img!=0){
                Glide.with(mActivity).load(img).into(holder.imageView);
            }else {
                // Example: params2 maps to 0 and the cover is empty, so teach_pic1 shows.
                if(TextUtils.isEmpty(mList.get(position).getCoverImage())){
                    Glide.with(mActivity).load(R.mipmap.teach_pic1).into(holder.imageView);
                }else{
                    Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageView);
                }
            }
            // The view found by stage_item_title receives getDuration(), not getTitle().
            holder.titleView.setText(mList.get(position).getDuration());
        } catch (Exception e) {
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
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.stage_item_img);
            this.titleView = itemView.findViewById(R.id.stage_item_title);
            this.itemContainer = itemView.findViewById(R.id.stage_item_container);
        }

    }


    /**
     * Clears first, so passing the adapter's own list object as mData leaves it empty.
     */
    public void updateData(List<VideoInfoBean> mData) {
        mList.clear();
        mList.addAll(mData);
        notifyDataSetChanged();
    }
    /**
     * Appends and redraws all rows instead of notifying only the inserted range.
     */
    public void addData(List<VideoInfoBean> mData) {
        mList.addAll(mData);
        notifyDataSetChanged();
    }

}
