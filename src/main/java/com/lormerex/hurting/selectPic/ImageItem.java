package com.lormerex.hurting.selectPic;

import java.io.Serializable;

/**
 * One image on the device: its file path and whether it is ticked in the grid.
 */
public class ImageItem implements Serializable {
    public String imagePath;
    public boolean isSelected = false;
}
