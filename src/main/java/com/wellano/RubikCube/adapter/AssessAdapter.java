/*
 * Shows DataBean items in item_assess rows through BaseQuickAdapter, which inflates that layout
 * and calls convert once per bound row.
 */
package com.wellano.RubikCube.adapter;

import android.widget.RatingBar;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.bean.DataBean;

import java.util.List;

public class AssessAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {
    public AssessAdapter(@Nullable List<DataBean> data) {
        super(R.layout.item_assess, data);
    }

    /**
     * Writes the bean's title and desc into the two text views and sets the RatingBar's stars from
     * its rating field.
     */
    @Override
    protected void convert(BaseViewHolder helper, DataBean data) {
        helper.setText(R.id.item_assess_title, data.title);
        helper.setText(R.id.item_assess_desc, data.desc);
        RatingBar ratingBar =  helper.getView(R.id.item_assess_RatingBar);
        ratingBar.setRating(data.rating);
    }
}
