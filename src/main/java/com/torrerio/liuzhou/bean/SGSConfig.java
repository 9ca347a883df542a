/*
 * Serializable tree of settings: SGSConfig holds a success flag and one ConfigBean. ConfigBean
 * holds URL strings, an update section, a license section, an online-map section, a theme section
 * and a list of strings. The online-map section nests further into a list of MapBean, each with
 * its own list of MapLayerBean. Each class only stores and returns values, with no URL checked and
 * no string parsed, and each toString calls the next level's toString, so printing the root prints
 * the whole tree.
 */
package com.torrerio.liuzhou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an SGSConfig walks into config and each nested object, so every object
 * reachable from a non-null field must be serializable or writeObject throws
 * NotSerializableException. No serialVersionUID is declared in any class here, so the runtime
 * computes one from each class's shape. Adding or removing a field changes that value, and copies
 * serialized before the change then fail to read with InvalidClassException.
 */
public class SGSConfig implements Serializable {

    /**
     * Defaults to false, and nothing here ties it to whether config is set.
     */
    private boolean success;
    private ConfigBean config;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    @Override
    public String toString() {
        return "SGSConfig{" +
                "success=" + success +
                ", config=" + config +
                '}';
    }

    /**
     * A static nested class, so it serializes without any outer SGSConfig instance, and the same
     * holds for the other nested beans.
     */
    public static class ConfigBean implements Serializable {

        /**
         * baseUrl and poiSearchUrlConfig are plain strings, stored and returned unchanged.
         */
        private String baseUrl;
        private String poiSearchUrlConfig;
        private AppUpdateConfigBean appUpdateConfig;
        private LicenseConfigBean licenseConfig;
        private OnlineMapConfigBean onlineMapConfig;
        /**
         * Its type must also be serializable, since serialization follows this field whenever it
         * is non-null.
         */
        private ThemeConfig themeConfig;
        /**
         * Serialization keeps this list only if its runtime list class is serializable, and the
         * declared List type does not ensure that.
         */
        private List<String> splashConfig;

