/*
 * Shows image files as scaled cards in a RecyclerView, one card per file path in itemList. Binding
 * decodes the file, shrinks it to 750 pixels wide with getResizedBitmap, and wires a tap that
 * hands the same path to the Albums activity's callFullImage. If decoding or scaling fails, the
 * card is left empty and a toast appears instead.
 */
package com.melrivel.view.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrivel.R;
import com.melrivel.controller.Dialogs;
import com.melrivel.view.activities.Albums;

import java.util.List;

public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.AlbumViewHolder> {
    /**
     * File paths, one per card, held by reference from the constructor, so changes the owner makes
     * appear after a notify call.
     */
    private List<String> itemList;
    private Albums context;

    public AlbumsAdapter(Albums context, List<String> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_card_albums, null);
        return new AlbumViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, final int position) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 uses 4 bytes per pixel, so the photo is decoded at full size and full
            // memory cost before it is scaled down.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decodeFile returns null for an unreadable or undecodable file; the resize then
            // throws and the catch below clears the row, which may be a recycled one, and shows the
            // toast instead.
            Bitmap bitmap = BitmapFactory.decodeFile(itemList.get(position), options);

            holder.img.setImageBitmap(getResizedBitmap(bitmap, 750));

            // The click handler reads the path again at click time through the captured position.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.callFullImage(itemList.get(position));
                }
            });

        } catch (Exception e) {
            holder.img.setImageDrawable(null);
            holder.img.setOnClickListener(null);
            Dialogs.showToast(context, "Some Error Occured");
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;

        public AlbumViewHolder(View v) {
            super(v);
            img = (ImageView) v.findViewById(R.id.img_album);
        }
    }

    /**
     * Scales bm to newWidth pixels wide and keeps its aspect ratio; for example, a 3000x2000
     * bitmap gives a ratio of 1.5 and a 750x500 result.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        float aspectRatio = width / (float) height;
        int newHeight;

        if (aspectRatio > 0) {
            newHeight = (int) (newWidth / aspectRatio);
        } else {
            newHeight = newWidth;
            newWidth = (int) (newWidth * aspectRatio);
        }

        // "RECREATE" THE NEW BITMAP
        return Bitmap.createScaledBitmap(bm, newWidth,
                newHeight, true);
    }

}
