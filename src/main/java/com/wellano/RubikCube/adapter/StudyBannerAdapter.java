/*
 * Fills a banner carousel with ad material covers. The banner library's BannerAdapter holds the
 * list and calls onCreateHolder and onBindView for each page. Each page uses item_study_banner and
 * loads its cover URL with Glide. A bundled image is used when the URL is null or empty.
 */
package com.wellano.RubikCube.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellano.RubikCube.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.zsxf.framework.bean.AdMaterialBean;

import java.util.List;

public class StudyBannerAdapter extends BannerAdapter<AdMaterialBean, StudyBannerAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    public StudyBannerAdapter(Activity context, List<AdMaterialBean> datas) {
        super(datas);
        this.mActivity = context;
    }

    @Override
    public RecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(BannerUtils.getView(parent, R.layout.item_study_banner));
    }

    @Override
    public void onBindView(RecyclerViewHolder holder, AdMaterialBean data, int position, int size) {
        try {
            // A null or empty cover uses teach_pic1. Any exception from loading is caught and
            // printed, and the page keeps its previous image.
            if(TextUtils.isEmpty(data.getCoverImage())){
                Glide.with(mActivity).load(R.mipmap.teach_pic1).into(holder.imageView);
            }else {
                Glide.with(mActivity).load(data.getCoverImage()).into(holder.imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the page's single image view, found once when the holder is created.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_study_banner_img);
        }
    }
}
