/*
 * Copies an image file into the device gallery. It decodes the file to a Bitmap and, when external
 * storage is mounted, writes it as a JPEG into a samplestudio folder; otherwise it inserts it into
 * MediaStore. It then broadcasts a media-scan request for the saved location and reports the
 * outcome with a toast. SDCardTool supplies the storage state and creates the folder.
 */
package com.drarenix.base.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.drarenix.base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageTool {

    /**
     * When the path cannot be decoded into a Bitmap, nothing happens and no toast is shown.
     */
    public static void saveImageToPhotoAlbum(Context context, String strImagePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(strImagePath);
        if (bitmap != null) {
            try {
                String savePath = null;
                if (SDCardTool.isSDCardWritable()) {
                    File sdCardDir = Environment.getExternalStorageDirectory();
                    if (sdCardDir == null) {
                        return;
                    }

                    String strFolder = sdCardDir.getCanonicalPath() + "/samplestudio";
                    // isFolderExists also creates the folder when it is missing; if that fails,
                    // the failure toast is shown and the method returns before any scan broadcast.
                    if (SDCardTool.isFolderExists(strFolder)) {
                        // The file is named from the current time in milliseconds, so two saves in
                        // the same millisecond reuse one name.
                        savePath = strFolder + "/" + System.currentTimeMillis() + ".jpg";
                        File saveFile = new File(savePath);
                        if (saveFile != null) {
                            saveFile.createNewFile();
                            FileOutputStream fOut = new FileOutputStream(saveFile);
                            if (fOut != null) {
                                try {
                                    // Quality 100 requests the least lossy JPEG encoding.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                    fOut.flush();
                                } catch (IOException e) {
                                    Toast.makeText(context, R.string.s_toast_save_album_failed, Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                }
                                fOut.close();
                            }
                        }
                    } else {
                        Toast.makeText(context, R.string.s_toast_save_album_failed, Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    // Without mounted storage, the bitmap is inserted through the content
                    // resolver, and the folder step is skipped.
                    savePath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "www.samplestudio.example", "Image");
                }

                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                if (intent != null) {
                    // insertImage gives a content URI; the SD card branch gives a file path
                    Uri uri = savePath.startsWith("content:") ? Uri.parse(savePath) : Uri.fromFile(new File(savePath));
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                }

                Toast.makeText(context, R.string.s_toast_save_album_success, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(context, R.string.s_toast_save_album_failed, Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }
}
