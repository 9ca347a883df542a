/*
 * Shrinks images for display or upload. decodeSampledBitmap reads a file at a sample size set by
 * the screen, then passes the result to compressToSize. compressToSize re-encodes it as JPEG until
 * it fits about 100 KB and decodes those bytes back. saveToCache writes a bitmap as full-quality
 * JPEG into the app cache directory.
 */
package com.torrerio.liuzhou.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.ScreenUtils;
import com.torrerio.liuzhou.base.App;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 压缩图片至100K
     */
    public static Bitmap compressToSize(Bitmap image) {
        // Each pass encodes at the current quality and then lowers it by 10, so encodes run at
        // 100, 100, 90, 80 and so on. The size test uses whole kilobytes: 102400 bytes reads as
        // 100 and stops, while 103424 bytes reads as 101 and loops again.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        // The result is a fresh decode of the compressed JPEG bytes, not the bitmap that was
        // passed in.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    public static Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 允许我们查询图片信息而不用为其申请内存
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        //恢复标志
        options.inJustDecodeBounds = false;
        //拿到图片的原始尺寸
        int width = options.outWidth;
        int height = options.outHeight;
        float reqHeight = ScreenUtils.getScreenHeight();
        float reqWidth = ScreenUtils.getScreenWidth();

        // Stays 1 when the long side already fits the screen, so such images decode at full size.
        int inSampleSize = 1;

        // Sample size is the truncated ratio of the long side to the screen dimension; for example
        // 4000 px over 1080 gives 3. Square images are measured against the screen width.
        if (width >= height && width > reqWidth) {
            inSampleSize = (int) (options.outWidth / reqWidth);
        } else if (width < height && height > reqHeight) {
            inSampleSize = (int) (options.outHeight / reqHeight);
        }

        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        // The sampled decode then goes through the 100 KB JPEG loop, so callers get a bitmap that
        // was both downsampled and re-encoded.
        return compressToSize(bitmap);
    }

    /**
     * 保存bitmap为jpg文件到缓存目录
     */
    public static File saveToCache(Bitmap bitmap, String fileName) {
        File dir = App.getInstance().getApplicationContext().getCacheDir();
        File file = new File(dir, fileName);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the method returns null instead of the file, so callers must
            // check for null.
            file = null;
        }
        return file;
    }
}
