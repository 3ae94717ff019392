/*
 * Shows learning-history rows with a cover, a title, a lesson count, a progress bar and a rounded
 * percentage. Rows have two tap modes, switched by updateStatus. In selection mode a tap toggles
 * the row's flag in map and keeps its link in selectMap. Otherwise a tap passes the position to
 * the listener. Both maps are keyed by adapter position, so updateData and selectAll clear or
 * rebuild them when the rows change, and every mode change ends in notifyDataSetChanged so the
 * icons are redrawn.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.dto.HistoryInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LearningRecodeAdapter extends RecyclerView.Adapter<LearningRecodeAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<HistoryInfo> mList;
    private int currentPosition = 0;
    private OnItemClickListener onItemClickListener;
    /**
     * isShow turns on selection mode for taps and icons, while isAll only keeps the select icon
     * visible.
     */
    private boolean isShow=false;
    private boolean isAll=false;

    /**
     * Holds one selected flag per row, keyed by position. The constructor stores false for each
     * starting row, and a missing key counts as unselected.
     */
    private HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    /**
     * Holds the links of the selected rows, keyed by position. Its size is the only thing
     * delSelect checks.
     */
    private HashMap<Integer, String> selectMap = new HashMap<Integer, String>();
    private List<Boolean> isClicks;
    /**
     * Keeps the caller's list itself, so later updateData and addData calls change that list. data
     * must not be null, because its size is read before anything else.
     */
    public LearningRecodeAdapter(Activity context, List<HistoryInfo> data) {
        Log.d("TAG--",data.size()+"");
        this.mActivity = context;
        this.mList = data;
        isClicks=new ArrayList<>();
        if(data.size()>0){
            for(int i=0;i<data.size();i++){
                map.put(i,false);
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public LearningRecodeAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        // With a null root, the inflater attaches the view to nothing and builds no layout params
        // from the parent.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_learningrecord,null);
        return new LearningRecodeAdapter.RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LearningRecodeAdapter.RecyclerViewHolder holder, int position) {
        Log.d("TAG---class", String.valueOf(position));
        try {
            // A null or empty cover URL falls back to the bundled default avatar.
            if(TextUtils.isEmpty(mList.get(position).getCoverImage())){
                Glide.with(mActivity).load(R.mipmap.default_avatar).into(holder.item_learningRecord_img);
            }else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.item_learningRecord_img);
            }
            holder.item_learningRecord_title.setText(mList.get(position).getTitle());
            holder.item_learningRecord_chapter.setText(String.format("课程时长：%s节", mList.get(position).getDuration()));
            // The max is set first, so the progress is not clamped to the bar's previous max.
            holder.item_learningRecord_progressBar.setMax((int)mList.get(position).getAllProgress());
            holder.item_learningRecord_progressBar.setProgress((int)mList.get(position).getProgress());
            // A zero getAllProgress() counts as nothing learned, as the quotient would not be a
            // number that BigDecimal below takes.
            float learnedRatio = mList.get(position).getAllProgress() == 0 ? 0 : mList.get(position).getProgress() / mList.get(position).getAllProgress();
            // Rounds half-up to two places, for example 0.4285 becomes 0.43, before the label
            // multiplies it by 100.
            float roundedRatio = new BigDecimal(learnedRatio).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            Log.d("LearningRecodeAdapter", "learnedRatio:"+learnedRatio);
            Log.d("LearningRecodeAdapter", "roundedRatio:"+roundedRatio);
            // A float's string form always has a decimal point, so a ratio of 0.5 reads as 50.0%.
            holder.item_learningRecord_pro_title.setText("已学习"+roundedRatio*100+"%");
            // The icon follows the row's flag in map, so a rebind keeps each row's own selection.
            if (Boolean.TRUE.equals(map.get(position))){
                holder.btn_select.setImageResource(R.mipmap.select);
            }else {
                holder.btn_select.setImageResource(R.mipmap.select_n);
            }

            // The select icon shows in selection mode or after selectAll(true), and is removed
            // from layout otherwise.
            if (isShow||isAll){
                holder.btn_select.setVisibility(View.VISIBLE);
            }else {
                holder.btn_select.setVisibility(View.GONE);
            }

            // The container's listener is replaced on every bind, so a recycled holder always
            // follows the current mode.
            if (isShow){
                holder.item_learningRecord_container.setOnClickListener(v -> {
                    try {
                        // Position is read at click time, not captured from the bind. A position
                        // with no entry in map, as after an empty start, counts as unselected.
                        int index=holder.getAdapterPosition();
                        if(map!=null) {
                            if (map.containsKey(index) && map.get(index)) {
                                holder.btn_select.setImageResource(R.mipmap.select_n);
                                map.put(index, false);
                                selectMap.remove(index);
                            } else {
                                holder.btn_select.setImageResource(R.mipmap.select);
                                map.put(index, true);
                                selectMap.put(index, mList.get(index).getLink());
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });
            }else {
                holder.item_learningRecord_container.setOnClickListener(v -> {
                    // Outside selection mode a tap stores the position, tells the listener if one
                    // is set, and redraws every row.
                    currentPosition = holder.getAdapterPosition();
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(currentPosition);
                    notifyDataSetChanged();
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * mList is the list given to the constructor, so the caller's list is cleared and refilled as
     * well. If data is that same list, clear() empties it before addAll. The position-keyed
     * selection is dropped with the old rows.
     */
    public void updateData(List<HistoryInfo> data) {
        mList.clear();
        mList.addAll(data);
        map.clear();
        selectMap.clear();

        notifyDataSetChanged();
    }
    /**
     * Appends to the shared list without touching map, so new rows read as unselected until
     * selectAll(true) rebuilds the maps.
     */
    public void addData(List<HistoryInfo> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int positon);
    }

    /**
     * Looks up the row's views by id once per holder, and onBindViewHolder reads them directly.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RoundedImageView item_learningRecord_img;
        public TextView item_learningRecord_title;
        public TextView item_learningRecord_chapter;
        public ProgressBar item_learningRecord_progressBar;
        public TextView item_learningRecord_pro_title;
        public LinearLayout item_learningRecord_container;
        public ImageView btn_select;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            btn_select= itemView.findViewById(R.id.btn_select);
            item_learningRecord_img = itemView.findViewById(R.id.item_learningRecord_img);
            item_learningRecord_title = itemView.findViewById(R.id.item_learningRecord_title);
            item_learningRecord_chapter = itemView.findViewById(R.id.item_learningRecord_chapter);
            item_learningRecord_progressBar = itemView.findViewById(R.id.item_learningRecord_progressBar);
            item_learningRecord_pro_title = itemView.findViewById(R.id.item_learningRecord_pro_title);
            item_learningRecord_container = itemView.findViewById(R.id.item_learningRecord_container);

        }
    }


    /**
     * Switches tap mode only. Flags already in map and selectMap are kept, so turning selection
     * back on shows the same picks.
     */
    public void updateStatus(boolean isShow){
        this.isShow=isShow;

     notifyDataSetChanged();

        Log.e("TAG", "updateStatus:----------- "+this.isShow);
    }

    /**
     * Turning it on rebuilds both maps from the current list, which covers rows appended after
     * construction. Turning it off resets every flag in map and empties selectMap.
     */
    public void selectAll(boolean isAll){
        this.isAll=isAll;
try {
    if (isAll) {
        selectMap.clear();
        map.clear();
        for (int i = 0; i < mList.size(); i++) {
            map.put(i, true);
            selectMap.put(i, mList.get(i).getLink());
        }
    } else {
        // map keeps its keys, now set to false, while only selectMap is emptied.
        selectMap.clear();
        for (int i = 0; i < mList.size(); i++) {
            map.put(i, false);
        }
    }
}catch (Exception e){
    e.printStackTrace();
}
        notifyDataSetChanged();//通知adapter数据改变了重新刷新

    }

    /**
     * With nothing in selectMap it shows a long toast asking for rows to delete, then returns.
     * Otherwise it only redraws, and mList and both maps stay as they are.
     */
    public void delSelect(){
        try {
            if(selectMap.size()<=0){
                Toast.makeText(mActivity,"请选择要删除的数据",Toast.LENGTH_LONG).show();
                return;
            }
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
