package com.drasavia.mobile.module.personalcenter.model;

/**
 * An image of the device's gallery.
 */
public class ImageItem {
    public String imageId;
    public String imagePath;
    public boolean isSelected;
}
