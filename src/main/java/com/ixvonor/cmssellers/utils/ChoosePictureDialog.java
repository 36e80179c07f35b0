/*
 * Builds one list dialog on the first show() and reuses it after that; a tapped row closes the
 * dialog and passes the row's index to the listener.
 */
package com.ixvonor.cmssellers.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks where a picture comes from: item 0 takes a photo, item 1 picks one from the gallery. The
 * choice goes to the PictureListener; the host then starts the camera or gallery and handles the
 * result in its onActivityResult.
 */
public class ChoosePictureDialog {
    /**
     * Order matters: the index passed on is the position here, 0 for the camera row and 1 for the
     * gallery row.
     */
    private static final String[] ITEMS = {"拍照", "从相册选择"};

    private final Context context;
    private PictureListener pictureListener;
    private AlertDialog dialog;

    public ChoosePictureDialog(Context context) {
        this.context = context;
    }

    public void setPictureListener(PictureListener pictureListener) {
        this.pictureListener = pictureListener;
    }

    public void show() {
        // Built lazily so repeated show() calls reuse the same dialog and its items.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setTitle("选择图片")
                    .setItems(ITEMS, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            d.dismiss();
                            // The listener is read at click time, so one set after show() counts.
                            if (pictureListener != null) {
                                // Cancel has no listener, so it closes the dialog without calling
                                // this.
                                pictureListener.onPictureProgress(which);
                            }
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
        }
        dialog.show();
    }
}
