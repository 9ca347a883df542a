/*
 * Holds the default menu options as constant arrays; themeNames and themeIds are parallel by
 * index, so themeIds[6], which is 0, goes with 全部活动.
 */
package com.torrerio.liuzhou.config;

/**
 * 设置默认的菜单的初始选项值
 *
 */
public interface ConfigOptions {
    //默认选项id
    int[] defaultIds = {1};
    //范围菜单配置项
    String[] cityScopes = {"全市"};
    //距离菜单配置项
    String[] distances = {"0.5km", "1km", "2km", "3km", "全市"};
    //活动主题菜单配置项，名称与id一一对应
    String[] activityThemes = {"活动主题"};
    String[] themeNames = {"智慧狂欢", "秋水狂欢", "交流狂欢", "金典狂欢", "绿色水上嘉年华", "音乐不夜天", "全部活动"};
    int[] themeIds = {62, 63, 64, 65, 101, 102, 0};
}
