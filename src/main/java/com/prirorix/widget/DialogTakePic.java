/*
 * Shows a full-width bottom sheet that starts the camera or the photo picker, then turns the
 * activity result back into a cropped image Uri. The host Activity builds it with a file name and
 * request code, shows it, and passes its onActivityResult to activityResult. The camera button
 * stores its target in tempFile, which the AVATAR branch later crops. The AVATAR and IDCARDA
 * branches store the crop output path in copyFile, which the IDCARDB branch returns. One instance
 * must therefore live across these calls, and a non-null Uri comes back only when the result
 * arrives under IDCARDB.
 */
package com.prirorix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.prirorix.R;
import com.prirorix.utils.AppUtils;
import com.prirorix.utils.PhotoPicker;
import com.prirorix.utils.SDUtils;
import com.prirorix.utils.StorageUtils;
import com.prirorix.utils.ToastUtils;

import java.io.File;

/**
 * Bottom sheet offering camera, album or cancel. The requestCode given to the constructor is the
 * request code for whichever activity it launches.
 */
public class DialogTakePic extends Dialog implements View.OnClickListener {

    public static final String IDCARDA_FILE_NAME = "IDCardA.jpg";
    public static final String IDCARDB_FILE_NAME = "IDCardB.jpg";
    public static final String AVATAR_FILE_NAME = "avatar.jpg";

    /**
     * Request codes that activityResult matches on. Pass one of these as requestCode so the result
     * reaches the right branch.
     */
    public static final int AVATAR = 1;
    public static final int IDCARDA = 2;
    public static final int IDCARDB = 3;

    private Activity context;
    /**
     * Camera output file, set only when the camera button is pressed with an SD card present; the
     * AVATAR branch of activityResult reads it.
     */
    private File tempFile;
    /**
     * Crop output file, named by System.currentTimeMillis() so each crop gets a new name in the
     * picture folder; IDCARDB returns its Uri later.
     */
    private File copyFile;
    private int requestCode;
    private String fileName;
    private PhotoPicker photoPicker;

    private Button btnFromTake;
    private Button btnFromAlbum;
    private Button btnCancel;

    public DialogTakePic(Activity context, String fileName,int requestCode) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.fileName = fileName;
        this.requestCode = requestCode;
        init(requestCode);
    }

    private void init(int requestCode) {
        setContentView(R.layout.dialog_take_pic);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = AppUtils.getScreenWidth(context);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);

        btnFromTake = (Button) findViewById(R.id.btnFromTake);
        btnFromAlbum = (Button) findViewById(R.id.btnFromAlbum);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnFromTake.setOnClickListener(this);
        btnFromAlbum.setOnClickListener(this);
        btnCancel.setOnClickListener(this);


        // photoPicker is built with the same request code that camera() passes to
        // startActivityForResult.
        photoPicker = new PhotoPicker(context, requestCode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFromTake:
                if (SDUtils.hasSdcard()) {
                    // The path is the picture folder plus fileName, so a second photo with the
                    // same fileName targets the same file.
                    tempFile = SDUtils.getFile(SDUtils.getPath(StorageUtils.getPicturePath(context)) + File.separator
                            + fileName);
                    camera(tempFile);
                    dismiss();
                } else {
                    // Without an SD card the dialog stays open and a toast says no memory card was
                    // found, so no photo can be taken.
                    ToastUtils.showStaticShortToast(context, "未检测到内存卡，无法拍照");
                }
                break;
            case R.id.btnFromAlbum:
                photoPicker.gallery();
                dismiss();
                break;
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }


    public void camera(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo to file; from Android 7.0 it gets it through the FileProvider.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, "com.prirorix.fileprovider", file) : Uri.fromFile(file));
        // The write grant lets the camera app write through the content Uri that FileProvider
        // returns on Android 7.0 and later.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.startActivityForResult(intent, requestCode);
    }

    public Uri activityResult(int requestCode, int resultCode, Intent data) {
        Uri copyUri = null;
        try {
            // For AVATAR, the camera photo in tempFile is cropped to a 1:1, 300 by 300 image; if
            // copyFile is not an existing file, or crop throws, null is returned.
            if (requestCode == AVATAR) {
                copyFile = SDUtils.getFile(SDUtils.getPath(StorageUtils.getPicturePath(context)) + File.separator
                        + System.currentTimeMillis() + ".jpg");
                if (copyFile.isFile() && copyFile.exists()) {
                    try {
                        photoPicker.crop(Uri.fromFile(tempFile), Uri.fromFile(copyFile), 1, 1, 300, 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return copyUri;
                    }
                } else {
                    return copyUri;
                }
            } else if (requestCode == IDCARDA) {
                // IDCARDA crops the image Uri carried in data; with null data nothing is started,
                // and null is returned either way.
                if (data != null) {
                    copyFile = SDUtils.getFile(SDUtils.getPath(StorageUtils.getPicturePath(context)) + File.separator
                            + System.currentTimeMillis() + ".jpg");
                    photoPicker.crop(data.getData(), Uri.fromFile(copyFile), 1, 1, 300, 300);
                }
            } else if (requestCode == IDCARDB) {
                // IDCARDB returns copyFile as set by an earlier AVATAR or IDCARDA call; every
                // other path returns null, including the ones that start a crop.
                if (data != null) {
                    copyUri = Uri.fromFile(copyFile);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return copyUri;
    }

}
