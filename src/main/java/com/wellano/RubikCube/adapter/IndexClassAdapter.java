/*
 * Shows VideoInfoBean items as cards with a cover image and a title, and reports clicks by
 * position. Every bound holder is marked non-recyclable, so RecyclerView does not put it back in
 * its recycle pool. Clicks record the position, call the listener if one is set, and then rebind
 * all rows. updateData replaces the contents of the caller's list inside a try block and rebinds,
 * while addData appends and rebinds.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellano.RubikCube.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class IndexClassAdapter  extends RecyclerView.Adapter<IndexClassAdapter.RecyclerViewHolder>{

    private Activity mActivity;
    /**
     * The caller's list object, shared and not copied; a null list makes the constructor's size
     * log throw.
     */
    private List<VideoInfoBean> mList;

    /**
     * Last clicked position; 0 before any click.
     */
    private int currentPosition = 0;

    public IndexClassAdapter(Activity mActivity , List<VideoInfoBean> mList ) {
        Log.d("TAG--",""+mList.size());
        this.mActivity = mActivity;
        this.mList = mList;
    }


    //声明接口变量
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /*
    定义接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--","onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.templete_item, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);

        // An exception while attaching the listener is caught and dropped with nothing printed.
        try {
            holder.itemContainer.setOnClickListener((v)->{
                // Gives RecyclerView.NO_POSITION (-1) if the holder has no current position, and
                // that value is forwarded as is.
                currentPosition = holder.getAdapterPosition();
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                // Rebinds every row after each click, listener or not.
                notifyDataSetChanged();
            });
        } catch (Exception e) {
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Set on each bind, so a holder that scrolls off is dropped instead of being reused for
        // another position. New holders are inflated for rows that come in.
        holder.setIsRecyclable(false);
        Log.d("TAG---index", String.valueOf(position));
        try {
            // A null or empty cover URL falls back to teach_pic1.
            if(TextUtils.isEmpty(mList.get(position).getCoverImage())){
                Glide.with(mActivity).load(R.mipmap.teach_pic1).into(holder.imageView);
            }else{
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageView);
            }

            holder.titleView.setText(mList.get(position).getTitle());

        } catch (Exception e) {
            // A failure is only printed, so the title may stay unset for that row.
            e.printStackTrace();
        }

    }


    public void updateData(List<VideoInfoBean> list) {
        // If clear or addAll throws, the error is printed and no rebind happens; clear runs first,
        // so passing the adapter's own list empties it.
        try {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void addData(List<VideoInfoBean> list) {
        // Unlike updateData, this has no try block, so an exception reaches the caller.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the image, title and clickable container for one card.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;

        private TextView titleView;

        private RelativeLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.templete_item_img);
            titleView = view.findViewById(R.id.templete_item_title);
            itemContainer = view.findViewById(R.id.templete_item_container);
        }
    }
}
