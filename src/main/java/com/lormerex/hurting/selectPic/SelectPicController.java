/*
 * Holds one chosen image path in a static field, reached through a lazily created single instance.
 * reset clears both the path and the instance, so the next getInstance call builds a new one.
 */
package com.lormerex.hurting.selectPic;

public class SelectPicController {

    private static SelectPicController instance;
    /**
     * Because this field is static, the path is shared however many instances exist.
     */
    private static String selectedImgPath;


    private SelectPicController() {
    }

    public static SelectPicController getInstance() {
        if (instance == null) {


            instance = new SelectPicController();
        }
        return instance;
    }

    public final void setContent(String path) {
        selectedImgPath = path;
    }

    public final void reset() {
        selectedImgPath = null;
        instance = null;
    }

    public final String getSelectImgPath() {
        return selectedImgPath;
    }
}
