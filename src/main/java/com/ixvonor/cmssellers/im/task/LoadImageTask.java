/*
 * Decodes a chat image thumbnail on a worker thread, then on the main thread puts it into a
 * message's ImageView, caches it and makes a tap open the full-size viewer. decodeBitmap copies
 * every input from the execute arguments into fields, and showBitmap later reads those same
 * fields, so the two must run in that order within one task. When nothing can be decoded for a
 * failed message, it asks the chat manager to fetch the message again.
 */
package com.ixvonor.cmssellers.im.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.ImageUtils;
import com.ixvonor.cmssellers.im.ui.ShowImPictureActivity;
import com.ixvonor.cmssellers.im.utils.CommonUtils;
import com.ixvonor.cmssellers.im.utils.ImageCache;

import java.io.File;

public class LoadImageTask extends AsyncTask<Object, Void, Bitmap> {
    private ImageView imageView = null;
    String originalPath = null;
    String localPath = null;
    String remotePath = null;
    Activity activity;
    EMMessage.ChatType chatType;
    EMMessage message = null;

    
    /**
     * Runs on a worker thread; AsyncTask makes the fields set here visible to onPostExecute on the
     * main thread.
     */
    @Override
    protected Bitmap doInBackground(Object... args) {
        return decodeBitmap(args);
    }
    
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    /**
     * Expects exactly seven arguments in this order: thumbnail path, original path, remote path,
     * chat type, ImageView, Activity and message. Any other order or count fails with a cast or
     * index exception.
     */
    protected Bitmap decodeBitmap(Object... args) {
        Bitmap bitmap = null;
        localPath = (String) args[0];
        originalPath = (String) args[1];
        remotePath = (String) args[2];
        chatType = (EMMessage.ChatType) args[3];
        imageView = (ImageView) args[4];
        activity = (Activity) args[5];
        message = (EMMessage) args[6];

        // An existing thumbnail wins; otherwise only messages this user sent fall back to their
        // original file, so a received image with no thumbnail yields null. Either way the image
        // is scaled to fit 160 by 160.
        if (new File(localPath).exists()) {
            // if the local thumbnail is already there, just show it
            bitmap = ImageUtils.decodeScaleImage(localPath, 160, 160);
        } else {
            if (message.direct == EMMessage.Direct.SEND) {
                bitmap = ImageUtils.decodeScaleImage(originalPath, 160, 160);

            }
        }
        return bitmap;
    }

    protected void showBitmap(final Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            // Keyed by the thumbnail path, the same value put in the view's tag, so a later lookup
            // by that path skips decoding.
            ImageCache.getInstance().put(localPath, bitmap);
            imageView.setClickable(true);
            imageView.setTag(localPath);
            imageView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (localPath != null) {
                        Intent intent = new Intent(activity, ShowImPictureActivity.class);
                        String localFilePath = originalPath;
                        File file = new File(localFilePath);
                        // The viewer gets a file URI when the original is on disk and the remote
                        // path otherwise, which it then downloads.
                        if (file.exists()) {
                            Uri uri = Uri.fromFile(file);
                            intent.putExtra("uri", uri);
                        } else {
                            intent.putExtra("remotepath", remotePath);
                        }
                        if (message.getChatType() != EMMessage.ChatType.Chat) {
                            // group message: nothing to do here
                        }
                        // isAcked is set before the read receipt is sent, so a second tap does not
                        // send it again; it stays set even if sending throws.
                        if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
                            message.isAcked = true;
                            try {
                                // 发送已读回执
                                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        activity.startActivity(intent);
                    }
                }
            });

        } else {
            // A null bitmap for a failed message triggers a refetch on a new thread, but only
            // while the network is connected.
            if (message.status == EMMessage.Status.FAIL) {
                if (CommonUtils.isNetworkConnected(activity)) {
                    new Thread(new Runnable() {
                        public void run() {
                            EMChatManager.getInstance().asyncFetchMessage(message);
                        }
                    }).start();
                }

            }

        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
