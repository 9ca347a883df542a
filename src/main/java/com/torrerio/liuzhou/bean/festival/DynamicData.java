/*
 * Wraps a list of item records in three nested levels: DynamicData holds a ResultInfoBean, which
 * holds a success flag, a message and a DataBean, which holds an int sum and a list of ItemsBean
 * records. Each level implements Parcelable by writing its fields in a fixed order and reading
 * them back in that same order through a protected Parcel constructor. Each level's CREATOR
 * rebuilds the level below it through that level's own CREATOR. Fields typed Object are kept on
 * the instance but never written to the parcel, so they come back null after a round trip.
 */
package com.torrerio.liuzhou.bean.festival;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The only constructor takes a Parcel, so there is no no-arg constructor; code outside this
 * package and its subclasses gets instances through CREATOR.
 */
public class DynamicData implements Parcelable {


    /**
     * resultInfo : {"success":true,"message":null,"data":{"sum":10,"items":[{"pkid":"1","classid":"1","nttitle":"11111","ntcontent":"tttttttt","ntdate":"2019-01-01 00:00:00.0","appid":null,"userid":null,"ntwriter":null,"ntsource":null,"hints":0,"imageurl":null,"orderindex":null,"descinfo":null}]}}
     */

    private ResultInfoBean resultInfo;

