/*
 * Supplies the default configuration for hot themes and themes. Each entry is a string array with
 * a fixed slot order. getHotThemes and getThemes pass chosen arrays to buildHotThemes and
 * buildThemes. Those copy the slots into the matching ThemeConfig bean setters and return new
 * lists on every call, in argument order. getThemes then puts its single list under one key of a
 * fresh map.
 */
package com.torrerio.liuzhou.config;

import androidx.collection.ArrayMap;

import com.torrerio.liuzhou.bean.ThemeConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 热门专题与专题的默认配置数据
 *
 */
public class ThemeData {
    private static String[] springFestivalEntry = {"三月三", "http://www.citymap.example/tdt-web-sdks/biz/httpproxy/httpproxy.jsp?url=http://203.0.113.10:8081/geoesb/proxy/9c9bd097ff0a4f35967d5bec2f87d48c/YOUR_PROXY_KEY?&request=GETFEATURE&filter=SMID%3E0+and+NAME+IS+NOT+NULL+and+NAME+%3C%3E+%27+%27", "point", "shp_hw_jiayouzhan", "sfs"};
    /**
     * Slots are name, service URL, data type, picture name, service type and catalog id, as read
     * by buildHotThemes; data type values match DataType constants and service type values match
     * ServiceType constants.
     */
    private static String[] bikeStationEntry = {"自行车站点", "http://203.0.113.10:8070/dfc/services/sgssfs/2250?request=getFeature", "point", "shp_hw_shoucangdian", "sfs", "e3473703234440318f32a56edecc479e"};
    private static String[] waterBusEntry = {"水上公交点", "http://203.0.113.10:8070/dfc/services/sgssfs/2249?request=getFeature", "point", "shp_hw_shoucangdian", "sfs", "64713473ecba4c2a8bdc63e1cadb1bc2"};
    private static String[] parkingEntry = {"停车场服务", "http://203.0.113.10:8070/dfc/services/sgssfs/2226?request=getFeature", "point", "shp_hw_shoucangdian", "sfs", "e5f0c48877d74fac85cfe8476c0cb184"};
    /**
     * educationEntry is the only hot entry in getHotThemes with data type region; the other
     * service entries are point.
     */
    private static String[] educationEntry = {"教育学区", "http://203.0.113.10:8081/geoesb/proxy/5ca5681605e242268fc26fe5827e749e/YOUR_PROXY_KEY?request=getFeature", "region", "shp_hw_gongjiaozhan", "sfs", "6f49753e308649f2b0aa31e3e4b5a540"};
    private static String[] chargingEntry = {"充电桩", "http://203.0.113.10:8070/dfc/services/sgssfs/2382?request=getFeature", "point", "shp_hw_jingdian", "sfs", "70651349fedc45c7a788901d88003678"};
    /**
     * Entries with service type else have an empty data type and an empty catalog id;
     * environmentEntry still carries a page URL, while the other else entries also leave the URL
     * empty.
     */
    private static String[] environmentEntry = {"环境监测", "http://203.0.113.11:80/tdt-web-wechat/static/weather/index.html", "", "shp_hw_shoucangdian", "else", ""};
    private static String[] specialDayEntry = {"特色节日", "", "", "shp_hw_shoucangdian", "else", ""};
    /**
     * This name equals DataSourceType.KH, and travelEntry's name equals DataSourceType.TOUR, so
     * the same strings are used on both sides.
     */
    private static String[] carnivalEntry = {"狂欢节", "", "", "shp_hw_shoucangdian", "else", ""};
    private static String[] travelEntry = {"旅游专栏", "", "", "shp_hw_shoucangdian", "else", ""};
    /**
     * Theme entries use the same six-slot order.
     */
    private static String[] pharmacyTheme = { "药店", "http://203.0.113.10:8070/dfc/services/sgssfs/2227?request=getfeature", "point", "icon_theme_yaodian", "sfs","a53d027d4775464c83f677c7dd774ba8"};
    private static String[] restaurantTheme = { "餐馆", "http://203.0.113.10:8070/dfc/services/sgssfs/2264?request=getfeature", "point", "icon_theme_canguan", "sfs","7e6454780ba946d18274287ffb4148b7"};
    private static String[] bankTheme = { "银行", "http://203.0.113.10:8070/dfc/services/sgssfs/2287?request=getfeature", "point", "icon_theme_yinhang", "sfs","7b36055390314bb398482766447be131"};
    private static String[] plazaTheme = { "广场", "http://203.0.113.10:8070/dfc/services/sgssfs/2262?request=getfeature", "point", "icon_theme_guangcang", "sfs","0a2a2688df2c44cbb2a68214130b06e4"};
    private static String[] hotelTheme = { "旅馆", "http://203.0.113.10:8070/dfc/services/sgssfs/2265?request=getfeature", "point", "icon_theme_lvguan", "sfs","a4f51d2a9f72447fb33fa786ca5a82f5"};
    private static String[] shoppingTheme = { "购物", "http://203.0.113.10:8070/dfc/services/sgssfs/2269?request=getfeature", "point", "icon_theme_gouwu", "sfs","55b6689d914f44cc8141932fd75cb274"};
    private static String[] officeTheme = { "公厕", "http://203.0.113.10:8070/dfc/services/sgssfs/2282?request=getfeature", "point", "icon_theme_gongce","sfs" , "791a6c95597a42658e30d6fa978425a7"};
    private static String[] insuranceTheme = { "保险", "http://203.0.113.10:8070/dfc/services/sgssfs/2284?request=getfeature", "point", "icon_theme_baoxian", "sfs","ba342d7922cf4b009e5a537d00b1cf97"};
    private static String[] securitiesTheme = { "证券", "http://203.0.113.10:8070/dfc/services/sgssfs/2285?request=getfeature", "point", "icon_theme_zhengquan", "sfs","e48287e6d4b14e84a9732f3b45e4b58b"};
    private static String[] governmentTheme = { "党政机关", "http://203.0.113.10:8070/dfc/services/sgssfs/2267?request=getfeature", "point", "icon_theme_xinzhenjiguan", "sfs","1f5e85d3f7d84fe3a7bbdd88e3d4c413"};
    private static String[] communityTheme = { "小区楼栋", "http://203.0.113.10:8070/dfc/services/sgssfs/2279?request=getfeature", "point", "icon_theme_xiaoquloudong", "sfs","5800128693904ea58dfaaf87a77ce223"};
    private static String[] busStopTheme = { "公交站点", "http://203.0.113.10:8070/dfc/services/sgssfs/2281?request=getfeature", "point", "icon_theme_gongjiaozhanpai","sfs", "848459c09d524d199970f18958c642c1"};
    private static String[] medicalTheme = { "医疗卫生", "http://203.0.113.10:8070/dfc/services/sgssfs/2283?request=getfeature", "point", "icon_theme_yiliaoweisheng", "sfs","c1f7daf5407c40dc879ac3d8a97b9cd7"};
    private static String[] leisureTheme = { "休闲娱乐", "http://203.0.113.10:8070/dfc/services/sgssfs/2286?request=getfeature", "point", "icon_theme_yiliaoweisheng", "sfs","765a536844034e14be69c8090801c8cd"};
    private static String[] scenicParkTheme = { "景点公园", "http://203.0.113.10:8070/dfc/services/sgssfs/2263?request=getfeature", "point", "icon_theme_jindiangongyuan", "sfs","4c4d8d10b202407f802e1eaef1754cac"};
    private static String[] publicServiceTheme = { "事业单位", "http://203.0.113.10:8070/dfc/services/sgssfs/2267?request=getfeature", "point", "icon_theme_shiyedanwei", "sfs","9ea80e80c0204cb495c8604f3c2a0b8d"};
    private static String[] snailNoodleTheme={"螺蛳粉", "http://203.0.113.10:8070/dfc/services/sgssfs/2342?request=getfeature", "point", "icon_theme_luosifen", "sfs","70e508a063744b4f84348cca623c99f4"};
    private static String[] petHospitalTheme={"宠物医院", "http://203.0.113.10:8070/dfc/services/sgssfs/2341?request=getfeature", "point","icon_theme_chongwiyiyuan", "sfs","8d3d38c60a104707bbcafed8441386dd"};
    /**
     * The last four theme entries share one icon name with petHospitalTheme and reuse service URLs
     * that also appear in the hot entries.
     */
    private static String[] bicycleTheme={"自行车", "http://203.0.113.10:8070/dfc/services/sgssfs/2250?request=getFeature", "point","icon_theme_chongwiyiyuan" , "sfs","d81e2278e7274cc385a1a66b8adacf36"};
    private static String[] waterBusStopTheme={"水上公交", "http://203.0.113.10:8070/dfc/services/sgssfs/2249?request=getFeature", "point","icon_theme_chongwiyiyuan" , "sfs","64713473ecba4c2a8bdc63e1cadb1bc2"};
    private static String[] parkingLotTheme={"停车场", "http://203.0.113.10:8070/dfc/services/sgssfs/2226?request=getFeature", "point","icon_theme_chongwiyiyuan" , "sfs","e5f0c48877d74fac85cfe8476c0cb184"};
    private static String[] chargingPileTheme={"充电桩", "http://203.0.113.10:8070/dfc/services/sgssfs/2382?request=getFeature", "point","icon_theme_chongwiyiyuan" , "sfs","6f49753e308649f2b0aa31e3e4b5a540"};

