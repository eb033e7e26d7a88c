/*
 * Holds one image folder's name, its image count and its list of images.
 */
package com.lormerex.hurting.selectPic;

import java.util.List;

public class ImageBucket {
    // 文件夹图片总数量
    public int count = 0;
    // 文件夹名称
    public String bucketName;
    // 图片实体List
    public List<ImageItem> imageList;
}
