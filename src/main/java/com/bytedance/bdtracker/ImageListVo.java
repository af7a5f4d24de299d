/*
 * Response holding a list of ImageItem, each with an id, name, float ratio and URL. Only the id
 * has a setter, so the other fields keep what deserialization put there.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 图片信息列表
 */
public class ImageListVo extends BaseVo {

    public List<ImageItem> getImages() {
        return images;
    }

    private List<ImageItem> images;

    public static class ImageItem {
        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        private int imageId;

        public String getImageName() {
            return imageName;
        }

        private String imageName;

        public float getImageRatio() {
            return imageRatio;
        }

        private float imageRatio;

        public String getImageUrl() {
            return imageUrl;
        }

        private String imageUrl;
    }
}
