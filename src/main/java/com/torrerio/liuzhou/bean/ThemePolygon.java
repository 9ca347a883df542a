/*
 * Parcelable tree for polygon features: ThemePolygon holds a type string and a list of
 * FeaturesBean. Each feature holds a GeometryBean with nested coordinate lists, a PropertiesBean
 * with three ints and a name, and its own type string. Every class writes its fields to an Android
 * Parcel in one fixed order and reads them back in that same order through its Parcel constructor,
 * which its CREATOR calls. Parcelling the root therefore parcels the whole tree, with each level
 * handing off to the next.
 */
package com.torrerio.liuzhou.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 用户地图上面MultiPolygon 的 主题数据解析类
 */
public class ThemePolygon implements Parcelable {

    private String type;
    private List<FeaturesBean> features;


    /**
     * The only declared constructor is protected and takes a Parcel, and CREATOR calls it. The
     * read order, type then features, must match writeToParcel.
     */
    protected ThemePolygon(Parcel in) {
        type = in.readString();
        // createTypedArrayList rebuilds each element with FeaturesBean.CREATOR, so a list written
        // as null comes back null and an empty list comes back empty.
        features = in.createTypedArrayList(FeaturesBean.CREATOR);
    }

    /**
     * Parcel reads use this to rebuild ThemePolygon objects and arrays, and newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<ThemePolygon> CREATOR = new Creator<ThemePolygon>() {
        @Override
        public ThemePolygon createFromParcel(Parcel in) {
            return new ThemePolygon(in);
        }

        @Override
        public ThemePolygon[] newArray(int size) {
            return new ThemePolygon[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<FeaturesBean> getFeatures() {
        return features;
    }

    public void setFeatures(List<FeaturesBean> features) {
        this.features = features;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        // writeTypedList calls each FeaturesBean.writeToParcel directly without writing class
        // names, so the reader must already know the element type.
        dest.writeTypedList(features);
    }


    @Override
    public String toString() {
        return "ThemePolygon{" +
                "type='" + type + '\'' +
                ", features=" + features +
                '}';
    }

    /**
     * Has a public no-arg constructor besides the Parcel one, so features can also be built field
     * by field through setters.
     */
    public static class FeaturesBean implements Parcelable {

        public FeaturesBean() {
        }

        protected FeaturesBean(Parcel in) {
            // Each nested bean is read with its own class loader so readParcelable can find its
            // CREATOR, and the order geometry, properties, type must match writeToParcel.
            geometry = in.readParcelable(GeometryBean.class.getClassLoader());
            properties = in.readParcelable(PropertiesBean.class.getClassLoader());
            type = in.readString();
        }

        public static final Creator<FeaturesBean> CREATOR = new Creator<FeaturesBean>() {
            @Override
            public FeaturesBean createFromParcel(Parcel in) {
                return new FeaturesBean(in);
            }

            @Override
            public FeaturesBean[] newArray(int size) {
                return new FeaturesBean[size];
            }
        };

        public GeometryBean getGeometry() {
            return geometry;
        }

        public void setGeometry(GeometryBean geometry) {
            this.geometry = geometry;
        }

        public PropertiesBean getProperties() {
            return properties;
        }

        public void setProperties(PropertiesBean properties) {
            this.properties = properties;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable also records the class name and handles null, so a feature without
            // geometry or properties comes back with null in that field.
            dest.writeParcelable(geometry, flags);
            dest.writeParcelable(properties, flags);
            dest.writeString(type);
        }

        @Override
        public String toString() {
            return "FeaturesBean{" +
                    "geometry=" + geometry +
                    ", properties=" + properties +
                    ", type='" + type + '\'' +
                    '}';
        }

        /**
         * These fields are declared after the methods, but position does not affect parcel order,
         * which only the read and write methods fix.
         */
        private GeometryBean geometry;
        private PropertiesBean properties;
        private String type;

        public static class GeometryBean implements Parcelable{

            private String type;
            /**
             * Nesting is ring lists of points, each point a list of numbers. A parcel round
             * trip keeps this value.
             */
            private List<List<List<Double>>> coordinates;

            // The type is parcelled first, then the coordinates.
            protected GeometryBean(Parcel in) {
                type = in.readString();
                // readArrayList rebuilds the nested lists as ArrayList holding Double values,
                // whatever concrete List types were stored.
                coordinates = in.readArrayList(GeometryBean.class.getClassLoader());
            }

            public GeometryBean() {
            }

            public static final Creator<GeometryBean> CREATOR = new Creator<GeometryBean>() {
                @Override
                public GeometryBean createFromParcel(Parcel in) {
                    return new GeometryBean(in);
                }

                @Override
                public GeometryBean[] newArray(int size) {
                    return new GeometryBean[size];
                }
            };

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public List<List<List<Double>>> getCoordinates() {
                return coordinates;
            }

            public void setCoordinates(List<List<List<Double>>> coordinates) {
                this.coordinates = coordinates;
            }

            @Override
            public String toString() {
                return "GeometryBean{" +
                        "type='" + type + '\'' +
                        ", coordinates=" + coordinates +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(type);
                // writeList tags each element with its value type, so every coordinate must be a
                // value Parcel can write, such as a Double or a nested List, and any other element
                // makes the write throw.
                dest.writeList(coordinates);
            }
        }

        public static class PropertiesBean implements Parcelable{
            /**
             * DISTID : 市
             * ID : 县，区
             */

            private int DISTID;
            /**
             * DISTID, ID and UserID default to 0 when a bean is built with the no-arg constructor
             * and never set.
             */
            private int ID;
            private String NAME;
            private int UserID;

            /**
             * Reads DISTID, ID, NAME and UserID in that order, matching writeToParcel. Swapping
             * any two of the int reads would silently exchange their values.
             */
            protected PropertiesBean(Parcel in) {
                DISTID = in.readInt();
                ID = in.readInt();
                NAME = in.readString();
                UserID = in.readInt();
            }

            public PropertiesBean() {
            }

            public static final Creator<PropertiesBean> CREATOR = new Creator<PropertiesBean>() {
                @Override
                public PropertiesBean createFromParcel(Parcel in) {
                    return new PropertiesBean(in);
                }

                @Override
                public PropertiesBean[] newArray(int size) {
                    return new PropertiesBean[size];
                }
            };

            public int getDISTID() {
                return DISTID;
            }

            public void setDISTID(int DISTID) {
                this.DISTID = DISTID;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            @Override
            public String toString() {
                // Prints fields in parcel order, with NAME quoted.
                return "PropertiesBean{" +
                        "DISTID=" + DISTID +
                        ", ID=" + ID +
                        ", NAME='" + NAME + '\'' +
                        ", UserID=" + UserID +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(DISTID);
                dest.writeInt(ID);
                dest.writeString(NAME);
                dest.writeInt(UserID);
            }
        }
    }
}