    /**
     * The list starts with the five point or region service entries, followed by carnival, travel
     * and environment, in that order.
     */
    public static List<ThemeConfig.HotThemesBean.HotThemeBean> getHotThemes() {
        return buildHotThemes(bikeStationEntry, waterBusEntry, parkingEntry,
                educationEntry, chargingEntry, carnivalEntry, travelEntry, environmentEntry);
    }

    /**
     * All 22 theme arrays go into one list, in argument order, stored under the single key 吃喝 of a
     * new ArrayMap.
     */
    public static Map<String, List<ThemeConfig.ThemesBean.ThemeBean.BodyBean>> getThemes() {
        Map<String, List<ThemeConfig.ThemesBean.ThemeBean.BodyBean>> themes = new ArrayMap<>();
        List<ThemeConfig.ThemesBean.ThemeBean.BodyBean> eats = buildThemes(pharmacyTheme, restaurantTheme, bankTheme, plazaTheme,
                hotelTheme, shoppingTheme, officeTheme, insuranceTheme, securitiesTheme,governmentTheme, communityTheme,busStopTheme , medicalTheme,
                leisureTheme, scenicParkTheme, publicServiceTheme, snailNoodleTheme,petHospitalTheme,
                bicycleTheme,waterBusStopTheme,parkingLotTheme,chargingPileTheme);
        themes.put("吃喝", eats);
        return themes;
    }

