/*
 * A single callback that carries the user's picture-source choice as an int.
 */
package com.ixvonor.cmssellers.utils;

/**
 * Hears which source the user chose in ChoosePictureDialog: 0 the camera, 1 the gallery.
 */
public interface PictureListener {
    void onPictureProgress(int position);
}
