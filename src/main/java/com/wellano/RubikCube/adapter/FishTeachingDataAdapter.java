/*
 * Shows teaching videos as rows with an image, a title and a count suffixed with 次, and reports
 * clicks by position. The image is chosen in order: a local resource that GetImgUtil maps from the
 * item's remark, then the cover URL, then the bundled teach_pic1. The sixth row may be hidden
 * depending on InitAdConfig's shopping flag, but it still counts as an item. A click only forwards
 * the position, with no rebind. updateData and addData change the caller's list in place and
 * rebind all rows.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.config.InitAdConfig;
import com.wellano.RubikCube.util.GetImgUtil;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

public class FishTeachingDataAdapter extends RecyclerView.Adapter<FishTeachingDataAdapter.RecyclerViewHolder>{

    private Activity mActivity;
    /**
     * The caller's list object, shared and not copied; a null list makes the constructor's size
     * log throw.
     */
    private List<VideoExtBean> mList;

    /**
     * Last clicked position; 0 until the first click.
     */
    private int currentPosition = 0;

    public FishTeachingDataAdapter(Activity mActivity , List<VideoExtBean> mList ) {
        Log.d("TAG--",""+mList.size());
        this.mActivity = mActivity;
        this.mList = mList;
    }


    //声明接口变量
    private FishTeachingDataAdapter.OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(FishTeachingDataAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /*
    定义接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public FishTeachingDataAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--","onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fish_teaching_item, null);
        final FishTeachingDataAdapter.RecyclerViewHolder holder = new FishTeachingDataAdapter.RecyclerViewHolder(view);

        try {
            // The listener is attached once per holder, so the position is read at click time
            // rather than at creation.
            holder.itemContainer.setOnClickListener((v)->{
                // Gives RecyclerView.NO_POSITION (-1) if the holder has no current position, and
                // that value is passed to the listener.
                currentPosition = holder.getAdapterPosition();
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(currentPosition);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(FishTeachingDataAdapter.RecyclerViewHolder holder, int position) {

        Log.d("TAG---class", String.valueOf(position));
        try {
            // GetImgUtil.getImg turns the remark into a drawable resource id, and 0 means there is
            // no local image for it. Glide loads an Integer as a resource id.
            Integer imgRes=GetImgUtil.getImg(mList.get(position).getRemark());
            if (imgRes!=0){
                Glide.with(mActivity).load(imgRes).into(holder.imageView);
            }else {
                // With no local image, a null or empty cover URL falls back to teach_pic1;
                // otherwise the URL is loaded.
                if(TextUtils.isEmpty(mList.get(position).getCoverImage())){
                    Glide.with(mActivity).load(R.mipmap.teach_pic1).into(holder.imageView);
                }else{
                    Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageView);
                }
            }

            holder.titleView.setText(mList.get(position).getTitle());

            // e.g. an up-vote value of 30 shows as 30次.
            holder.viewsView.setText(mList.get(position).getUpVote() + "次");
            // Only the sixth row (position 5) is hidden, and only when the shopping flag is off.
            // It still counts in getItemCount. Visibility is reset first, because a holder that
            // showed position 5 may be recycled here.
            holder.itemContainer.setVisibility(View.VISIBLE);
            if (position==5){
                // The flag is read at bind time, so a change to it shows only after this row is
                // bound again.
                if (!InitAdConfig.isOpenShoppingFlag()){
                    //隐藏这个item
                    holder.itemContainer.setVisibility(View.GONE);
                }
            }


        } catch (Exception e) {
            // Any failure is printed only, so the row may keep part of what it showed before,
            // including its visibility.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<VideoExtBean> list) {
        // clear runs first, so passing the adapter's own list leaves it empty.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<VideoExtBean> list) {
        // Appended items are rebound too. If the list was shorter than six items, the new item
        // that lands at position 5 becomes the one that may be hidden.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views. itemContainer is both the click target and the view hidden for
     * position 5.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;

        private TextView titleView,viewsView;

        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.fish_teaching_item_img);
            titleView = view.findViewById(R.id.fish_teaching_item_title);
            itemContainer = view.findViewById(R.id.fish_teaching_item_container);
            viewsView = view.findViewById(R.id.fish_teaching_item_views);

        }
    }
}
