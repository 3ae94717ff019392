/*
 * Feeds AdMaterialBean items to a banner from the youth banner library, with one full-size
 * ImageView per page showing the item's cover image. The data list is mDatas, kept in the
 * BannerAdapter base class. updateData replaces its contents in place and then rebinds the pages.
 */
package com.wellano.RubikCube.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.youth.banner.adapter.BannerAdapter;
import com.zsxf.framework.bean.AdMaterialBean;

import java.util.List;

public class ImageAdapter extends BannerAdapter<AdMaterialBean, ImageAdapter.ImageHolder> {

    private Context context;

    public ImageAdapter(Context context, List<AdMaterialBean> mDatas) {
        super(mDatas);
        this.context = context;
    }

    public void updateData (List<AdMaterialBean> list){
        mDatas.clear();
        // clear comes before addAll, so passing mDatas itself leaves the banner with no items.
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageAdapter.ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The page view is built in code rather than inflated, and it is the holder's only view.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageAdapter.ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageAdapter.ImageHolder holder, AdMaterialBean
            data, int position, int size) {
        //绑定数据
        Glide.with(context)
                .load(data.getCoverImage())
                .centerCrop()
                .dontAnimate()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(holder.imageView);
    }

    /**
     * Casts the item view back to ImageView, which holds because onCreateHolder always passes one.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageHolder(@NonNull View view) {
            super(view);
            this.imageView = (ImageView) view;
        }
    }
}
