/*
 * Serializable holder for one wallpaper entry, filled field by field by ThumbnailBackground from a
 * JSON item and read back through its getters. Being Serializable lets it travel as an Intent
 * extra, which WallpaperDownload reads with getSerializableExtra. Every value, including the
 * download count, dimension and size, is kept as the raw string from the response.
 */
package com.evleno.wallp;

import java.io.Serializable;

class ThumbnailData implements Serializable {
    private String w_id;
    private String w_name;
    private String thumbnailurl;
    private String F_url;
    private String dowloads;
    private String dimension;
    private String size;

    String getW_id() {
        return w_id;
    }
    void setW_id(String w_id) {
        this.w_id = w_id;
    }

    String getW_name() {
        return w_name;
    }
    void setW_name(String w_name) {
        this.w_name = w_name;
    }

    String getThumbnailurl() {
        return thumbnailurl;
    }
    void setThumbnailurl(String thumbnailurl) {
        this.thumbnailurl = thumbnailurl;
    }

    String getF_url() {
        return F_url;
    }
    void setF_url(String f_url) {
        F_url = f_url;
    }

    String getDowloads() {
        return dowloads;
    }
    void setDowloads(String dowloads) {
        this.dowloads = dowloads;
    }

    String getDimension() {
        return dimension;
    }
    void setDimension(String dimension) {
        this.dimension = dimension;
    }

    String getSize() {
        return size;
    }
    void setSize(String size) {
        this.size = size;
    }
}
