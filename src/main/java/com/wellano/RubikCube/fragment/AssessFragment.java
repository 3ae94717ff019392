/*
 * Shows a list of DataBean entries in a single-column RecyclerView inside this fragment's layout.
 */
package com.wellano.RubikCube.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellano.RubikCube.R;
import com.wellano.RubikCube.adapter.AssessAdapter;
import com.wellano.RubikCube.bean.DataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价
 */
public class AssessFragment extends Fragment {
    private RecyclerView mRvAssess;
    private AssessAdapter assessAdapter;
    private List<DataBean> list = new ArrayList<>();


    /**
     * Stores the given list in a field rather than in arguments, so an instance made by the
     * no-argument constructor keeps the empty list from the initializer; the adapter later
     * receives this same list reference.
     */
    public static AssessFragment newInstance(List<DataBean> data) {
        AssessFragment fragment = new AssessFragment();
        fragment.list = data;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assess, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRvAssess = view.findViewById(R.id.assess_rv);
        // A span count of 1 makes the grid lay its items out as one vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        assessAdapter = new AssessAdapter(list);
        mRvAssess.setLayoutManager(gridLayoutManager);
        mRvAssess.setAdapter(assessAdapter);
        mRvAssess.setFocusable(false);
        // Nested scrolling stays on here so this list can scroll together with an enclosing
        // scrolling parent.
        mRvAssess.setNestedScrollingEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
