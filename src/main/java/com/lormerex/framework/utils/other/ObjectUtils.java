/*
 * Parses a bracketed, comma-separated list such as [5,2,3,4,3] into an int array and prints each
 * value.
 */
package com.lormerex.framework.utils.other;

/**
 * 对对象的操作
 */
public class ObjectUtils{

    /**
     * 将字符串型数组 转换成 int[]型的数组
     * 
     * @param str
     * @return
     */
    public static int[] stringToIntArray(String str){
        if (str != null) {// [5,2,3,4,3]
            // An entry that is not a plain integer, such as one with a space as in "1, 2", or an
            // empty input makes parseInt throw, and null is returned.
            try {
                String[] splitStr = str.replace("[", "").replace("]", "")
                        .split(",");
                int[] is = new int[splitStr.length];
                for (int i = 0; i < splitStr.length; i++) {
                    is[i] = Integer.parseInt(splitStr[i]);
                    System.out.println(is[i]);
                }
                return is;
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return null;
    }
}
