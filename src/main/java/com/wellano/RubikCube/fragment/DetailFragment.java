/*
 * Shows one service detail image loaded from a url and opens it in a full-screen viewer when
 * tapped. newInstance puts the url in the arguments, and initView reads it back and loads a
 * resized version into the image view. The click handler opens the unmodified url in an image
 * viewer anchored on that view.
 */
package com.wellano.RubikCube.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wellano.RubikCube.App;
import com.wellano.RubikCube.R;

/**
 * 详情-服务
 */
public class DetailFragment extends Fragment implements View.OnClickListener {
    private RoundedImageView mDetailImgService;
    /**
     * Filled from the arguments in initView, and onClick relies on it being set by then.
     */
    private String img_url;

    /**
     * The url goes in the arguments, so a recreated instance still has it.
     */
    public static DetailFragment newInstance(String url) {
        DetailFragment fragment = new DetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("img_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_detail, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Expects the arguments set by newInstance; an instance created without them has null
        // arguments here.
        img_url = getArguments().getString("img_url");
        mDetailImgService = view.findViewById(R.id.service_detail_img);
        mDetailImgService.setOnClickListener(this);
        // The processing parameters appended to the url request a resized, lower-quality copy,
        // while the viewer opened on tap uses img_url without them; SIZE_ORIGINAL stops Glide from
        // scaling the bitmap down to the view's size, and dontAnimate skips the fade-in.
        Glide.with(App.getContext())
                .asBitmap()
                .load(img_url + "?x-oss-process=image/resize,m_fill,w_540,h_8740/quality,q_70")
                .dontAnimate()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(mDetailImgService);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Only the detail image registers this listener, so only its id has a case.
        switch (view.getId()) {
            case R.id.service_detail_img:
                //点击看大图
                XPopupImageLoader imageLoader = new SmartGlideImageLoader(true, R.mipmap.banner_avd_recommend);
                // The image view is passed as the viewer's source view, and the long-press
                // listener is empty, so a long press in the viewer does nothing.
                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .asImageViewer(mDetailImgService, img_url, false, Color.parseColor("#f1f1f1"), -1, 0, true, Color.BLACK,
                                imageLoader, new OnImageViewerLongPressListener() {
                                    @Override
                                    public void onLongPressed(BasePopupView popupView, int position) {
                                    }
                                }).show();
                break;
        }
    }
}