    /**
     * readParcelable needs ResultInfoBean's class loader to find its CREATOR; a null written by
     * writeToParcel reads back as null.
     */
    protected DynamicData(Parcel in) {
        resultInfo = in.readParcelable(ResultInfoBean.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild one object and newArray to allocate a null-filled
     * array when a parcel carries several.
     */
    public static final Creator<DynamicData> CREATOR = new Creator<DynamicData>() {
        @Override
        public DynamicData createFromParcel(Parcel in) {
            return new DynamicData(in);
        }

        @Override
        public DynamicData[] newArray(int size) {
            return new DynamicData[size];
        }
    };

    /**
     * Can be null if nothing was set or a null was unparcelled, so callers must check before
     * calling getData.
     */
    public ResultInfoBean getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(ResultInfoBean resultInfo) {
        this.resultInfo = resultInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested bean's class name before its fields, which is how the
        // readParcelable call in the constructor finds the matching CREATOR.
        dest.writeParcelable(resultInfo, flags);
    }

    /**
     * Middle level: only success and data are parcelled, in that order; message is not.
     */
    public static class ResultInfoBean implements Parcelable {


        /**
         * success : true
         * message : null
         * data : {"sum":10,"items":[{"pkid":"1","classid":"1","nttitle":"11111","ntcontent":"tttttttt","ntdate":"2019-01-01 00:00:00.0","appid":null,"userid":null,"ntwriter":null,"ntsource":null,"hints":0,"imageurl":null,"orderindex":null,"descinfo":null}]}
         */

        private boolean success;
        /**
         * Typed Object because the sample holds null. The Parcel constructor never assigns it, so
         * it is null after createFromParcel whatever the sender held.
         */
        private Object message;
        private DataBean data;

        /**
         * Reads the success byte first, then data, the same order writeToParcel uses; message is
         * skipped on both sides.
         */
        protected ResultInfoBean(Parcel in) {
            success = in.readByte() != 0;
            data = in.readParcelable(DataBean.class.getClassLoader());
        }

        public static final Creator<ResultInfoBean> CREATOR = new Creator<ResultInfoBean>() {
            @Override
            public ResultInfoBean createFromParcel(Parcel in) {
                return new ResultInfoBean(in);
            }

            @Override
            public ResultInfoBean[] newArray(int size) {
                return new ResultInfoBean[size];
            }
        };

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        /**
         * Returns only what was set on this instance; after unparcelling it is always null.
         */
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // One byte, 1 for true and 0 for false; the constructor reads any non-zero byte as
            // true.
            dest.writeByte((byte) (success ? 1 : 0));
            dest.writeParcelable(data, flags);
        }

        /**
         * Inner level: an int sum and a list of items. In the sample, sum is 10 while items has a
         * single entry, so sum is a separate figure and not the list length.
         */
        public static class DataBean implements Parcelable {


            /**
             * sum : 10
             * items : [{"pkid":"1","classid":"1","nttitle":"11111","ntcontent":"tttttttt","ntdate":"2019-01-01 00:00:00.0","appid":null,"userid":null,"ntwriter":null,"ntsource":null,"hints":0,"imageurl":null,"orderindex":null,"descinfo":null}]
             */

            private int sum;
            private List<ItemsBean> items;

            /**
             * Reads sum, then the typed list; createTypedArrayList builds each element through
             * ItemsBean.CREATOR and returns null if a null list was written.
             */
            protected DataBean(Parcel in) {
                sum = in.readInt();
                items = in.createTypedArrayList(ItemsBean.CREATOR);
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

            public int getSum() {
                return sum;
            }

            public void setSum(int sum) {
                this.sum = sum;
            }

            /**
             * Returns the live list reference, not a copy, so a caller that edits it also changes
             * this bean.
             */
            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(sum);
                // writeTypedList writes the count and then each item through its own
                // writeToParcel; a null list writes -1 so the reader can restore null.
                dest.writeTypedList(items);
            }

            /**
             * A single record. Eight fields are parcelled (seven strings and the int hints); the
             * five Object fields appid, userid, ntwriter, ntsource and orderindex are not.
             */
            public static class ItemsBean implements Parcelable {
                /**
                 * pkid : 1
                 * classid : 1
                 * nttitle : 11111
                 * ntcontent : tttttttt
                 * ntdate : 2019-01-01 00:00:00.0
                 * appid : null
                 * userid : null
                 * ntwriter : null
                 * ntsource : null
                 * hints : 0
                 * imageurl : null
                 * orderindex : null
                 * descinfo : null
                 */

                private String pkid;
                private String classid;
                private String nttitle;
                private String ntcontent;
                private String ntdate;
                /**
                 * Object because the sample value is null; not parcelled, so null after a round
                 * trip.
                 */
                private Object appid;
                private Object userid;
                private Object ntwriter;
                private Object ntsource;
                /**
                 * A plain int, 0 in the sample; it is parcelled between ntdate and imageurl.
                 */
                private int hints;
                private String imageurl;
                /**
                 * Object-typed and not parcelled, unlike the neighbouring string fields.
                 */
                private Object orderindex;
                private String descinfo;

                /**
                 * Read order is pkid, classid, nttitle, ntcontent, ntdate, hints, imageurl,
                 * descinfo. Because hints is an int among strings, moving any field in one method
                 * but not in writeToParcel would make imageurl and descinfo read the wrong data.
                 */
                protected ItemsBean(Parcel in) {
                    pkid = in.readString();
                    classid = in.readString();
                    nttitle = in.readString();
                    ntcontent = in.readString();
                    ntdate = in.readString();
                    hints = in.readInt();
                    imageurl = in.readString();
                    descinfo = in.readString();
                }

                public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
                    @Override
                    public ItemsBean createFromParcel(Parcel in) {
                        return new ItemsBean(in);
                    }

                    @Override
                    public ItemsBean[] newArray(int size) {
                        return new ItemsBean[size];
                    }
                };

                public String getPkid() {
                    return pkid;
                }

                public void setPkid(String pkid) {
                    this.pkid = pkid;
                }

                public String getClassid() {
                    return classid;
                }

                public void setClassid(String classid) {
                    this.classid = classid;
                }

                public String getNttitle() {
                    return nttitle;
                }

                public void setNttitle(String nttitle) {
                    this.nttitle = nttitle;
                }

                public String getNtcontent() {
                    return ntcontent;
                }

                public void setNtcontent(String ntcontent) {
                    this.ntcontent = ntcontent;
                }

                public String getNtdate() {
                    return ntdate;
                }

                public void setNtdate(String ntdate) {
                    this.ntdate = ntdate;
                }

                /**
                 * Whatever was set on this instance; null after createFromParcel because appid is
                 * not parcelled.
                 */
                public Object getAppid() {
                    return appid;
                }

                public void setAppid(Object appid) {
                    this.appid = appid;
                }

                public Object getUserid() {
                    return userid;
                }

                public void setUserid(Object userid) {
                    this.userid = userid;
                }

                public Object getNtwriter() {
                    return ntwriter;
                }

                public void setNtwriter(Object ntwriter) {
                    this.ntwriter = ntwriter;
                }

                public Object getNtsource() {
                    return ntsource;
                }

                public void setNtsource(Object ntsource) {
                    this.ntsource = ntsource;
                }

                /**
                 * Never null: an int that defaults to 0 when nothing was set.
                 */
                public int getHints() {
                    return hints;
                }

                public void setHints(int hints) {
                    this.hints = hints;
                }

                /**
                 * Returned as stored, with no empty-string fallback; may be null, as in the
                 * sample.
                 */
                public String getImageurl() {
                    return imageurl;
                }

                public void setImageurl(String imageurl) {
                    this.imageurl = imageurl;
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

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Must stay in step with the Parcel constructor: a new field has to be written
                 * here and read there at the same position.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // writeString accepts null and readString gives null back, so absent string
                    // values survive the trip.
                    dest.writeString(pkid);
                    dest.writeString(classid);
                    dest.writeString(nttitle);
                    dest.writeString(ntcontent);
                    dest.writeString(ntdate);
                    // Written with writeInt and read with readInt; if its position changed in only
                    // one of the two methods, imageurl and descinfo would be read from the wrong
                    // data.
                    dest.writeInt(hints);
                    dest.writeString(imageurl);
                    dest.writeString(descinfo);
                }
            }
        }
    }
}
