/*
 * Shows each main category as an image loaded with Glide and reports the tapped category's id and
 * name to the listener. Every row pulses with a repeating scale animation started when its holder
 * is created. No selection is tracked: addAll swaps the list and rebinds everything.
 */
package com.brivoza.allinoneeditorapp.adaptar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivoza.allinoneeditorapp.R;
import com.brivoza.allinoneeditorapp.request.mainresponse;

import java.util.ArrayList;
import java.util.List;

public class mainCatAdaptar extends RecyclerView.Adapter<mainCatAdaptar.ViewHolder> {

    private OnClickListerner onclick;
    Context context;
    private List<mainresponse.CategoryList> mCategories = new ArrayList<>();

    public mainCatAdaptar(Context context, OnClickListerner onClickListerner) {
        this.context = context;
        this.onclick = onClickListerner;
    }

    public interface OnClickListerner {
        void onItemClick( String id,String categoryName);
    }

    public void addAll(List<mainresponse.CategoryList> res) {
        // Stores the caller's list reference rather than a copy; notifyDataSetChanged rebinds
        // every row from it.
        mCategories = res;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.maincar_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Loads the category image into the row and shows the placeholder drawable until loading
        // finishes. Loading into the same ImageView replaces any earlier request for it, so a
        // recycled holder ends up showing its new row's image.
        Glide.with(context).load(mCategories.get(position).getCategoryImage()).placeholder(R.drawable.placeholder).into(holder.imageView);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the id and name from the list when the row is tapped, so the listener gets
                // the values stored at that index at that moment.
                onclick.onItemClick( mCategories.get(position).getCategoryId(), mCategories.get(position).getCategoryName());
            }
        });
    }


    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_sticker);
            // Started once per holder rather than per bind, so recycled holders keep pulsing. The
            // view scales from 95% to 100% around its centre over 1000 ms and reverses
            // indefinitely. fillAfter keeps the last applied frame.
            ScaleAnimation mAnimation = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mAnimation.setDuration(1000);
            mAnimation.setFillAfter(true);
            mAnimation.setRepeatCount(Animation.INFINITE);
            mAnimation.setRepeatMode(Animation.REVERSE);
            itemView.startAnimation(mAnimation);
        }
    }
}
