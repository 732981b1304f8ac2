/*
 * Shows attachment thumbnails in a RecyclerView, where position 0 is always an add tile and each
 * later entry is an image name. Images come from a folder on external storage when
 * DashboardActivity.cust_selected is false, and from a server folder through Glide when it is
 * true. Taps go back to the hosting activity found by instanceof checks: the add tile calls its
 * Attachment_ADD, and a close icon opens a yes/no panel whose yes calls Attachment_REMOVE with the
 * tile's position. addItem and removeItem change the name list and rebind every tile.
 */
package com.elnolor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elnolor.DashboardActivity;
import com.elnolor.GRVAddActivity;
import com.elnolor.GRVRequestViewActivity;
import com.elnolor.R;
import com.elnolor.credinoteprocess.CreditNoteViewActivity;
import com.elnolor.credinoteprocess.CreditNotesAddActivity;
import com.elnolor.vatNumber.VATCollectionActivity;

import java.util.List;

public class RecycleviewSimilarItemAdapter extends RecyclerView.Adapter<RecycleviewSimilarItemAdapter.ViewHolder>{

    Context context_;
    List<String> Imageurl;
    String root, root_server;

    public RecycleviewSimilarItemAdapter(Context context_, List<String> Imageurl) {

        this.context_ = context_;
        // Local base folder on external storage; a name such as a.jpg is read from root plus
        // a.jpg.
        root = Environment.getExternalStorageDirectory().toString() + "/westernSale/";
        // The server base comes from the elnolor.server system property, with a built-in default
        // when it is unset; image names are appended after shared/imagesVat/.
        root_server = System.getProperty("elnolor.server", "http://files.example:81/") + "shared/imagesVat/";
        this.Imageurl = Imageurl;

    }

    @Override
    public int getItemCount() {
        // Counts the add tile too, since it uses the first list entry: a list of 3 shows the add
        // tile and 2 images.
        return Imageurl.size();
    }

    private ViewHolder viewhold;


    /**
     * Holds one tile's thumbnail, close icon and delete confirmation panel with its yes and no
     * labels.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgThumbnail, imag_close;
        LinearLayout linear_delete;
        TextView txt_yes, txt_no;

        public ViewHolder(View view) {
            super(view);
            imgThumbnail = (ImageView) view.findViewById(R.id.img_thumbnail);
            imag_close = (ImageView)view.findViewById(R.id.img_close);

            linear_delete = (LinearLayout)view.findViewById(R.id.linear_delete);
            txt_yes = (TextView) view.findViewById(R.id.txt_yes);
            txt_no = (TextView) view.findViewById(R.id.txt_no);
        }
    }

    @Override
    public RecycleviewSimilarItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.singleitemlayout, parent, false);

        return new RecycleviewSimilarItemAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecycleviewSimilarItemAdapter.ViewHolder viewHolder, final int position) {

        String img_name = Imageurl.get(position);

        // Position 0 draws the add icon whatever name is stored there, and hides the close icon so
        // that tile offers no removal.
        if(position == 0) {
            viewHolder.imgThumbnail.setImageResource(R.drawable.addimage);
            viewHolder.imag_close.setVisibility(View.GONE);
        } else {

            if (!DashboardActivity.cust_selected) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at one eighth of the width and height, so a 4000x3000 photo becomes
                // 500x375 and uses 1/64 of the memory. decodeFile returns null when the file is
                // missing or unreadable, which leaves the view with no image.
                options.inSampleSize = 8;
                Bitmap bitmap = BitmapFactory.decodeFile(root + img_name, options);
                viewHolder.imgThumbnail.setImageBitmap(bitmap);

            } else {

                String imageUrl = root_server + img_name;
                // Both memory and disk caches are skipped, so every bind loads the image from the
                // server again; white shows until it arrives.
                Glide.with(context_).load(imageUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.color.white)
                        .dontAnimate()
                        .into(viewHolder.imgThumbnail);
            }

            viewHolder.imag_close.setVisibility(View.VISIBLE);
        }

        // Hidden on every bind so a recycled holder never shows a confirmation panel left open by
        // another tile.
        viewHolder.linear_delete.setVisibility(View.GONE);

        // position is captured at bind time and stays current because addItem and removeItem call
        // notifyDataSetChanged, which rebinds every tile. Only position 0 reacts to a tap on the
        // whole tile, and nothing happens when the context is none of the listed activities.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(position == 0){

                    if(context_ instanceof GRVAddActivity){
                        ((GRVAddActivity)context_).Attachment_ADD();
                    } else if(context_ instanceof GRVRequestViewActivity){
                        ((GRVRequestViewActivity)context_).Attachment_ADD();
                    } else if(context_ instanceof CreditNoteViewActivity) {
                        ((CreditNoteViewActivity)context_).Attachment_ADD();
                    } else if(context_ instanceof CreditNotesAddActivity) {
                        ((CreditNotesAddActivity)context_).Attachment_ADD();
                    } else if(context_ instanceof VATCollectionActivity) {
                        ((VATCollectionActivity)context_).Attachment_ADD();
                    }
                }
            }
        });

        viewHolder.imag_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only opens the confirmation panel; removal waits for the yes label.
                viewHolder.linear_delete.setVisibility(View.VISIBLE);
            }
        });

        viewHolder.txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The adapter does not drop the entry itself; the host activity gets the tile
                // position, where 0 is the add tile, so the first image is position 1.
                if(context_ instanceof GRVAddActivity){
                    ((GRVAddActivity)context_).Attachment_REMOVE(position);
                } else if(context_ instanceof GRVRequestViewActivity){
                    ((GRVRequestViewActivity)context_).Attachment_REMOVE(position);
                } else if(context_ instanceof CreditNoteViewActivity) {
                    ((CreditNoteViewActivity)context_).Attachment_REMOVE(position);
                } else if(context_ instanceof CreditNotesAddActivity) {
                    ((CreditNotesAddActivity)context_).Attachment_REMOVE(position);
                } else if(context_ instanceof VATCollectionActivity) {
                    ((VATCollectionActivity)context_).Attachment_REMOVE(position);
                }

            }
        });

        viewHolder.txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes the panel and keeps the image.
                viewHolder.linear_delete.setVisibility(View.GONE);
            }
        });
    }


    public void addItem(String X) {

        // Adds after the add tile and any existing images, so the new image becomes the last tile.
        Imageurl.add(X);

        notifyDataSetChanged();

    }

    public void removeItem() {

        // Drops the last entry, not a chosen position; the list needs at least one entry, since an
        // empty list makes remove(-1) throw IndexOutOfBoundsException.
        Imageurl.remove(Imageurl.size() - 1);

        notifyDataSetChanged();

    }
}
