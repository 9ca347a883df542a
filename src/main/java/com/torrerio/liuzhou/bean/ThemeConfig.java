/*
 * Holds the theme catalogue: one hot-theme row with a title and its items, and a list of sections,
 * each a header with its items. Both item types carry a name, a URL, a data type, a service type,
 * a catalogue id and a picture; the hot items use hot-prefixed names for these. The getters return
 * the stored lists themselves, so a caller that changes a list changes the bean.
 */
package com.torrerio.liuzhou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The theme catalogue part of the startup config: a row of hot themes and the themed sections.
 * It travels inside SGSConfig, which is put into an Intent, so every nested bean is Serializable.
 */
public class ThemeConfig implements Serializable {

    /**
     * Neither part has a setter here. While unset, each stays null, so readers must check it
     * before descending.
     */
    private HotThemesBean hotThemes;
    private ThemesBean themes;

    public HotThemesBean getHotThemes() {
        return hotThemes;
    }

    public ThemesBean getThemes() {
        return themes;
    }

    /**
     * Title and items of the hot row; hotTheme keeps the order it was given.
     */
    public static class HotThemesBean implements Serializable {
        private String hotTitle;
        /**
         * May be null when unset; callers iterate it as it is.
         */
        private List<HotThemeBean> hotTheme;

        public String getHotTitle() {
            return hotTitle;
        }

        public List<HotThemeBean> getHotTheme() {
            return hotTheme;
        }

        /**
         * One hot item. hotServiceType picks how hotUrl is opened and hotDataType gives the
         * geometry of its data, as the notes on those fields list.
         */
        public static class HotThemeBean implements Serializable {
            private String hotName;
            private String hotUrl;
            /**
             * point, line, region or empty.
             */
            private String hotDataType;
            /**
             * An http URL or the name of a drawable.
             */
            private String hotPictureUrl;
            /**
             * sfs, map or anything else (web page).
             */
            private String hotServiceType;
            private String hotCatalogId;

            public String getHotName() {
                return hotName;
            }

            public void setHotName(String hotName) {
                this.hotName = hotName;
            }

            public String getHotUrl() {
                return hotUrl;
            }

            public void setHotUrl(String hotUrl) {
                this.hotUrl = hotUrl;
            }

            public String getHotDataType() {
                return hotDataType;
            }

            public void setHotDataType(String hotDataType) {
                this.hotDataType = hotDataType;
            }

            public String getHotPictureUrl() {
                return hotPictureUrl;
            }

            public void setHotPictureUrl(String hotPictureUrl) {
                this.hotPictureUrl = hotPictureUrl;
            }

            public String getHotServiceType() {
                return hotServiceType;
            }

            public void setHotServiceType(String hotServiceType) {
                this.hotServiceType = hotServiceType;
            }

            public String getHotCatalogId() {
                return hotCatalogId;
            }

            public void setHotCatalogId(String hotCatalogId) {
                this.hotCatalogId = hotCatalogId;
            }
        }
    }

    /**
     * Title and sections of the catalogue; theme keeps the section order.
     */
    public static class ThemesBean implements Serializable {
        private String title;
        private List<ThemeBean> theme;

        public String getTitle() {
            return title;
        }

        public List<ThemeBean> getTheme() {
            return theme;
        }

        /**
         * One section: a header and its items.
         */
        public static class ThemeBean implements Serializable {
            private String head;
            private List<BodyBean> body;

            public String getHead() {
                return head;
            }

            public List<BodyBean> getBody() {
                return body;
            }

            /**
             * One item of a section, with the same fields as HotThemeBean but without the hot
             * prefix. Serialization walks the whole tree from SGSConfig down to this class, so any
             * field added here must be Serializable too.
             */
            public static class BodyBean implements Serializable {
                private String name;
                private String url;
                private String dataType;
                private String serviceType;
                private String catalogId;
                /**
                 * An http URL or the name of a drawable.
                 */
                private String pictureUrl;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setDataType(String dataType) {
                    this.dataType = dataType;
                }

                public void setServiceType(String serviceType) {
                    this.serviceType = serviceType;
                }

                public String getCatalogId() {
                    return catalogId;
                }

                public void setCatalogId(String catalogId) {
                    this.catalogId = catalogId;
                }

                public String getPictureUrl() {
                    return pictureUrl;
                }

                public void setPictureUrl(String pictureUrl) {
                    this.pictureUrl = pictureUrl;
                }
            }
        }
    }
}
