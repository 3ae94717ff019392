/*
 * Shows a list of VideoInfoBean items as rows with a cover image, a title and an up-vote count
 * followed by 人, and reports row clicks by position. The adapter keeps the caller's list object
 * rather than a copy, so updateData and addData change that same list and then ask RecyclerView to
 * rebind every row. The click listener is attached once per holder in onCreateViewHolder. It reads
 * the holder's adapter position at click time, so it follows rows that have moved since they were
 * created.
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

public class EncyclopediaAdapter  extends RecyclerView.Adapter<EncyclopediaAdapter.RecyclerViewHolder>{

    private Activity mActivity;
    /**
     * The caller's own list; getItemCount and onBindViewHolder read it directly, and a null list
     * makes the constructor's size log throw.
     */
    private List<VideoInfoBean> mList;

    /**
     * Position of the last clicked row, written by the click handler; 0 before any click.
     */
    private int currentPosition = 0;

    public EncyclopediaAdapter(Activity mActivity , List<VideoInfoBean> mList ) {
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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.encyclopedia_item, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);

        try {
            holder.itemContainer.setOnClickListener((v)->{
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
                // current position, and that value is forwarded unchanged.
                currentPosition = holder.getAdapterPosition();
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                // Every row is rebound after each click, whether or not a listener is set.
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        Log.d("TAG---class", String.valueOf(position));
        try {
            // A null or empty cover URL falls back to the bundled default_img; otherwise Glide
            // loads the URL into the same ImageView.
            if(TextUtils.isEmpty(mList.get(position).getCoverImage())){
                Glide.with(mActivity).load(R.mipmap.default_img).into(holder.imageView);
             }else{
                 Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageView);
             }
            holder.titleView.setText(mList.get(position).getTitle());

            // The count gets 人 appended, e.g. an up-vote value of 12 shows as 12人.
            holder.viewsView.setText(mList.get(position).getUpVote() + "人");


        } catch (Exception e) {
            // A failure while binding, such as a position past the list end, is only printed;
            // views already set keep their new values and the rest keep their old ones.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<VideoInfoBean> list) {
        // clear runs before addAll, so passing this adapter's own list leaves it empty.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> list) {
        // Appends without removing anything, so repeated items are kept.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once, so binding does not search the layout again.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;

        private TextView titleView,viewsView;

        private RelativeLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.encyclopedia_item_img);
            titleView = view.findViewById(R.id.encyclopedia_item_title);
            viewsView = view.findViewById(R.id.encyclopedia_item_views);


            itemContainer = view.findViewById(R.id.encyclopedia_item_container);

        }
    }
}
