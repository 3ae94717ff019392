/*
 * Lists courses from VideoInfoBean entries in a RecyclerView, each row built from item_course with
 * an image, title and description. The tap handler is attached once per holder when it is created,
 * and reports the tapped row's position to an optional listener. The row image comes from
 * GetImgUtil when it returns a non-zero resource for the entry's params2, then from the cover
 * address, and otherwise from the bundled teach_pic1. updateData and addData change the list
 * object given to the constructor in place and redraw all rows.
 */
package com.wellano.RubikCube.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.util.GetImgUtil;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.RecyclerViewHolder> {

    /**
     * Position of the last tapped row, passed on to the listener.
     */
    private int currentPosition = 0;
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private OnItemClickListener onItemClickListener;

    public CourseAdapter(Activity activity, List<VideoInfoBean> data) {
        Log.d("TAG--", "" + data.size());
        this.mActivity = activity;
        this.mList = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_course, null);

        CourseAdapter.RecyclerViewHolder recyclerViewHolder = new CourseAdapter.RecyclerViewHolder(view);
        try {
            // Attached once at creation; reading the holder's position at tap time keeps a reused
            // holder reporting the row it currently shows.
            recyclerViewHolder.mCourseContainerItem.setOnClickListener((v) -> {
                currentPosition = recyclerViewHolder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                // Every row is redrawn after each tap, even when no listener is set.
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CourseAdapter.RecyclerViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Log.d("TAG---class", String.valueOf(position));
        try {

            // The params2 value picks a bundled image through GetImgUtil; zero is treated as no
            // match.
            Integer img = GetImgUtil.getImg(mList.get(position).getParams2());

            // A matched bundled image wins over the cover address, so such courses show it even
            // when a cover is set.
            if(img != 0){
                Glide.with(mActivity).load(img).into(holder.mCourseImgItem);
            } else if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.mipmap.teach_pic1).into(holder.mCourseImgItem);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.mCourseImgItem);
            }
            holder.mCourseTitleItem.setText(mList.get(position).getTitle());
            holder.mCourseDescItem.setText(mList.get(position).getDescription());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clears and refills the same list object that was passed to the constructor, so the caller's
     * list changes too.
     */
    public void updateData(List<VideoInfoBean> datas) {

        mList.clear();
        mList.addAll(datas);

        notifyDataSetChanged();
    }

    /**
     * Appends to the same list object, which the caller sees as well.
     */
    public void addData(List<VideoInfoBean> datas) {

        mList.addAll(datas);

        notifyDataSetChanged();
    }

    /**
     * Caches the views of one row; mCourseContainerItem is the tap target.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView mCourseImgItem;
        private TextView mCourseTitleItem;
        private TextView mCourseDescItem;

        private LinearLayout mCourseContainerItem;

        public RecyclerViewHolder(View view) {
            super(view);
            mCourseImgItem = view.findViewById(R.id.item_course_img);
            mCourseTitleItem = view.findViewById(R.id.item_course_title);
            mCourseDescItem = view.findViewById(R.id.item_course_desc);
            mCourseContainerItem = view.findViewById(R.id.item_course_container);

        }

    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
