/*
 * Holds the map layer configuration and converts between engine types and small JSON maps.
 * loadMapGroups fills a shared LinkedHashMap of group name to layer list. When
 * App.useDefaultMapGroups is set it adds two built-in groups, built by buildMapInfos from fixed
 * five-slot string arrays; otherwise it returns whatever setMapGroups stored. getMapNames flattens
 * that map into captions in insertion order. toEngineTypeJson writes a one-key JSON keyed by
 * OpenGLCache; parseFirstList and parseEngineType read such JSON back, and parseEngineType
 * resolves the key to an EngineType field by reflection, with a fallback that depends on a flag.
 */
package com.torrerio.liuzhou.config;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.torrerio.data.EngineType;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.bean.ConfigMapInfo;
import com.torrerio.liuzhou.utils.GsonUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapConfig {
    public static int version = 102;
    /**
     * Every static method here uses this map; LinkedHashMap keeps groups in insertion order, and
     * that order fixes the order of getMapNames.
     */
    private static LinkedHashMap<String, List<ConfigMapInfo>> mapGroups = new LinkedHashMap<>();
    /**
     * Slots are URL, caption and alias, driver, icon name and map type, in the order buildMapInfos
     * reads them.
     */
    private static String[] vectorLabelInfo = {"http://t0.tianditu.com/cva_c/wmts", "VECTOR_LABEL", "wmts", "map_mode_normal_new", "map"};
    private static String[] vectorMapInfo = {"http://t0.tianditu.com/vec_c/wmts", "VECTOR_MAP", "wmts", "map_mode_normal_new", "map"};
    private static String[] imageLabelInfo = {"http://t0.tianditu.com/cia_c/wmts", "IMAGE_LABEL", "wmts", "map_mode_satellite_new", "map"};
    private static String[] imageMapInfo = {"http://t0.tianditu.com/img_c/wmts", "IMAGE_MAP", "wmts", "map_mode_satellite_new", "map"};

    /**
     * 获取图层信息构建的分组
     * 具体的加载的地址在mapGroup的每个ConfigMapInfo中
     * @return 图层信息构建的分组
     */
    public static LinkedHashMap<String, List<ConfigMapInfo>> loadMapGroups() {
        // Only with useDefaultMapGroups are the built-in groups added; otherwise whatever setMapGroups
        // stored is returned. Repeated calls put the same two keys again, replacing the lists, so
        // the map does not grow.
        if (App.useDefaultMapGroups) {
            // Groups go in vector then image order, and within a group the label array comes
            // before the map array because buildMapInfos keeps the argument order.
            mapGroups.put("矢量图", buildMapInfos(EngineType.OGC, vectorLabelInfo, vectorMapInfo));
            mapGroups.put("影像图", buildMapInfos(EngineType.OGC, imageLabelInfo, imageMapInfo));
            return mapGroups;
        } else {
            return mapGroups;
        }
    }

    /**
     * Replaces the shared map itself, so a later loadMapGroups with useDefaultMapGroups writes into the
     * caller's map.
     */
    public static void setMapGroups(LinkedHashMap<String, List<ConfigMapInfo>> mapGroups) {
        MapConfig.mapGroups = mapGroups;
    }

    /**
     * 构建mapInfo列表，即图层列表，具体顺序参照ConfigMapInfo bean文件
     * @param arrays 每个数组依次为地址、名称、驱动、图标名、地图类型
     * @return 图层列表
     */
    private static List<ConfigMapInfo> buildMapInfos(EngineType type, String[]... arrays) {
        // Sized to the number of arrays; an array with fewer than five entries throws
        // ArrayIndexOutOfBoundsException before any list is returned.
        List<ConfigMapInfo> mapInfos = new ArrayList<>(arrays.length);
        for (String[] array : arrays) {
            ConfigMapInfo configMapInfo = new ConfigMapInfo();
            configMapInfo.setMapUrl(array[0]);
            configMapInfo.setCaption(array[1]);
            // Caption and alias both take slot 1, so they are equal for every layer built here.
            configMapInfo.setAlias(array[1]);
            configMapInfo.setDriver(array[2]);
            configMapInfo.setIconName(array[3]);
            configMapInfo.setEngineType(type);
            configMapInfo.setMapType(array[4]);
            mapInfos.add(configMapInfo);
        }
        return mapInfos;
    }

    /**
     * Calls loadMapGroups, so under useDefaultMapGroups it also rebuilds the default groups.
     */
    public static ArrayList<String> getMapNames() {
        return collectCaptions(loadMapGroups());
    }

    /**
     * 收集图层列表中的所有caption，即图层名称
     * @param mapGroup 图层列表
     * @return 图层名列表
     */
    private static ArrayList<String> collectCaptions(LinkedHashMap<String, List<ConfigMapInfo>> mapGroup) {
        ArrayList<String> captions = new ArrayList<>();
        // Captions come out group by group in map order; duplicates are kept and an empty map
        // gives an empty list.
        Iterator<Map.Entry<String, List<ConfigMapInfo>>> iterator = mapGroup.entrySet().iterator();
        while (iterator.hasNext()) {
            List<ConfigMapInfo> configMaps = iterator.next().getValue();
            for (ConfigMapInfo configMapInfo : configMaps) {
                captions.add(configMapInfo.getCaption());
            }
        }
        return captions;
    }

    /**
     * 以OpenGLCache为键，生成engineType的json
     * @param caption 存入列表的值
     * @return 形如{"OpenGLCache":["caption"]}的json
     */
    public static String toEngineTypeJson(String caption) {
        // A one-entry ArrayMap keyed by EngineType; the TypeToken gives toJson2 the full generic
        // Map type instead of the erased raw class.
        Map<EngineType,List<String>> map = new ArrayMap<>(1);
        List<String> list = new ArrayList<>(1);
        list.add(caption);
        map.put(EngineType.OpenGLCache,list);
        return GsonUtils.toJson2(map,new TypeToken<Map<EngineType,List<String>>>(){}.getType());
    }

    /**
     * @param json 结构为map<enginName,Array<String>>
     * @return 获取map中的第一个list，没有时返回仅含空串的list
     */
    public static List<String> parseFirstList(String json) {
        Map<String, List<String>> map = GsonUtils.fromJson2(json, new TypeToken<Map<String, List<String>>>() {
        }.getType());
        Iterator<List<String>> iterator = map.values().iterator();
        // Only the first value in iteration order is returned; an empty map yields a list holding
        // one empty string rather than an empty list.
        if (iterator.hasNext()) return iterator.next();
        List<String> list = new ArrayList<>(1);
        list.add("");
        return list;
    }

    /**
     * 传入json，获取engineTypeName，再通过反射解析获取最终的engineType对象
     * @param json 结构为map<enginName,Array<String>>
     * @return 获取engineType对象
     */
    public static EngineType parseEngineType(String json) {
        Map<String, List<String>> map = GsonUtils.fromJson2(json, new TypeToken<Map<String, List<String>>>() {
        }.getType());
        // Each key is tried as a public field name of EngineType and the first one that resolves
        // is returned, so with several keys their order decides; for example {"OpenGLCache":["x"]}
        // gives EngineType.OpenGLCache. A key with no such field prints a stack trace and the loop
        // moves on.
        Set<String> enginName = map.keySet();
        for (String name : enginName) {
            try {
                Class cls = Class.forName("com.torrerio.data.EngineType");
                Field field = cls.getField(name);
                // For a static field, Field.get ignores its argument, so passing the Class object
                // works; a field of a type other than EngineType would throw an uncaught
                // ClassCastException.
                return (EngineType) field.get(cls);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

        // Fallback when no key matched, including an empty map: OpenGLCache under useLocalMap,
        // otherwise Rest.
        if(App.useLocalMap) {
            return EngineType.OpenGLCache;
        }

        return EngineType.Rest;
    }
}
