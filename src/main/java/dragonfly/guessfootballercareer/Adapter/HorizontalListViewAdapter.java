/*
 * Fills a RecyclerView with one item per string in the list, where each string is the name of a
 * drawable in the app's package that becomes the item's club image. A forward arrow shows on every
 * item except the last. A back image shows only on the item whose position equals the value stored
 * by setSelectedPos. That value starts at 0, so the first item shows it until another position is
 * stored. Items already on screen keep their arrows until they are bound again.
 */
package dragonfly.guessfootballercareer.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dragonfly.guessfootballercareer.R;

import java.util.ArrayList;

public class HorizontalListViewAdapter extends RecyclerView.Adapter<HorizontalListViewAdapter.MyHolder> {
    ArrayList<String> lst = null;
    Activity mContext =null;
    int pos;

    public HorizontalListViewAdapter(Activity context,  ArrayList<String> lst) {

        mContext =context;
        this.lst = lst;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizon_lv_item,null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        String nameImage =lst.get(position);
        // getIdentifier returns 0 when no drawable has this name, and a background resource of 0
        // leaves the item with no image.
        holder.imgClub.setBackgroundResource(getDrawableID(nameImage,mContext));
        // With three entries, positions 0 and 1 show the forward arrow and position 2 hides it.
        // Both branches set visibility because a recycled holder keeps whatever state its last
        // position left.
        if(position ==lst.size()-1)
            holder.imgForward.setVisibility(View.GONE);
        else  holder.imgForward.setVisibility(View.VISIBLE);
        if(pos ==position) holder.imgBack.setVisibility(View.VISIBLE);
        else  holder.imgBack.setVisibility(View.GONE);


    }

    @Override
    public int getItemCount() {
        return lst.size();
    }
    public static class MyHolder extends RecyclerView.ViewHolder {
        private ImageView imgClub, imgForward,imgBack;
          public MyHolder(View itemView) {
            super(itemView);
            imgClub = itemView.findViewById(R.id.imgClub);
            imgForward = itemView.findViewById(R.id.imgforward);
            imgBack=itemView.findViewById(R.id.imgback);
        }

    }
    private int getDrawableID(String name, Context context) {
        return mContext.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
    /**
     * Only stores the position, so a value outside 0..size-1 simply means no item shows the back
     * image.
     */
    public void setSelectedPos(int pos){
        this.pos=pos;
    }
}
