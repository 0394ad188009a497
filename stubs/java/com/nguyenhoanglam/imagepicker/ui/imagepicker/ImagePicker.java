// Stand-in for the gallery image picker: shows no picker; it "picks" the newest images stored in
// the app's pictures folder (external files dir, DIRECTORY_PICTURES) that are not selected yet, up
// to the limit, and hands them to the fragment's onActivityResult (request 99, extra
// "ImagePickerImages"), as the picker screen would.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class ImagePicker {

    public static final int REQUEST_CODE = 99;
    public static final String EXTRA_IMAGES = "ImagePickerImages";

    private final Fragment mFragment;
    private boolean mMultipleMode;
    private int mMaxSize = Integer.MAX_VALUE;
    private ArrayList<Image> mSelectedImages = new ArrayList<>();

    private ImagePicker(Fragment fragment) {
        mFragment = fragment;
    }

    public static ImagePicker with(Fragment fragment) {
        return new ImagePicker(fragment);
    }

    public ImagePicker setMultipleMode(boolean multipleMode) {
        mMultipleMode = multipleMode;
        return this;
    }

    public ImagePicker setMaxSize(int maxSize) {
        mMaxSize = maxSize;
        return this;
    }

    public ImagePicker setSelectedImages(ArrayList<Image> selectedImages) {
        mSelectedImages = selectedImages;
        return this;
    }

    // Look of the picker screen and where it files camera shots: no screen is shown here.
    public ImagePicker setFolderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker setShowCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker setCameraOnly(boolean cameraOnly) {
        return this;
    }

    public ImagePicker setSavePath(String savePath) {
        return this;
    }

    public ImagePicker setBackgroundColor(String color) {
        return this;
    }

    public ImagePicker setStatusBarColor(String color) {
        return this;
    }

    public ImagePicker setToolbarColor(String color) {
        return this;
    }

    public void start() {
        // the selected images count toward the limit; a single pick takes one
        int count = mMultipleMode ? mMaxSize - mSelectedImages.size() : 1;
        Set<String> selected = new HashSet<>();
        for (Image img : mSelectedImages) {
            selected.add(img.getPath());
        }
        File dir = mFragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        final ArrayList<Image> picked = new ArrayList<>();
        if (files != null) {
            // newest first, as a gallery lists them
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                if (picked.size() >= count) {
                    break;
                }
                String path = file.getAbsolutePath();
                if (file.isFile() && !selected.contains(path)) {
                    // one id per file, as a gallery gives
                    picked.add(new Image(path.hashCode(), file.getName(), path));
                }
            }
        }
        // delivered after the caller's click has finished, as a result from another screen is;
        // nothing to pick comes back as a cancelled pick
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (picked.isEmpty()) {
                    mFragment.onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, null);
                    return;
                }
                Intent data = new Intent();
                data.putParcelableArrayListExtra(EXTRA_IMAGES, picked);
                mFragment.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, data);
            }
        });
    }
}
