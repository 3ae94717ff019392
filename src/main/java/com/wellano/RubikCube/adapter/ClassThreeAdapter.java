/*
 * Shows a list of AdMaterialBean entries as banner pages, each built from the item_classthree
 * layout with a cover image, a title and a description. BannerAdapter asks for a holder per page
 * through onCreateHolder and then fills it through onBindView with the entry for that page.
 */
package com.wellano.RubikCube.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellano.RubikCube.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.zsxf.framework.bean.AdMaterialBean;

import java.util.List;

public class ClassThreeAdapter extends BannerAdapter<AdMaterialBean, ClassThreeAdapter.RecyclerViewHolder> {

    private Activity mActivity;

    public ClassThreeAdapter(Activity activity, List<AdMaterialBean> datas) {
        super(datas);
        this.mActivity = activity;
    }

    @Override
    public ClassThreeAdapter.RecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // BannerUtils.getView inflates the page layout into the banner's parent, and the holder
        // looks up its child views once at creation.
        return new ClassThreeAdapter.RecyclerViewHolder(BannerUtils.getView(parent, R.layout.item_classthree));
    }

    @Override
    public void onBindView(ClassThreeAdapter.RecyclerViewHolder holder, AdMaterialBean data, int position, int size) {
        try {
            // An empty or missing cover address falls back to the bundled teach_pic1 image, so a
            // page never keeps the previous entry's picture.
            if (TextUtils.isEmpty(data.getCoverImage())) {
                Glide.with(mActivity).load(R.mipmap.teach_pic1).into(holder.imageView);
            } else {
                Glide.with(mActivity).load(data.getCoverImage()).into(holder.imageView);
            }
            holder.titleView.setText(data.getTitle());
            holder.descView.setText(data.getMaterialDesc());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Caches the views of one page; itemContainer is looked up here but not used by the binding
     * code.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView titleView;
        private LinearLayout itemContainer;

        private TextView descView;

        public RecyclerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.item_classThree_img);
            titleView = view.findViewById(R.id.item_classThree_title);
            itemContainer = view.findViewById(R.id.item_classThree_container);
            descView = view.findViewById(R.id.item_classThree_views);

        }

    }
}
