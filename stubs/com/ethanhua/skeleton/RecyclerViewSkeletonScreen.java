// Stand-in for the com.ethanhua.skeleton library (not served by any registry): shows `count` placeholder rows of a
// given layout, each in a ShimmerLayout (animated when shimmer is on), until hide() puts the real adapter back.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter actualAdapter;
    private final SkeletonAdapter skeletonAdapter;
    private boolean shown = false;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.adapter;
        skeletonAdapter = new SkeletonAdapter(builder.itemLayoutRes, builder.count, builder.shimmer);
    }

    /**
     * Only the adapter is swapped here. The library's show also freezes the RecyclerView's layout
     * by default, so the list cannot scroll while the skeleton is up.
     */
    public void show() {
        recyclerView.setAdapter(skeletonAdapter);
        shown = true;
    }

    @Override
    public void hide() {
        // Only the first hide swaps adapters, so later calls keep the real list's scroll position.
        if (shown) {
            recyclerView.setAdapter(actualAdapter);
            shown = false;
        }
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter adapter;
        private int itemLayoutRes;
        private int count = 10;
        private boolean shimmer = true;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder load(int itemLayoutRes) {
            this.itemLayoutRes = itemLayoutRes;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public SkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutRes;
        private final int count;
        private final boolean shimmer;

        SkeletonAdapter(int layoutRes, int count, boolean shimmer) {
            this.layoutRes = layoutRes;
            this.count = count;
            this.shimmer = shimmer;
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row is wrapped in a ShimmerLayout, even when shimmer is off. The library
            // inflates a plain row in that case.
            ShimmerLayout shimmerLayout = new ShimmerLayout(parent.getContext());
            LayoutInflater.from(parent.getContext()).inflate(layoutRes, shimmerLayout, true);
            ViewGroup.LayoutParams rowParams = shimmerLayout.getChildAt(0).getLayoutParams();
            shimmerLayout.setLayoutParams(new RecyclerView.LayoutParams(rowParams.width, rowParams.height));
            return new RecyclerView.ViewHolder(shimmerLayout) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (shimmer) {
                ((ShimmerLayout) holder.itemView).startShimmerAnimation();
            }
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            ((ShimmerLayout) holder.itemView).stopShimmerAnimation();
        }
    }
}
