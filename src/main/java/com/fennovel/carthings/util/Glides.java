/*
 * Thin wrappers around Glide's request builder. Each call starts a fresh request tied to the
 * ImageView's context, or to the given context for the Target overload. Each then picks a decode
 * type, placeholder and disk cache policy before binding to the view or target. Local resources
 * skip the disk cache, and URL loads cache only the downloaded source.
 */
package com.fennovel.carthings.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.fennovel.carthings.R;

public class Glides {

    /**
     * DiskCacheStrategy.NONE skips writing to the disk cache, since an app resource can always be
     * decoded again.
     */
    public static void loadFromResource(@DrawableRes int resId, @NonNull ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(resId)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    public static void loadFromResource(String path, @NonNull ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(path)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * asGif keeps the animation frames. The colour placeholder shows while decoding.
     */
    public static void loadGifFromResource(@DrawableRes int resId, @NonNull ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(resId)
                .asGif()
                .placeholder(R.color.img_placeholder)
                .into(imageView);
    }

    public static void loadGifFromUrl(@NonNull String url, @NonNull ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .asGif()
                .placeholder(R.color.img_placeholder)
                .into(imageView);
    }

    /**
     * SOURCE caches the original download, not the resized result, so the same URL can be
     * redecoded for other view sizes without refetching.
     */
    public static void loadAvatarFormUrl(@NonNull String url, @NonNull ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .placeholder(R.color.img_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * The signature joins the cache key. Passing a new string, for example an update time, makes
     * the same URL miss the cache and download again; the same string reuses the cached copy.
     */
    public static void invalidateAndLoadFormUrl(@NonNull String url, @NonNull ImageView imageView, String signature) {
        Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .signature(new StringSignature(signature))
                .placeholder(R.color.img_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void loadFormUrl(@NonNull String url, @NonNull ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .placeholder(R.color.img_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * Without asBitmap or asGif, Glide chooses the decoder from the data, so an animated GIF at
     * this URL plays instead of showing one frame.
     */
    public static void loadFormUrl2(@NonNull String url, @NonNull ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(R.color.img_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * Delivers the decoded Bitmap to the caller's Target instead of an ImageView, so the caller
     * decides what to do with it.
     */
    public static void loadFormUrl(@NonNull String url, @NonNull Context context, Target<Bitmap> target) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(R.color.img_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(target);
    }

    /**
     * Same as the two-argument URL loader, except the placeholder is the caller's resource.
     */
    public static void loadFormUrl(@NonNull String url, int resId, @NonNull ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .placeholder(resId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }
}
