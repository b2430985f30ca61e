/*
 * Holds its own list of PictureInfo rows, fed through clearData and setData. Each row is bound to
 * an item with a Picasso-loaded thumbnail, the distance text and a delete control. Click,
 * long-click and delete taps are wired once per holder and read the holder's adapter position at
 * tap time. normalMode is read in onBindViewHolder, so a change shows only on items bound
 * afterwards.
 */
package com.lordavia.camerarange.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.camerarange.db.xddistance.PictureInfo;
import com.lordavia.xg.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows saved pictures, each with its photo and distance. While normalMode is false every item
 * shows a delete control.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureHolder> {

    /** Item clicks, long clicks and delete taps, by adapter position. */
    public interface OnItemActionListener {
        void onItemClick(int position, PictureInfo data);

        void onItemLongClick(int position);

        void onItemDelete(int position);
    }

    /**
     * Public and read on each bind; true hides the delete control.
     */
    public boolean normalMode = true;
    private final Context context;
    /**
     * setData copies rows into this list. getData returns the list itself, so changes made through
     * it change what the adapter shows.
     */
    private final List<PictureInfo> data = new ArrayList<>();
    private OnItemActionListener listener;

    public PictureAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public List<PictureInfo> getData() {
        return data;
    }

    public void clearData() {
        data.clear();
    }

    /** Adds the rows after those already held. */
    public void setData(List<PictureInfo> list) {
        // Call clearData first to replace the rows rather than add to them.
        data.addAll(list);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_picture, parent, false);
        final PictureHolder holder = new PictureHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at creation, because the
                // holder is reused for other rows.
                int position = holder.getAdapterPosition();
                listener.onItemClick(position, data.get(position));
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(holder.getAdapterPosition());
                return true;
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemDelete(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(PictureHolder holder, int position) {
        PictureInfo info = data.get(position);
        // Half the screen wide, as one of the grid's two columns.
        int size = context.getResources().getDisplayMetrics().widthPixels / 2;
        Picasso.with(context)
                .load(new File(info.getPath()))
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .resize(size, size)
                .centerCrop()
                .into(holder.photo);
        holder.distance.setText(info.getDistance() + " " + context.getString(R.string.meter));
        holder.delete.setVisibility(normalMode ? View.GONE : View.VISIBLE);
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView distance;
        final TextView delete;

        PictureHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.img_picture);
            distance = (TextView) view.findViewById(R.id.tv_picture_distance);
            delete = (TextView) view.findViewById(R.id.tv_picture_delete);
        }
    }
}