    /**
     * Each array needs at least six entries; a shorter one, such as a five-slot array, throws
     * ArrayIndexOutOfBoundsException at slot 5, and then no list is returned.
     */
    private static List<ThemeConfig.HotThemesBean.HotThemeBean> buildHotThemes(String[]... arrays) {
        List<ThemeConfig.HotThemesBean.HotThemeBean> hotThemes = new ArrayList<>(arrays.length);
        for (String[] array : arrays) {
            ThemeConfig.HotThemesBean.HotThemeBean hotThemeBean = new ThemeConfig.HotThemesBean.HotThemeBean();
            hotThemeBean.setHotName(array[0]);
            hotThemeBean.setHotUrl(array[1]);
            hotThemeBean.setHotDataType(array[2]);
            // Slot 3 holds a name string such as shp_hw_shoucangdian rather than a URL, even
            // though the setter is named for a picture URL.
            hotThemeBean.setHotPictureUrl(array[3]);
            hotThemeBean.setHotServiceType(array[4]);
            hotThemeBean.setHotCatalogId(array[5]);
            hotThemes.add(hotThemeBean);
        }
        return hotThemes;
    }

    /**
     * Each array needs at least six entries.
     */
    private static List<ThemeConfig.ThemesBean.ThemeBean.BodyBean> buildThemes(String[]... arrays) {
        // Sized to the number of arrays; nothing is de-duplicated, so two arrays with the same URL
        // each produce their own bean.
        List<ThemeConfig.ThemesBean.ThemeBean.BodyBean> bodyBeans = new ArrayList<>(arrays.length);
        for (String[] array : arrays) {
            ThemeConfig.ThemesBean.ThemeBean.BodyBean bodyBean = new ThemeConfig.ThemesBean.ThemeBean.BodyBean();
            // Uses the same slot-to-field order as buildHotThemes, so both builders read one array
            // layout.
            bodyBean.setName(array[0]);
            bodyBean.setUrl(array[1]);
            bodyBean.setDataType(array[2]);
            bodyBean.setPictureUrl(array[3]);
            bodyBean.setServiceType(array[4]);
            bodyBean.setCatalogId(array[5]);
            bodyBeans.add(bodyBean);
        }
        return bodyBeans;
    }
}
