/*
 * Supplies the data behind list and grid screens: each static factory builds a new, fixed list of
 * items, and each constructor fills only some of the public fields. Fields a constructor skips
 * keep their defaults (null for the objects, 0 for rating and viewType), so readers should check
 * which factory produced an item. getColors and getRandColor make random colour strings in the
 * form "#RRGGBB".
 */
package com.wellano.RubikCube.bean;

import com.wellano.RubikCube.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DataBean {

    /**
     * A boxed Integer, so items made by the title/rating/desc constructor have a null imageRes
     * rather than 0.
     */
    public Integer imageRes;
    public String title;
    public String desc;
    public String imageUrl;
    public float rating;
    /**
     * Only the three-argument image constructor sets this; items from the other constructors
     * report 0.
     */
    public int viewType;

    public DataBean(Integer imageRes, String title, int viewType){
        this.imageRes = imageRes;
        this.title = title;
        this.viewType = viewType;
    }
    public DataBean(Integer imageRes, String title){
        this.imageRes = imageRes;
        this.title = title;
    }
    /**
     * Leaves imageRes and imageUrl null and viewType at 0.
     */
    public DataBean(String title, float rating, String desc){
        this.title = title;
        this.rating = rating;
        this.desc = desc;
    }

    /**
     * Each call builds a new list of six entries, with ratings from 4 to 5.
     */
    public static List<DataBean> getAssessList(){
        List<DataBean> assessList = new ArrayList<>();
        assessList.add(new DataBean("用户甲",4.5f,
                "太精彩了，安利到我了赶紧去买一个魔方练习起来。"));
        assessList.add(new DataBean("用户乙",5f,
                "家里魔方放了5年了，终于还原了"));
        assessList.add(new DataBean("用户丙",4f,
                "有没有人是会玩魔方还进来看！"));
        assessList.add(new DataBean("用户丁",5f,
                "拼完以后忽然不敢拆了，等我先发个qq动态纪念一下[偷笑]"));
        assessList.add(new DataBean("用户戊",5f,
                "人生第一个用正常手段还原的魔方，太感动了！"));
        assessList.add(new DataBean("用户己",5f,
                "看了好多视频，只有这个我看懂了！！！！而且成功拼好第一层了！！！"));
        return assessList;
    }

    /**
     * Returns eight URL strings as a plain list; no DataBean is built, so the imageUrl field stays
     * unused here.
     */
    public static List<String> getImgList(){
        List<String> imgList = new ArrayList<String>();
        imgList.add("https://resource.example/RubikCube/20220623/890b41362c094031b1b6162ba8324ef8.png");
        imgList.add("https://resource.example/RubikCube/20220623/e588d8f2e1d04d319d9ecb0400fde1f2.png");
        imgList.add("https://resource.example/RubikCube/20220623/ee3645b8afb64bc3a2359064140c2f75.png");
        imgList.add("https://resource.example/RubikCube/20220623/f2a4541653c54af688957d7851083a5a.png");

        imgList.add("https://resource.example/RubikCube/20220623/cd3d6d18777f489ea66053103159f5c4.png");
        imgList.add("https://resource.example/RubikCube/20220623/5db37eb6817c416cacf8e5f5ea273b75.png");
        imgList.add("https://resource.example/RubikCube/20220623/a66ec47745924bff894e873e2385a6e3.png");
        imgList.add("https://resource.example/RubikCube/20220623/bbe367fa54034c9c9e1a2892c4214b05.png");

        return imgList;
    }

    /**
     * All three items share one drawable and differ only in title and viewType (3, 1, 3).
     */
    public static List<DataBean> getTestData2() {
        List<DataBean> list = new ArrayList<>();
        int imageRes = R.mipmap.banner_home;

        list.add(new DataBean(imageRes, "听风.赏雨",3));
        list.add(new DataBean(imageRes, "迪丽热巴.迪力木拉提",1));

        list.add(new DataBean(imageRes, "爱美.人间有之",3));
        return list;
    }

    /**
     * Nine items, each with its own drawable; viewType stays 0 for all of them.
     */
    public static List<DataBean> getMallList() {
        List<DataBean> list = new ArrayList<>();
        list.add(new DataBean(R.mipmap.bisai01, "比赛专用"));
        list.add(new DataBean(R.mipmap.migong, "魔方迷宫"));
        list.add(new DataBean(R.mipmap.yixing01, "异形魔方"));

        list.add(new DataBean(R.mipmap.jjishiqi, "魔方计时器"));
        list.add(new DataBean(R.mipmap.sanjie01, "三阶魔方"));
        list.add(new DataBean(R.mipmap.cili01, "磁力魔方"));

        list.add(new DataBean(R.mipmap.sijie01, "四阶魔方"));
        list.add(new DataBean(R.mipmap.jingmian01, "镜面魔方"));
        list.add(new DataBean(R.mipmap.jinzita01, "金子塔魔方"));
        return list;
    }

    /**
     * A zero or negative number skips the loop and gives an empty list.
     */
    public static List<String> getColors(int number) {
        List<String> colorList = new ArrayList<>();
        for (int i = 0; i < number; i++) {
            colorList.add(getRandColor());
        }
        return colorList;
    }
    /**
     * 随机获取十六进制的颜色值
     * @return 十六进制颜色值
     */
    public static String getRandColor() {
        String r, g, b;
        // A new Random is made on every call, so each colour is drawn on its own.
        Random random = new Random();
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();
        // Pads each channel to two digits, so the result is always seven characters; for example
        // nextInt gives 10, toHexString gives "A", padding gives "0A", while 255 gives "FF" and is
        // left as is.
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;
        return "#" + r + g + b;
    }
}
