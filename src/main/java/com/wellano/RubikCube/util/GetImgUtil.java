/*
 * Turns an image name taken from data into a mipmap resource id. The name must exactly match, case
 * included, one entry in a fixed list.
 */
package com.wellano.RubikCube.util;

import com.wellano.RubikCube.R;

public class GetImgUtil {
    public static Integer getImg(String image) {
        // 0 stays the result for an empty or unknown name. 0 is not a valid resource id, so
        // callers should treat it as no image.
        Integer img = 0;
        // This check also covers null, which the string switch below would reject with a
        // NullPointerException.
        if (com.blankj.utilcode.util.StringUtils.isEmpty(image)) {
            return img;
        }
        switch (image) {
            case "knowledge1_pic":
                img = R.mipmap.knowledge1_pic;
                break;
            case "knowledge2_pic":
                img = R.mipmap.knowledge2_pic;
                break;
            case "knowledge3_pic":
                img = R.mipmap.knowledge3_pic;
                break;
            case "knowledge4_pic":
                img = R.mipmap.knowledge4_pic;
                break;
            case "basic_course":
                img = R.mipmap.basic_course;
                break;
            case "advanced":
                img = R.mipmap.advanced;
                break;
            case "duel01":
                img = R.mipmap.duel01;
                break;
            case "duel02":
                img = R.mipmap.duel02;
                break;
            case "duel03":
                img = R.mipmap.duel03;
                break;
            case "maravilloso01":
                img = R.mipmap.maravilloso01;
                break;
            case "maravilloso02":
                img = R.mipmap.maravilloso02;
                break;
            case "maravilloso03":
                img = R.mipmap.maravilloso03;
                break;
            case "restore01":
                img = R.mipmap.restore01;
                break;
            case "restore02":
                img = R.mipmap.restore02;
                break;
            case "restore03":
                img = R.mipmap.restore03;
                break;
            case "restore05":
                img = R.mipmap.restore05;
                break;
            // Any other name, such as "Restore01" with a capital letter, falls through and returns
            // 0.
            default:
                break;
        }
        return img;
    }
}
