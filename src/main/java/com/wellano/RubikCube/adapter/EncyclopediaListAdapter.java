/*
 * Shows VideoExtBean items as text rows with a 1-based rank prefix, a title and an up-vote count,
 * and reports row clicks by position. It holds the caller's list object. updateData refills that
 * list in place and addData extends it, and each is followed by a full rebind. The click listener
 * is set once per holder and reads the adapter position when the click happens.
 */
package com.wellano.RubikCube.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellano.RubikCube.R;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

public class EncyclopediaListAdapter  extends RecyclerView.Adapter<EncyclopediaListAdapter.RecyclerViewHolder>{

    private Activity mActivity;
    private List<VideoExtBean> mList;

    /**
     * Last clicked position, set by the click handler; 0 before any click.
     */
    private int currentPosition = 0;

    public EncyclopediaListAdapter(Activity mActivity , List<VideoExtBean> mList ) {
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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.encyclopedia_list, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);

        try {
            holder.itemContainer.setOnClickListener((v)->{
                // Yields RecyclerView.NO_POSITION (-1) if the holder has no current position, and
                // that value is passed to the listener as is.
                currentPosition = holder.getAdapterPosition();
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                // All rows are rebound after every click, with or without a listener.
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

            holder.titleView.setText(mList.get(position).getTitle());
            // The count gets 人 appended, e.g. 7 shows as 7人.
            holder.viewsView.setText(mList.get(position).getUpVote() + "人");
            // The rank is position plus one, so position 0 shows "1. " and position 9 shows "10.
            // ". It is recomputed on each bind, so replacing or appending data renumbers the rows.
            holder.sortView.setText(String.valueOf(position + 1) +". ");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<VideoExtBean> list) {
        // Clearing first means that passing the adapter's own list leaves it empty.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<VideoExtBean> list) {
        // Appended rows continue the numbering from the current size, e.g. after 10 rows the next
        // one shows "11. ".
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Caches the rank, title and count views plus the container that takes clicks.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder{


        private TextView titleView,viewsView,sortView;

        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);


            titleView = view.findViewById(R.id.encyclopedia_list_title);
            viewsView = view.findViewById(R.id.encyclopedia_list_views);
            sortView = view.findViewById(R.id.encyclopedia_list_sort);


            itemContainer = view.findViewById(R.id.encyclopedia_list_container);

        }
    }
}
