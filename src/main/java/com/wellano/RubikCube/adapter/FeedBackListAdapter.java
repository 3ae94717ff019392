/*
 * Lists user feedback entries, each showing a masked phone number, the creation time, the opinion
 * text and, when present, the reply. Rows get no click handling here; the adapter only binds data.
 * The list passed to the constructor is the one that updateData clears and refills and that
 * addData appends to, and each is followed by a full rebind. The reply section's visibility is set
 * on every bind, so a reused row never keeps another entry's reply.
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
import com.wellano.RubikCube.component.JustifyTextView;
import com.wellano.RubikCube.util.EmptyUtils;
import com.zsxf.framework.bean.FeedBackBean;

import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    private List<FeedBackBean> mList;
    private String TAG = "FeedBackListAdapter";

    private int currentPosition = -1;

    public FeedBackListAdapter(Activity mActivity, List<FeedBackBean> mList) {
        // A null list throws here, before anything is stored.
        Log.d("TAG--", "" + mList.size());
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

        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_feedback_list, null);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        try {
            FeedBackBean feedBackBean = mList.get(position);
            // The phone goes through getPhoneString, so at most its first three and last two
            // characters are shown.
            holder.phone_txt.setText(getPhoneString(feedBackBean.getPhone()));
            holder.create_time_txt.setText(feedBackBean.getCreateTime());
            holder.opinion_txt.setText(feedBackBean.getOpinion());
            // Both branches set visibility, because a recycled holder may still show the reply
            // section from an earlier entry.
            if (EmptyUtils.isNotEmpty(feedBackBean.getReply())) {
                holder.reply_container.setVisibility(View.VISIBLE);
                holder.reply_txt.setText(feedBackBean.getReply());
            } else {
                holder.reply_container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private String getPhoneString(String phone) {
        // Masking needs at least 6 characters; shorter values, and any value EmptyUtils treats as
        // empty, come back unchanged.
        if(EmptyUtils.isNotEmpty(phone) && phone.length() >= 6){
            String front = phone.substring(0,3);
            // Takes the last two characters, e.g. "12345678901" gives "123" and "01".
            String end = phone.substring(phone.length() - 2);
            // The mask is always six stars, whatever the hidden length: "12345678901" becomes
            // "123******01" and "123456" becomes "123******56".
            return front+"******"+end;
        }else{
            return phone;
        }

    }

    public void updateData(List<FeedBackBean> list) {
        // clear runs before addAll, so passing the adapter's own list empties it.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<FeedBackBean> list) {
        // Appends and rebinds every row; existing entries stay in place.
        mList.addAll(list);
        notifyDataSetChanged();
    }



    /**
     * 自定义内部RecyclerViewHolder
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout opinion_container;
        /**
         * Shown only when the entry has a reply; its visibility is set in onBindViewHolder.
         */
        private LinearLayout reply_container;
        private TextView phone_txt,create_time_txt ;
        private JustifyTextView opinion_txt,reply_txt;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            opinion_container = itemView.findViewById(R.id.opinion_container);
            reply_container = itemView.findViewById(R.id.reply_container);
            phone_txt = itemView.findViewById(R.id.phone_txt);
            create_time_txt = itemView.findViewById(R.id.create_time_txt);
            opinion_txt = itemView.findViewById(R.id.opinion_txt);
            reply_txt = itemView.findViewById(R.id.reply_txt);
        }
    }
}