        @Override
        public String toString() {
            // String fields print quoted and nested beans print through their own toString, so one
            // call expands the update, license, map and theme sections, and an unset section
            // prints as null.
            return "ConfigBean{" +
                    "baseUrl='" + baseUrl + '\'' +
                    ", poiSearchUrlConfig='" + poiSearchUrlConfig + '\'' +
                    ", appUpdateConfig=" + appUpdateConfig +
                    ", licenseConfig=" + licenseConfig +
                    ", onlineMapConfig=" + onlineMapConfig +
                    ", themeConfig=" + themeConfig +
                    ", splashConfig=" + splashConfig +
                    '}';
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getPoiSearchUrlConfig() {
            return poiSearchUrlConfig;
        }

        public void setPoiSearchUrlConfig(String poiSearchUrlConfig) {
            this.poiSearchUrlConfig = poiSearchUrlConfig;
        }

        public AppUpdateConfigBean getAppUpdateConfig() {
            return appUpdateConfig;
        }

        public void setAppUpdateConfig(AppUpdateConfigBean appUpdateConfig) {
            this.appUpdateConfig = appUpdateConfig;
        }

        public LicenseConfigBean getLicenseConfig() {
            return licenseConfig;
        }

        public void setLicenseConfig(LicenseConfigBean licenseConfig) {
            this.licenseConfig = licenseConfig;
        }

        public OnlineMapConfigBean getOnlineMapConfig() {
            return onlineMapConfig;
        }

        public void setOnlineMapConfig(OnlineMapConfigBean onlineMapConfig) {
            this.onlineMapConfig = onlineMapConfig;
        }

        public ThemeConfig getThemeConfig() {
            return themeConfig;
        }

        public void setThemeConfig(ThemeConfig themeConfig) {
            this.themeConfig = themeConfig;
        }

        public List<String> getSplashConfig() {
            return splashConfig;
        }

        public void setSplashConfig(List<String> splashConfig) {
            this.splashConfig = splashConfig;
        }

        /**
         * Carries update data as given: targetSize and newMd5 stay strings, so any size arithmetic
         * or hash comparison happens in the caller.
         */
        public static class AppUpdateConfigBean implements Serializable {

            /**
             * update and constraint are separate booleans, both false when unset, and neither
             * setter changes the other.
             */
            private boolean update;
            private String newVersion;
            private String apkFileUrl;
            private String updateLog;
            private String targetSize;
            private String newMd5;
            private String updateDefTitle;
            private boolean constraint;

            @Override
            public String toString() {
                return "AppUpdateConfigBean{" +
                        "update=" + update +
                        ", newVersion='" + newVersion + '\'' +
                        ", apkFileUrl='" + apkFileUrl + '\'' +
                        ", updateLog='" + updateLog + '\'' +
                        ", targetSize='" + targetSize + '\'' +
                        ", newMd5='" + newMd5 + '\'' +
                        ", updateDefTitle='" + updateDefTitle + '\'' +
                        ", constraint=" + constraint +
                        '}';
            }

            public boolean isUpdate() {
                return update;
            }

            public void setUpdate(boolean update) {
                this.update = update;
            }

            public String getNewVersion() {
                return newVersion;
            }

            public void setNewVersion(String newVersion) {
                this.newVersion = newVersion;
            }

            public String getApkFileUrl() {
                return apkFileUrl;
            }

            public void setApkFileUrl(String apkFileUrl) {
                this.apkFileUrl = apkFileUrl;
            }

            public String getUpdateLog() {
                return updateLog;
            }

            public void setUpdateLog(String updateLog) {
                this.updateLog = updateLog;
            }

            public String getTargetSize() {
                return targetSize;
            }

            public void setTargetSize(String targetSize) {
                this.targetSize = targetSize;
            }

            public String getNewMd5() {
                return newMd5;
            }

            public void setNewMd5(String newMd5) {
                this.newMd5 = newMd5;
            }

            public boolean isConstraint() {
                return constraint;
            }

            public void setConstraint(boolean constraint) {
                this.constraint = constraint;
            }

            public String getUpdateDefTitle() {
                return updateDefTitle;
            }

            public void setUpdateDefTitle(String updateDefTitle) {
                this.updateDefTitle = updateDefTitle;
            }
        }

        public static class LicenseConfigBean implements Serializable {

            /**
             * updateTime is kept as a raw string, with no date parsing or comparison here.
             */
            private String updateTime;
            private String licenseUrl;

            @Override
            public String toString() {
                return "LicenseConfigBean{" +
                        "updateTime='" + updateTime + '\'' +
                        ", licenseUrl='" + licenseUrl + '\'' +
                        '}';
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getLicenseUrl() {
                return licenseUrl;
            }

            public void setLicenseUrl(String licenseUrl) {
                this.licenseUrl = licenseUrl;
            }
        }

        public static class OnlineMapConfigBean implements Serializable {

            /**
             * An int carried as is: this class gives its values no meaning and checks no range.
             */
            private int mapCoordinate;
            /**
             * Each MapBean in this list owns its own list of MapLayerBean, which gives a config,
             * map and layer hierarchy three levels deep.
             */
            private List<MapBean> map;

            @Override
            public String toString() {
                // Printing expands every MapBean and, through it, every MapLayerBean, so the
                // output grows with the total layer count.
                return "OnlineMapConfigBean{" +
                        "mapCoordinate=" + mapCoordinate +
                        ", map=" + map +
                        '}';
            }

            public int getMapCoordinate() {
                return mapCoordinate;
            }

            public void setMapCoordinate(int mapCoordinate) {
                this.mapCoordinate = mapCoordinate;
            }

            public List<MapBean> getMap() {
                return map;
            }

            public void setMap(List<MapBean> map) {
                this.map = map;
            }

            /**
             * Groups one named map with its type, its icon string and an ordered layer list, and
             * keeps the list order as stored.
             */
            public static class MapBean implements Serializable {

                private String mapName;
                private String mapType;
                private String mapIcon;
                /**
                 * Returned and stored by reference, so adding a layer to the list from getMapLayer
                 * changes this MapBean.
                 */
                private List<MapLayerBean> mapLayer;

                @Override
                public String toString() {
                    return "MapBean{" +
                            "mapName='" + mapName + '\'' +
                            ", mapType='" + mapType + '\'' +
                            ", mapIcon='" + mapIcon + '\'' +
                            ", mapLayer=" + mapLayer +
                            '}';
                }

                public String getMapName() {
                    return mapName;
                }

                public void setMapName(String mapName) {
                    this.mapName = mapName;
                }

                public String getMapType() {
                    return mapType;
                }

                public void setMapType(String mapType) {
                    this.mapType = mapType;
                }

                public String getMapIcon() {
                    return mapIcon;
                }

                public void setMapIcon(String mapIcon) {
                    this.mapIcon = mapIcon;
                }

                public List<MapLayerBean> getMapLayer() {
                    return mapLayer;
                }

                public void setMapLayer(List<MapLayerBean> mapLayer) {
                    this.mapLayer = mapLayer;
                }

                /**
                 * Leaf of the tree: three strings per layer and no nested objects, so it
                 * serializes with no further type rules.
                 */
                public static class MapLayerBean implements Serializable {

                    private String mapUrl;
                    private String mapAlias;
                    /**
                     * mapLayerType is free text, and no set of values is enforced here.
                     */
                    private String mapLayerType;

                    @Override
                    public String toString() {
                        // A null field prints as 'null' in quotes, as in mapUrl='null', because
                        // the value is concatenated between the quote marks.
                        return "MapLayerBean{" +
                                "mapUrl='" + mapUrl + '\'' +
                                ", mapAlias='" + mapAlias + '\'' +
                                ", mapLayerType='" + mapLayerType + '\'' +
                                '}';
                    }

                    public String getMapUrl() {
                        return mapUrl;
                    }

                    public void setMapUrl(String mapUrl) {
                        this.mapUrl = mapUrl;
                    }

                    public String getMapAlias() {
                        return mapAlias;
                    }

                    public void setMapAlias(String mapAlias) {
                        this.mapAlias = mapAlias;
                    }

                    public String getMapLayerType() {
                        return mapLayerType;
                    }

                    public void setMapLayerType(String mapLayerType) {
                        this.mapLayerType = mapLayerType;
                    }
                }
            }
        }
    }
}
