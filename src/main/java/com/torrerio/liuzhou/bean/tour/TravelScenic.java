/*
 * Models a response envelope of message, data and success, where data holds a total and a list of
 * entries. Each level can pass between Android components as a Parcelable. Each class writes its
 * fields to a Parcel in writeToParcel and reads them back in the same order in its protected
 * Parcel constructor, reached through its static CREATOR. TravelScenic hands DataBean to
 * writeParcelable and DataBean writes its list with writeTypedList, so the three levels nest.
 * Fields typed Object or List<?> are never written, so a copy rebuilt from a Parcel has them null.
 */
package com.torrerio.liuzhou.bean.tour;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The only constructor takes a Parcel, so code cannot create an empty instance directly.
 */
public class TravelScenic implements Parcelable {

    /**
     * message is not parcelled, so it is null after a round trip through a Parcel.
     */
    private Object message;
    private DataBean data;
    private boolean success;

    protected TravelScenic(Parcel in) {
        // Reads must mirror writeToParcel: data first, then success. readParcelable needs
        // DataBean's class loader to find its CREATOR, and returns null when null was written.
        data = in.readParcelable(DataBean.class.getClassLoader());
        // success was written as 1 or 0; any nonzero byte reads as true.
        success = in.readByte() != 0;
    }

    /**
     * Android looks up this field by the name CREATOR when unparcelling, so it must stay public
     * static final.
     */
    public static final Creator<TravelScenic> CREATOR = new Creator<TravelScenic>() {
        @Override
        public TravelScenic createFromParcel(Parcel in) {
            return new TravelScenic(in);
        }

        @Override
        public TravelScenic[] newArray(int size) {
            // Returns an array of nulls of the requested length, as the Parcelable contract
            // expects.
            return new TravelScenic[size];
        }
    };

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order fixes the read order in the Parcel constructor. Adding a field means writing
        // and reading it at the same position in both.
        dest.writeParcelable(data, flags);
        dest.writeByte((byte) (success ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled contents include no file descriptors.
        return 0;
    }

    public static class DataBean implements Parcelable {

        /**
         * total is a separate count from the size of datalist, and nothing here keeps them in
         * step.
         */
        private int total;
        private List<DatalistBean> datalist;

        protected DataBean(Parcel in) {
            total = in.readInt();
            // Each element is rebuilt through DatalistBean.CREATOR. A list written as null comes
            // back null rather than empty.
            datalist = in.createTypedArrayList(DatalistBean.CREATOR);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<DatalistBean> getDatalist() {
            return datalist;
        }

        public void setDatalist(List<DatalistBean> datalist) {
            this.datalist = datalist;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(total);
            // writeTypedList calls each element's writeToParcel, so DatalistBean's layout is
            // embedded at this point in the Parcel.
            dest.writeTypedList(datalist);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static class DatalistBean implements Parcelable {

            private String name;
            /**
             * keyword, the other Object-typed fields and services are left out of the Parcel and
             * read back as null.
             */
            private Object keyword;
            private Object departmentid;
            private Object previewicon;
            private Object sequenceend;
            /**
             * sequencestart is a long and goes through writeLong and readLong. Reading it with
             * readInt would misalign every later field.
             */
            private long sequencestart;
            private int sequencestate;
            private Object alias;
            private Object rootcl;
            private Object orderindex;
            private String descinfo;
            private int hasservice;
            private Object creator;
            private String pkid;
            private String parentid;
            private int haschild;
            private Object userid;
            private List<?> services;

            /**
             * Reads the eight parcelled fields in exactly the order writeToParcel writes them:
             * name, sequencestart, sequencestate, descinfo, hasservice, pkid, parentid, haschild.
             */
            protected DatalistBean(Parcel in) {
                name = in.readString();
                sequencestart = in.readLong();
                sequencestate = in.readInt();
                descinfo = in.readString();
                hasservice = in.readInt();
                pkid = in.readString();
                parentid = in.readString();
                haschild = in.readInt();
            }

            public static final Creator<DatalistBean> CREATOR = new Creator<DatalistBean>() {
                @Override
                public DatalistBean createFromParcel(Parcel in) {
                    return new DatalistBean(in);
                }

                @Override
                public DatalistBean[] newArray(int size) {
                    return new DatalistBean[size];
                }
            };

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Object getKeyword() {
                return keyword;
            }

            public void setKeyword(Object keyword) {
                this.keyword = keyword;
            }

            public Object getDepartmentid() {
                return departmentid;
            }

            public void setDepartmentid(Object departmentid) {
                this.departmentid = departmentid;
            }

            public Object getPreviewicon() {
                return previewicon;
            }

            public void setPreviewicon(Object previewicon) {
                this.previewicon = previewicon;
            }

            public Object getSequenceend() {
                return sequenceend;
            }

            public void setSequenceend(Object sequenceend) {
                this.sequenceend = sequenceend;
            }

            public long getSequencestart() {
                return sequencestart;
            }

            public void setSequencestart(long sequencestart) {
                this.sequencestart = sequencestart;
            }

            public int getSequencestate() {
                return sequencestate;
            }

            public void setSequencestate(int sequencestate) {
                this.sequencestate = sequencestate;
            }

            public Object getAlias() {
                return alias;
            }

            public void setAlias(Object alias) {
                this.alias = alias;
            }

            public Object getRootcl() {
                return rootcl;
            }

            public void setRootcl(Object rootcl) {
                this.rootcl = rootcl;
            }

            public Object getOrderindex() {
                return orderindex;
            }

            public void setOrderindex(Object orderindex) {
                this.orderindex = orderindex;
            }

            public String getDescinfo() {
                return descinfo;
            }

            public void setDescinfo(String descinfo) {
                this.descinfo = descinfo;
            }

            public int getHasservice() {
                return hasservice;
            }

            public void setHasservice(int hasservice) {
                this.hasservice = hasservice;
            }

            public Object getCreator() {
                return creator;
            }

            public void setCreator(Object creator) {
                this.creator = creator;
            }

            public String getPkid() {
                return pkid;
            }

            public void setPkid(String pkid) {
                this.pkid = pkid;
            }

            public String getParentid() {
                return parentid;
            }

            public void setParentid(String parentid) {
                this.parentid = parentid;
            }

            public int getHaschild() {
                return haschild;
            }

            public void setHaschild(int haschild) {
                this.haschild = haschild;
            }

            public Object getUserid() {
                return userid;
            }

            public void setUserid(Object userid) {
                this.userid = userid;
            }

            public List<?> getServices() {
                return services;
            }

            public void setServices(List<?> services) {
                this.services = services;
            }

            /**
             * Writes the same eight fields in the constructor's order and skips the Object fields
             * and services. A change to one list must be matched in the other.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeLong(sequencestart);
                dest.writeInt(sequencestate);
                dest.writeString(descinfo);
                dest.writeInt(hasservice);
                dest.writeString(pkid);
                dest.writeString(parentid);
                dest.writeInt(haschild);
            }

            @Override
            public int describeContents() {
                // No file descriptors are written, so the flag is 0.
                return 0;
            }
        }
    }
}
