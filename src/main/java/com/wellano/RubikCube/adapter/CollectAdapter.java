/*
 * Lists collected items in a RecyclerView and adds an edit mode in which rows are picked for
 * deletion. Selection lives in two maps keyed by adapter position: map holds each row's selected
 * flag, and selectMap holds the item ids of the selected rows. updateStatus switches edit mode and
 * selectAll sets or clears every flag; both redraw all rows so that each bind sets up the matching
 * icon and tap handler. delSelect deletes the ids in selectMap through DBUtil, then reloads the
 * list from the database. Because keys are positions, any replacement of the rows (updateData,
 * delSelect) clears both maps, while addData leaves them as they are.
 */
package com.wellano.RubikCube.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wellano.RubikCube.App;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.dto.CollectInfo;
import com.wellano.RubikCube.util.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.RecyclerViewHolder> {

    /**
     * Position of the last row tapped outside edit mode, passed on to the listener.
     */
    private int currentPosition = 0;
    private Activity mActivity;
    private List<CollectInfo> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * True while in edit mode, where a tap toggles selection instead of opening the item.
     */
    private boolean isShow = false;
    private List<Boolean> isClicks;
    /**
     * Set by selectAll; while true the check icons stay visible even outside edit mode.
     */
    private boolean isAll = false;

    /**
     * Selected flag per adapter position; a missing key counts as unselected.
     */
    private HashMap<Integer, Boolean> map = new HashMap<>();

    /**
     * Item id per selected position; its values are what delSelect deletes.
     */
    private HashMap<Integer, String> selectMap = new HashMap<>();

    /**
     * Keeps a reference to the given list rather than a copy, and seeds a false flag for each
     * initial position; an empty list leaves map empty.
     */
    public CollectAdapter(Activity activity, List<CollectInfo> data) {
        Log.d("TAG--", "" + data.size());
        this.mActivity = activity;
        this.mList = data;

        isClicks = new ArrayList<>();

        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                map.put(i, false);
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CollectAdapter.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_collect, null);

        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CollectAdapter.RecyclerViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Log.d("TAG---class", String.valueOf(position));
        try {

            // Rows with an empty cover address show the bundled default_avatar image.
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.mipmap.default_avatar).into(holder.item_collect_img);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.item_collect_img);
            }
            holder.item_collect_title.setText(mList.get(position).getContainerTitle());
            holder.item_collect_chapter.setText(mList.get(position).getTitle());

            // The check icon follows the row's flag in map on every bind, so a rebind keeps each
            // row's own selection.
            if (Boolean.TRUE.equals(map.get(position))) {
                holder.btn_select.setImageResource(R.mipmap.select);
            } else {
                holder.btn_select.setImageResource(R.mipmap.select_n);
            }
            // The icon is shown in edit mode or after select-all, and hidden otherwise.
            if (isShow || isAll) {
                holder.btn_select.setVisibility(View.VISIBLE);
            } else {
                holder.btn_select.setVisibility(View.GONE);
            }

            // The tap handler is set again on every bind, so a change of isShow takes effect only
            // once rows rebind, which is why updateStatus redraws all rows.
            if (isShow) {
                // in edit mode a tap toggles the item's selection
                holder.item_collect_container.setOnClickListener((v) -> {
                    try {
                        // The position is read when the tap happens, not the one captured at bind
                        // time, so it matches the row after earlier inserts or removals.
                        int index = holder.getAdapterPosition();
                        // A position with no entry in map, as after an empty start, counts as
                        // unselected.
                        if (map != null) {
                            if (map.containsKey(index)) {
                                if (map.get(index)) {
                                    holder.btn_select.setImageResource(R.mipmap.select_n);
                                    map.put(index, false);

                                    // Removing the id here keeps delSelect from deleting a row
                                    // that was unselected again.
                                    selectMap.remove(index);
                                } else {
                                    holder.btn_select.setImageResource(R.mipmap.select);
                                    map.put(index, true);

                                    // The row's item id is stored under its position; for example,
                                    // tapping row 2 stores the id of mList.get(2).
                                    selectMap.put(index, mList.get(index).getItemId());
                                }
                            } else {
                                holder.btn_select.setImageResource(R.mipmap.select);
                                map.put(index, true);

                                selectMap.put(index, mList.get(index).getItemId());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                // Outside edit mode a tap reports the row to the listener and then redraws every
                // row.
                holder.item_collect_container.setOnClickListener((v) -> {
                    currentPosition = holder.getAdapterPosition();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(currentPosition);
                    }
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
     * Clears and refills the same list object that was passed to the constructor, so the caller's
     * list changes too. The position-keyed selection is dropped with the old rows.
     */
    public void updateData(List<CollectInfo> datas) {

        mList.clear();
        mList.addAll(datas);
        map.clear();
        selectMap.clear();

        notifyDataSetChanged();
    }

    /**
     * Appends rows without touching either map, so the new positions have no flag and show as
     * unselected.
     */
    public void addData(List<CollectInfo> datas) {

        mList.addAll(datas);

        notifyDataSetChanged();
    }

    /**
     * Switching mode keeps the current selection; redrawing is needed so each row gets the icon
     * visibility and tap handler of the new mode.
     */
    public void updateStatus(boolean isShow) {
        this.isShow = isShow;

        notifyDataSetChanged();

        Log.e("TAG", "updateStatus:----------- " + this.isShow);
    }

    /**
     * Selecting all rebuilds both maps from the current list, so selectMap then holds every row's
     * item id. Clearing sets each flag in map back to false and empties selectMap.
     */
    public void selectAll(boolean isAll) {
        this.isAll = isAll;

        try {
            if (isAll) {
                selectMap.clear();
                map.clear();
                for (int i = 0; i < mList.size(); i++) {
                    map.put(i, true);

                    selectMap.put(i, mList.get(i).getItemId());
                }

            } else {
                selectMap.clear();
                for (int i = 0; i < mList.size(); i++) {
                    map.put(i, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    /**
     * Deletes every selected item from the database by id, then reloads the rows and clears the
     * selection.
     */
    public void delSelect() {
        try {

            if (selectMap.size() <= 0) {
                // With nothing selected, a long toast asks the user to pick rows and the database
                // is left untouched.
                Toast.makeText(mActivity, "请选择要删除的数据", Toast.LENGTH_LONG).show();
                return;
            }

            Iterator<Map.Entry<Integer, String>> entries = selectMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Integer, String> entry = entries.next();

                // Each id is deleted with its own call; if one of them throws, the catch below
                // skips the reload, so the shown rows and maps stay as they were.
                DBUtil.deleteCollect(App.getDaoSession(), entry.getValue());
            }

            // The list is refilled in place from a fresh query, so the list given to the
            // constructor, which the screen's tap handler reads, stays the one shown. The
            // position-keyed selection no longer matches it and starts empty.
            mList.clear();
            mList.addAll(DBUtil.getAllCollect(App.getDaoSession()));
            map.clear();
            selectMap.clear();
            isAll = false;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the views of one row; rootView is the inflated item itself.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public RoundedImageView item_collect_img;
        public TextView item_collect_title;

        public TextView item_collect_chapter;

        public ImageView btn_select;

        public LinearLayout item_collect_container;

        public RecyclerViewHolder(View view) {
            super(view);
            rootView = view;

            item_collect_img = view.findViewById(R.id.item_collect_img);
            item_collect_title = view.findViewById(R.id.item_collect_title);
            item_collect_chapter = view.findViewById(R.id.item_collect_chapter);
            item_collect_container = view.findViewById(R.id.item_collect_container);
            btn_select = view.findViewById(R.id.btn_select);

        }
    }

    /**
     * Receives the adapter position of a row tapped outside edit mode.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
