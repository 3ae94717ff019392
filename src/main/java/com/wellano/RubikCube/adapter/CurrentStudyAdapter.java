/*
 * Shows study history entries (HistoryInfo) in a RecyclerView, each row with a cover, title, a
 * duration line and a progress bar with a percentage label. The tap handler is set once per holder
 * in onCreateViewHolder and reports the position to an optional listener before redrawing every
 * row. The percentage is the progress over the total, rounded to two places with BigDecimal and
 * shown times 100. updateData and addData change the constructor's list object in place.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.dto.HistoryInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CurrentStudyAdapter extends RecyclerView.Adapter<CurrentStudyAdapter.RecyclerViewHolder> {

    /**
     * Position of the last tapped row, passed on to the listener.
     */
    private int currentPosition = 0;
    private Activity mActivity;
    private List<HistoryInfo> mList;
    private CurrentStudyAdapter.OnItemClickListener onItemClickListener;
    private List<Boolean> isClicks;

    public CurrentStudyAdapter(Activity activity, List<HistoryInfo> data) {
        Log.d("TAG--", "" + data.size());
        this.mActivity = activity;
        this.mList = data;
        isClicks = new ArrayList<>();
    }

    public void setOnItemClickListener(CurrentStudyAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CurrentStudyAdapter.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        // Each row is inflated from item_currentstudy without a parent view.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_currentstudy, null);

        CurrentStudyAdapter.RecyclerViewHolder recyclerViewHolder = new CurrentStudyAdapter.RecyclerViewHolder(view);

        try {
            // Set once per holder; the position is read at tap time, so reused holders report the
            // row they now show.
            recyclerViewHolder.item_currentStudy_container.setOnClickListener((v) -> {
                currentPosition = recyclerViewHolder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CurrentStudyAdapter.RecyclerViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Log.d("TAG---class", String.valueOf(position));
        try {

            // An empty cover address falls back to the bundled default_avatar image.
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.mipmap.default_avatar).into(holder.item_currentStudy_img);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.item_currentStudy_img);
            }
            holder.item_currentStudy_title.setText(mList.get(position).getTitle());
            // The duration value is placed between fixed Chinese label text and a unit, as in a
            // duration of 12 giving that label around 12.
            holder.item_currentStudy_chapter.setText("课程时长："+mList.get(position).getDuration()+"节");
            // Both values are truncated to int for the bar, so fractional progress shows only in
            // the label. The max is set first, so the progress is not clamped to the previous max.
            holder.item_currentStudy_progressBar.setMax((int) mList.get(position).getAllProgress());
            holder.item_currentStudy_progressBar.setProgress((int) mList.get(position).getProgress());

            // Fraction learned, e.g. progress 1 of allProgress 3 gives about 0.333. A zero
            // allProgress counts as nothing learned, as the quotient would not be a number that
            // the BigDecimal conversion takes.
            float learnedRatio = (mList.get(position).getAllProgress() == 0 ? 0 : mList.get(position).getProgress()/mList.get(position).getAllProgress());

            // Rounds half up to two places, e.g. 0.3333 becomes 0.33 and the label shows 33.0; new
            // BigDecimal takes the exact binary value of the float, so a ratio that prints as an
            // exact half may not round as it looks.
            float roundedRatio = new BigDecimal(learnedRatio).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

            Log.d("CurrentStudyAdapter", "learnedRatio:" + learnedRatio);
            Log.d("CurrentStudyAdapter", "roundedRatio:" + roundedRatio);

            // roundedRatio * 100 is a float, so the text always carries a decimal part, as in 33.0.
            holder.item_currentStudy_pro_title.setText("已学习" + roundedRatio * 100 + "%");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clears and refills the same list object given to the constructor, so the caller's list
     * changes too.
     */
    public void updateData(List<HistoryInfo> datas) {

        mList.clear();
        mList.addAll(datas);

        notifyDataSetChanged();
    }

    /**
     * Appends to that same list object and redraws every row.
     */
    public void addData(List<HistoryInfo> datas) {

        mList.addAll(datas);

        notifyDataSetChanged();
    }

    /**
     * Caches the views of one row; item_currentStudy_container is the tap target.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public RoundedImageView item_currentStudy_img;
        public TextView item_currentStudy_title;

        public TextView item_currentStudy_chapter;

        public ProgressBar item_currentStudy_progressBar;

        public TextView item_currentStudy_pro_title;

        public LinearLayout item_currentStudy_container;

        public RecyclerViewHolder(View view) {
            super(view);
            rootView = view;

            item_currentStudy_img = view.findViewById(R.id.item_currentStudy_img);
            item_currentStudy_title = view.findViewById(R.id.item_currentStudy_title);
            item_currentStudy_chapter = view.findViewById(R.id.item_currentStudy_chapter);
            item_currentStudy_progressBar = (ProgressBar) view.findViewById(R.id.item_currentStudy_progressBar);
            item_currentStudy_pro_title = view.findViewById(R.id.item_currentStudy_pro_title);
            item_currentStudy_container = view.findViewById(R.id.item_currentStudy_container);

        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
