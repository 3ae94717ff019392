/*
 * Shows VideoInfoBean titles as a ranked text list, marking the first two rows with "1." and "2.",
 * each in its own color, and reports clicks by position. Ranks come from rankTagMap, keyed by
 * "video_" plus the row position, so they follow positions rather than items. Holders are marked
 * non-recyclable on bind. Clicks record the position, call the listener if one is present and
 * rebind everything. updateData and addData change the caller's list in place before a full
 * rebind.
 */
package com.wellano.RubikCube.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellano.RubikCube.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexDynamicAdapter extends RecyclerView.Adapter<IndexDynamicAdapter.RecyclerViewHolder>{

    private Activity mActivity;
    private List<VideoInfoBean> mList;
    /**
     * Maps "video_<position>" to a rank string; only positions 0 and 1 have entries, which the
     * constructor fills in.
     */
    private Map<String, String> rankTagMap = new HashMap<>();
    /**
     * Last clicked position; 0 before any click.
     */
    private int currentPosition = 0;

    public IndexDynamicAdapter(Activity mActivity , List<VideoInfoBean> mList ) {
        Log.d("TAG--",""+mList.size());
        this.mActivity = mActivity;
        this.mList = mList;

        rankTagMap.put("video_0","1");
        rankTagMap.put("video_1","2");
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
    public IndexDynamicAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--","onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.index_dynamic_item, null);
        final IndexDynamicAdapter.RecyclerViewHolder holder = new IndexDynamicAdapter.RecyclerViewHolder(view);

        // An exception while attaching the listener is caught with nothing printed.
        try {
            holder.itemContainer.setOnClickListener((v)->{
                // Gives RecyclerView.NO_POSITION (-1) if the holder has no current position, and
                // that value is passed on.
                currentPosition = holder.getAdapterPosition();
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                // Every row is rebound after a click, whether or not a listener is set.
                notifyDataSetChanged();
            });
        } catch (Exception e) {
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(IndexDynamicAdapter.RecyclerViewHolder holder, int position) {
        // Keeps the holder out of the recycle pool, so a row that scrolls off is dropped rather
        // than reused at another position.
        holder.setIsRecyclable(false);
        Log.d("TAG---index", String.valueOf(position));
        try {

            holder.titleView.setText(mList.get(position).getTitle());

            // e.g. position 1 looks up "video_1" and gets "2"; position 5 finds no key and gets
            // null, which matches neither check below.
            String rank = rankTagMap.get("video_"+position);
            // Only ranks "1" and "2" change tags; any other row keeps the text and color that the
            // inflated layout gave it, since nothing here resets them.
            if("1".equals(rank)){
                holder.tags.setText("1.");
                holder.tags.setTextColor(Color.parseColor("#EF1111"));
            }
            if("2".equals(rank)){
                holder.tags.setText("2.");
                holder.tags.setTextColor(Color.parseColor("#EFB325"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void updateData(List<VideoInfoBean> list) {
        // A failure is printed and skips the rebind; clear runs first, so passing the adapter's
        // own list empties it.
        try {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void addData(List<VideoInfoBean> list) {
        // Has no try block, so an exception here reaches the caller; the ranks stay on positions 0
        // and 1.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the rank tag, the title and the clickable container for one row.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder{


        private TextView tags;

        private TextView titleView;

        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);


            titleView = view.findViewById(R.id.dynamic_item_title);
            tags = view.findViewById(R.id.dynamic_item_tags);
            itemContainer = view.findViewById(R.id.dynamic_item_container);
        }
    }
}
