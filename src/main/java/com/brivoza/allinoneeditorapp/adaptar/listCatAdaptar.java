/*
 * Lists subcategories as selectable rows and passes the tapped subcategory's images to the
 * listener given to the constructor. addAll swaps the backing list and redraws. Binding marks the
 * row at selectedpos with a visible divider on a white background and clears both on every other
 * row. A tap moves selectedpos there, rebinds all rows and then reports that subcategory's image
 * list.
 */
package com.brivoza.allinoneeditorapp.adaptar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivoza.allinoneeditorapp.R;
import com.brivoza.allinoneeditorapp.request.subcatresponse;

import java.util.ArrayList;
import java.util.List;

public class listCatAdaptar extends RecyclerView.Adapter<listCatAdaptar.ViewHolder> {

    /**
     * Invoked from each row's click handler without a null check, so a non-null listener must be
     * passed to the constructor.
     */
    private OnClickListerner onclick;
    Context context;
    /**
     * addAll stores the caller's list reference directly, so edits the caller makes afterwards
     * show up on the next rebind.
     */
    private List<subcatresponse.SubCategoryList> mCategories = new ArrayList<>();
    /**
     * Starts at 0, so the first subcategory is highlighted before any tap. addAll leaves it
     * unchanged, so a shorter new list can leave no row highlighted.
     */
    int selectedpos = 0;

    public listCatAdaptar(Context context, OnClickListerner onClickListerner) {
        this.context = context;
        this.onclick = onClickListerner;
    }

    public interface OnClickListerner {
        void onItemClick(List<subcatresponse.SubCategoryImage> subCategoryImages);
    }

    public void addAll(List<subcatresponse.SubCategoryList> res) {
        mCategories = res;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listcat_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Both branches set the divider and background explicitly; recycled holders would
        // otherwise keep the previous row's highlight.
        if (position == selectedpos) {
            holder.devider_view.setVisibility(View.VISIBLE);
            holder.main_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.devider_view.setVisibility(View.GONE);
            holder.main_layout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
        holder.cat_name.setText(mCategories.get(position).getSubCategoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedpos is updated before the rebind so the highlight moves. For example,
                // with selectedpos at 0, tapping row 2 rebinds row 0 as plain and row 2 as
                // highlighted, then hands over row 2's images.
                selectedpos = position;
                notifyDataSetChanged();
                onclick.onItemClick(mCategories.get(position).getSubCategoryImages());
            }
        });
    }


    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View devider_view;
        public TextView cat_name;
        public LinearLayout main_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            devider_view = itemView.findViewById(R.id.devider_view);
            cat_name = itemView.findViewById(R.id.cat_name);
            main_layout = itemView.findViewById(R.id.main_layout);
        }
    }
}
