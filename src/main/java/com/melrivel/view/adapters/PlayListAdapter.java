/*
 * Lists saved audio tracks for PlayList in a RecyclerView, each card showing the track's name and
 * time. Tapping the card hands the file at track_path to any app that views audio, through an
 * ACTION_VIEW intent. Tapping the delete icon opens a confirmation whose yes button passes the
 * same path to PlayList.deleteAudio. Both listeners read the row position from view tags at click
 * time.
 */
package com.melrivel.view.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivel.R;
import com.melrivel.model.MPD_Prop;
import com.melrivel.view.activities.PlayList;
import com.melrivel.view.custom.TextView_Simple;

import java.io.File;
import java.util.List;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.PlayListViewHolder> {
    /**
     * Tracks in display order; the click handlers and the dialog index into this list, so it must
     * still hold the tapped position when they run.
     */
    private List<MPD_Prop> itemList;
    private PlayList context;

    public PlayListAdapter(PlayList context, List<MPD_Prop> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public PlayListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_card_playlist, null);
        return new PlayListAdapter.PlayListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PlayListViewHolder holder, final int position) {
        // Logs each track name under the tag "aa" as it is bound.
        Log.d("aa", itemList.get(position).track_name);
        holder.txt_name.setText(itemList.get(position).track_name);
        holder.txt_time.setText(itemList.get(position).track_time);
        // The position is stored on both the card and the delete icon, because each handler reads
        // only its own view's tag.
        holder.lay_track.setTag(position);
        holder.img_delete.setTag(position);

        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog((int) view.getTag());
            }
        });

        holder.lay_track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                File file = new File(itemList.get(((int) view.getTag())).track_path);
                intent.setDataAndType(Uri.fromFile(file), "audio/*");
                // NEW_TASK lets the viewing app start in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class PlayListViewHolder extends RecyclerView.ViewHolder {
        public TextView_Simple txt_name;
        public TextView_Simple txt_time;
        public RelativeLayout lay_track;
        private ImageView img_delete;

        public PlayListViewHolder(View v) {
            super(v);
            txt_name = (TextView_Simple) v.findViewById(R.id.txt_track_name);
            txt_time = (TextView_Simple) v.findViewById(R.id.txt_track_time);
            lay_track = (RelativeLayout) v.findViewById(R.id.lay_track);
            img_delete = (ImageView) v.findViewById(R.id.img_delete);
        }
    }

    /**
     * Builds the delete confirmation: a black "Delete" title, a centred question, a yes button
     * that deletes the file at pos and closes, and a no button that closes without further action.
     */
    private void showDialog(final int pos) {
        TextView view = new TextView(context);
        view.setText("Delete");
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setTextSize(20);
        view.setTextColor(Color.BLACK);
        view.setPadding(10, 20, 10, 20);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCustomTitle(view)
                .setMessage("Do you want to delete this audio?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.deleteAudio(itemList.get(pos).track_path);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // The message view exists only after show() has created the dialog, so the gravity change
        // has to follow it.
        AlertDialog alertDialog = builder.show();
        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
        alertDialog.show();
    }
}
