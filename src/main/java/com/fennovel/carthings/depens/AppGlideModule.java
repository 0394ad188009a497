/*
 * Enlarges Glide's memory use by taking the cache and bitmap pool sizes Glide would compute for
 * this device and installing a resource cache and bitmap pool each 1.2 times larger, with bitmaps
 * decoded as ARGB_8888. Glide calls applyOptions while it builds its instance, and
 * registerComponents adds nothing.
 */
package com.fennovel.carthings.depens;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

public class AppGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //计算Glide默认的缓存大小
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        //得到缓存内存的大小
        int memoryCacheSize = calculator.getMemoryCacheSize();
        //得到可用的位图内存大小
        int bitmapPoolSize = calculator.getBitmapPoolSize();


        //将这两个内存的大小扩大配置
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888)
                //设置缓存内存大小为1.2倍的原来计算的大小
                .setMemoryCache(new LruResourceCache(((int) (1.2 * memoryCacheSize))))
                //设置可用位图内存大小为1.2倍的原来计算的大小
                .setBitmapPool(new LruBitmapPool((int) (1.2 * bitmapPoolSize)));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
