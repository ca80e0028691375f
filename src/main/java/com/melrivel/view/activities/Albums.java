/*
 * Shows the album folder as a three-column staggered grid and adds, opens or deletes photos in it.
 * onCreate reads from and flow, initUI makes the folder if it is missing, and getAllImages lists
 * the folder and rebuilds the adapter. Each change handled in onActivityResult ends with another
 * getAllImages, so the grid follows the folder. chooseSource, takePicture and openGallery start
 * other apps for a result. callFullImage opens one photo, whose deletion comes back through the
 * same onActivityResult. from and flow decide where back leads: the after-entry popup, the next
 * first-run screen or a plain finish.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.melrivel.R;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.MPDConstants;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.adapters.AlbumsAdapter;
import com.melrivel.view.custom.TextView_Simple;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the photos copied into the "MPD Album" folder on external storage. Photos come from the
 * camera or the gallery and are always copied, so the grid never depends on the picked source.
 */
public class Albums extends Activity {

    private RecyclerView recyclerView;
    private AlbumsAdapter rcAdapter;
    private ImageView img_back, img_info;
    private List<String> li_images;
    private TextView_Simple btn_addimage;
    private File main_dir;
    /**
     * from tells who opened the screen, such as "flow" or "Main", and flow is "start_flow" during
     * first-run setup; both steer onBackPressed and onResume.
     */
    private String from = "", flow = "";
    private ImageView btn_done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums);

        // Both extras are required, as in PlayList.
        from = getIntent().getStringExtra("from");
        flow = getIntent().getStringExtra("flow");

        // In first-run setup the screen records that albums were visited and opens the info dialog
        // at once.
        if (flow.equals("start_flow")) {
            SharedPref.setString(this, SharedConstants.CHECK_ALBUMS, "ok");
            Dialogs.showInfoDialog(this, getResources().getString(R.string.albums_info));
        }

        initUI();
        clicks();
        getAllImages();
    }

    private void initUI() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_albums);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_info = (ImageView) findViewById(R.id.img_info);
        btn_done = (ImageView) findViewById(R.id.btn_done);
        btn_addimage = (TextView_Simple) findViewById(R.id.btn_add_image);
        // mkdir creates only this one folder; every photo copy below is written into it.
        main_dir = new File(Environment.getExternalStorageDirectory() + "/" + MPDConstants.ALBUM_FOLDER_NAME);
        if (!main_dir.exists()) {
            main_dir.mkdir();
        }
    }

    private void clicks() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.showInfoDialog(Albums.this, getResources().getString(R.string.albums_info));
            }
        });

        btn_addimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseSource();
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon and the done button both go through onBackPressed, so both follow
                // its flow rules.
                onBackPressed();
            }
        });
    }

    private void chooseSource() {
        new AlertDialog.Builder(this)
                .setTitle("Add Photo")
                .setItems(new String[]{"Camera", "Gallery"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the camera and any other index is the gallery.
                        if (which == 0) {
                            takePicture();
                        } else {
                            openGallery();
                        }
                    }
                }).show();
    }

    private void takePicture() {
        // Without EXTRA_OUTPUT the camera returns its picture as the "data" extra.
        try {
            // startActivityForResult throws when no app handles the action, which lands in the
            // catch.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), MPDConstants.REQUEST_CODE_TAKE_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
            Dialogs.showToast(Albums.this, "No Camera Found");
        }
    }

    private void openGallery() {
        try {
            // KitKat and later use the document picker; onActivityResult handles both request
            // codes the same way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, MPDConstants.GALLERY_KITKAT_INTENT_CALLED);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, MPDConstants.REQUEST_CODE_GALLERY);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dialogs.showToast(Albums.this, "No Gallery Found");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or an empty answer leaves the folder and the grid as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Each copy gets a new time-stamped name, so no photo overwrites another.
        File file = new File(main_dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Creating the File object writes nothing; only the FileOutputStream branches create the
        // file, so the delete branch leaves no new file behind.
        try {
            if (requestCode == MPDConstants.REQUEST_CODE_TAKE_PICTURE) {
                // The camera's extra is a Bitmap, written into the new file as JPEG at quality
                // 100.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                FileOutputStream output = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                output.close();
                getAllImages();
            } else if (requestCode == MPDConstants.REQUEST_CODE_GALLERY
                    || requestCode == MPDConstants.GALLERY_KITKAT_INTENT_CALLED) {
                Uri uri = data.getData();
                // The bytes are read through the content resolver, so the picked item is copied
                // whichever provider serves it.
                InputStream inputStream = getContentResolver().openInputStream(uri);
                FileOutputStream output = new FileOutputStream(file);
                PlayList.copyStream(inputStream, output);
                output.close();
                inputStream.close();
                getAllImages();
            } else if (requestCode == MPDConstants.REQ_COMMON) {
                // FullImage leaves the deletion to this screen and returns the path to delete.
                File image = new File(data.getStringExtra("path"));
                if (image.exists()) {
                    image.delete();
                }
                getAllImages();
            }
        } catch (Exception e) {
            // A failure in any branch ends in the same toast, and the grid is not reloaded in that
            // case.
            e.printStackTrace();
            Dialogs.showToast(Albums.this, "Some Error Occured");
        }
    }

    private void getAllImages() {
        // listFiles gives the folder's entries in no guaranteed order, and every entry becomes a
        // grid item.
        File file[] = main_dir.listFiles();
        li_images = new ArrayList<>();
        for (int i = 0; i < file.length; i++) {
            li_images.add(file[i].getPath());
        }
        setData();
    }

    /**
     * Each call builds a new layout manager and adapter over the fresh list rather than updating
     * the old ones.
     */
    private void setData() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rcAdapter = new AlbumsAdapter(Albums.this, li_images);
        recyclerView.setAdapter(rcAdapter);
    }

    /**
     * Called by AlbumsAdapter when a photo is tapped.
     */
    public void callFullImage(String path) {
        // REQ_COMMON brings FullImage's answer back to onActivityResult, which deletes the
        // returned path.
        startActivityForResult(new Intent(Albums.this, FullImage.class).putExtra("path", path), MPDConstants.REQ_COMMON);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // In the after-entry flow, back shows the next-step popup, whose choice finishes this
        // screen; otherwise this screen finishes at once.
        if (from.equals("flow")) {
            Dialogs.yesSelectPopup(Albums.this);
        } else {
            if (flow.equals("start_flow")) {
                // During first-run setup, back goes on to PlayList with the same from and
                // start_flow before this screen finishes.
                startActivity(new Intent(Albums.this, PlayList.class).putExtra("from", from).putExtra("flow", "start_flow"));
            }
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume of a screen opened from Main asks for the login again while HOME_CHECK is
        // on, e.g. on return from the camera or gallery, and this screen stays underneath.
        if (from.equals("Main") && SharedPref.getString(this, SharedConstants.HOME_CHECK).equals("ok")) {
            startActivity(new Intent(Albums.this, Choose_Login.class).putExtra("from", "lock"));
            overridePendingTransition(0, 0);
        }
    }
}
