/*
 * Shows plain category names as a selectable strip and reports taps with both position and name.
 * addAll copies the given names into an owned list. Binding draws the row at selectedPos larger,
 * in the primary colour, with a round marker under it. A tap stores the new position, notifies the
 * OnRecyclerViewItemClickListener, then redraws all rows.
 */
package com.brivoza.allinoneeditorapp.adaptar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivoza.allinoneeditorapp.R;

import java.util.ArrayList;
import java.util.List;

public class StoryCatAdaptor extends RecyclerView.Adapter<StoryCatAdaptor.ViewHolder> {

    /**
     * Owned list: addAll clears and refills it, so the caller can change its own list later
     * without affecting what is shown.
     */
    List<String> listArr = new ArrayList<>();
    /**
     * Index of the highlighted name; it starts at 0, so the first name is selected until a tap.
     */
    int selectedPos = 0;
    OnRecyclerViewItemClickListener clickListener;
    Context context;
    public StoryCatAdaptor(Context context,OnRecyclerViewItemClickListener clickListener) {
        listArr = new ArrayList<>();
        this.clickListener =  clickListener;
        this.context = context;

    }

    public void addAll(List<String> res ){
        listArr.clear();
        listArr.addAll(res);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.storyitem_card, parent,false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The selected row gets the primary colour, 15sp text and the marker; other rows get dark
        // gray, 12sp and no marker. All three values are set in both branches because a recycled
        // holder keeps whatever the previous row left.
        if (position==selectedPos){
            holder.title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.title.setTextSize(15);
            holder.round_view.setVisibility(View.VISIBLE);
        }else {
            holder.title.setTextColor(context.getResources().getColor(R.color.dark_gray));
            holder.title.setTextSize(12);
            holder.round_view.setVisibility(View.GONE);
        }
        holder.title.setText(listArr.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the listener runs before notifyDataSetChanged, so it sees the new position
                // before the highlight is redrawn. Tapping the third name reports (2, that name).
                selectedPos = position;
                clickListener.onItemClick(position,listArr.get(position));
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return listArr.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position,String categoryName);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        TextView title;
        View round_view;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            round_view = itemView.findViewById(R.id.round_view);

        }
    }
}
