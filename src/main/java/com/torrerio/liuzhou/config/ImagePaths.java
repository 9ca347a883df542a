/*
 * Defines the image folder under the external storage root from StoragePaths.
 */
package com.torrerio.liuzhou.config;

public interface ImagePaths {
    //图片的存储位置
    String imageDir = StoragePaths.externalRoot + "/SuperMap/image/";
}
