/*
 * Feeds a RecyclerView with one row per VideoInfoBean: a picture, the title and the up-vote count
 * followed by 次. The picture is a local resource that GetImgUtil finds for the bean's params2; if
 * there is none, it is the cover image string, and if that is empty, the teach_pic1 mipmap. A tap
 * records the row position, passes it to the OnItemClickListener and redraws the list. updateData
 * and addData edit the list object the caller passed in.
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

public class AllClassAdapter extends RecyclerView.Adapter<AllClassAdapter.RecyclerViewHolder>{

    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private int currentPosition = 0;
    private AllClassAdapter.OnItemClickListener onItemClickListener;
    /**
     * Keeps the caller's list itself, not a copy; the log call throws if mlist is null.
     */
    public AllClassAdapter(Activity activity, List<VideoInfoBean> mlist) {
        Log.d("TAG--",mlist.size()+"");
        this.mActivity=activity;
        this.mList=mlist;
    }
    /**
     * 设置item的监听事件的接口
     */
    public interface OnItemClickListener {
        /**
         * 接口中的点击每一项的实现方法，参数自己定义
         *
         * @param pos 点击的item的位置pos
         */
        void onItemClick( int pos);
    }

    public void setOnItemClickListener(AllClassAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public AllClassAdapter.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("TAG--","onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fish_teaching_item, null);
        AllClassAdapter.RecyclerViewHolder viewHolder = new AllClassAdapter.RecyclerViewHolder(view);
        try{
            // Attached once per holder; the position is read at tap time, so it stays right after
            // the holder is recycled to another row.
            viewHolder.itemContainer.setOnClickListener(v->{
                // May be RecyclerView.NO_POSITION (-1) while the holder has no settled position;
                // it is passed on as is.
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
    public void onBindViewHolder(@NonNull AllClassAdapter.RecyclerViewHolder holder, int position) {
        Log.d("TAG---class", String.valueOf(position));
        try {
            // A nonzero result is loaded as a drawable resource id; a null result makes the
            // unboxing in the check throw, and the catch ends this bind.
            Integer img = GetImgUtil.getImg(mList.get(position).getParams2());
            if(img!=0){
                Glide.with(mActivity).load(img).into(holder.imageView);
            }else {
                // Example: params2 maps to 0 and the cover is empty or null, so teach_pic1 is
                // shown; otherwise Glide loads the cover string.
                if(TextUtils.isEmpty(mList.get(position).getCoverImage())){
                    Glide.with(mActivity).load(R.mipmap.teach_pic1).into(holder.imageView);
                }else{
                    Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageView);
                }
            }
            holder.titleView.setText(mList.get(position).getTitle());
            // E.g. an up-vote count of 120 shows as 120次.
            holder.viewsView.setText(mList.get(position).getUpVote()+"次");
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

        private TextView viewsView;


        public RecyclerViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.fish_teaching_item_img);
            this.titleView = itemView.findViewById(R.id.fish_teaching_item_title);
            this.itemContainer = itemView.findViewById(R.id.fish_teaching_item_container);
            this.viewsView = itemView.findViewById(R.id.fish_teaching_item_views);
        }


    }


    /**
     * Clears before copying, so if mData is this same list object it ends up empty.
     */
    public void updateData(List<VideoInfoBean> mData) {
        mList.clear();
        mList.addAll(mData);
        notifyDataSetChanged();
    }
    public void addData(List<VideoInfoBean> mData) {
        mList.addAll(mData);
        notifyDataSetChanged();
    }

}
