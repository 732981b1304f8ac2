/*
 * A RecyclerView adapter over a list of Bitmaps, one row per image. Each row is inflated from
 * creditnote_images_row. Its holder caches the article and close image views found in that layout.
 * The item count comes from the list passed at construction, and the adapter stores a reference to
 * that list rather than a copy.
 */
package com.elnolor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.R;

import java.util.ArrayList;
import java.util.List;

public class CreditNoteImageAdapter  extends RecyclerView.Adapter<CreditNoteImageAdapter.ViewHolder> {
    int positin;
    Context context;
    List<Bitmap> images;
    private ViewHolder viewhold;

    /**
     * Stores the caller's list by reference, so items the caller adds later count once the adapter
     * is notified.
     */
    public CreditNoteImageAdapter(Context context, ArrayList<Bitmap> images){

        this.context=context;
        this.images=images;

    }


    @Override
    public int getItemCount() {
        // The row count is the size of the bitmap list.
        return images.size();
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position)
    {

        Bitmap image = images.get(position);


    }

    @Override
    public CreditNoteImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
        // the row itself.
        View itemView = LayoutInflater.
                from(parent.getContext())
                .inflate(R.layout.creditnote_images_row, parent, false);

        ViewHolder viewHolder = new CreditNoteImageAdapter.ViewHolder(itemView);


        return viewHolder;
    }
    /**
     * Looks up the two image views once per inflated row, so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_art,img_close;

        public ViewHolder(View view) {
            super(view);
            img_art = (ImageView) view.findViewById(R.id.img_art);
            img_close = (ImageView) view.findViewById(R.id.img_close);
        }
    }
}
