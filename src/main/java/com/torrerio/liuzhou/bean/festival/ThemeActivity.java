/*
 * Holds a result made of a success flag, an untyped id and a list of entries, with Gson
 * annotations that let each entry accept two spellings of its keys, and makes the whole tree
 * passable between Android components as a Parcelable. Parcelling nests: ThemeActivity writes its
 * ResultInfoBean, which writes a success byte and then the typed list, and each DataBean writes
 * ten fields in a fixed order. Each protected Parcel constructor, reached through the matching
 * CREATOR, reads back in that same order. The Object-typed fields acId, claParentcode and claNote
 * are left out of the parcel, so they are null after a round trip.
 */
package com.torrerio.liuzhou.bean.festival;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has no public or no-argument constructor, so outside this package and its subclasses instances
 * are built through CREATOR.
 */
public class ThemeActivity implements Parcelable {

    private ResultInfoBean resultInfo;

    /**
     * Reads the one value writeToParcel writes; the class loader of ResultInfoBean is passed so
     * the nested type can be resolved when unparcelling, and a null resultInfo comes back as null.
     */
    protected ThemeActivity(Parcel in) {
        resultInfo = in.readParcelable(ResultInfoBean.class.getClassLoader());
    }

    public ResultInfoBean getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(ResultInfoBean resultInfo) {
        this.resultInfo = resultInfo;
    }


    public static final Creator<ThemeActivity> CREATOR = new Creator<ThemeActivity>() {
        @Override
        public ThemeActivity createFromParcel(Parcel in) {
            return new ThemeActivity(in);
        }

        @Override
        public ThemeActivity[] newArray(int size) {
            return new ThemeActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested bean's class name before its contents, which is why
        // the reading side must call readParcelable with a loader that can find that class.
        dest.writeParcelable(resultInfo, flags);
    }

    public static class ResultInfoBean implements Parcelable {

        private boolean success;
        /**
         * acId is typed Object and is not part of the parcel, so an instance rebuilt through
         * CREATOR has acId null whatever it held before.
         */
        private Object acId;
        private List<DataBean> data;

        /**
         * Read order must match writeToParcel exactly: one byte for success, then the typed list.
         * A byte of 0 gives false and any other value gives true.
         */
        protected ResultInfoBean(Parcel in) {
            success = in.readByte() != 0;
            // createTypedArrayList builds each element with DataBean.CREATOR; a list written as
            // null comes back as null rather than empty.
            data = in.createTypedArrayList(DataBean.CREATOR);
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public Object getAcId() {
            return acId;
        }

        public void setAcId(Object acId) {
            this.acId = acId;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // success travels as a single byte, 1 for true and 0 for false.
            dest.writeByte((byte) (success ? 1 : 0));
            dest.writeTypedList(data);
        }

        /**
         * Gson fills a field from a key matching either its value name or any alternate, so one
         * DataBean type serves payloads keyed claName or lineName and so on, while Gson writes
         * JSON using the value name; if a payload carries both spellings, the one read last wins.
         */
        public static class DataBean implements Parcelable {
            private int claId;
            @SerializedName(value = "claName",alternate = {"lineName"})
            private String claName;
            /**
             * claParentcode and claNote, both typed Object, are skipped by the parcel code, so
             * they are null on a copy rebuilt from a parcel.
             */
            private Object claParentcode;
            @SerializedName(value = "claDescribe" ,alternate ={ "lineDescribe"})
            private String claDescribe;
            @SerializedName(value = "claOrderindex" ,alternate ={ "lineOrderindex"})
            private int claOrderindex;
            @SerializedName(value="claNote",alternate = {"lineNote"})
            private Object claNote;
            @SerializedName(value = "claEnabled",alternate = {"lineEnabled" })
            private int claEnabled;
            /**
             * The alternates for claUpdatetime and claActionrecord, updateTime and actionRecord,
             * drop the cla prefix rather than swapping it for line; claUpdatetime travels as a
             * long through writeLong and readLong.
             */
            @SerializedName(value = "claUpdatetime",alternate = {"updateTime"} )
            private long claUpdatetime;
            @SerializedName(value = "claActionrecord",alternate = {"actionRecord"})
            private int claActionrecord;
            /**
             * lineYear, lineId and imageUrl carry no annotation, so Gson matches them by field
             * name only.
             */
            private String lineYear;
            private String lineId;
            private String imageUrl;

            /**
             * Reads ten values in the same order writeToParcel writes them. Inserting, removing or
             * reordering a field on one side only shifts every later read: with claName dropped
             * from both the reading and the writing order on one side only, claName would receive
             * the string meant for claDescribe.
             */
            protected DataBean(Parcel in) {
                claId = in.readInt();
                claName = in.readString();
                claDescribe = in.readString();
                claOrderindex = in.readInt();
                claEnabled = in.readInt();
                claUpdatetime = in.readLong();
                claActionrecord = in.readInt();
                lineYear = in.readString();
                lineId = in.readString();
                imageUrl = in.readString();
            }

            public int getClaId() {
                return claId;
            }

            public void setClaId(int claId) {
                this.claId = claId;
            }

            public String getClaName() {
                return claName;
            }

            public void setClaName(String claName) {
                this.claName = claName;
            }

            public Object getClaParentcode() {
                return claParentcode;
            }

            public void setClaParentcode(Object claParentcode) {
                this.claParentcode = claParentcode;
            }

            public String getClaDescribe() {
                return claDescribe;
            }


            public void setClaDescribe(String claDescribe) {
                this.claDescribe = claDescribe;
            }

            public int getClaOrderindex() {
                return claOrderindex;
            }

            public void setClaOrderindex(int claOrderindex) {
                this.claOrderindex = claOrderindex;
            }

            public Object getClaNote() {
                return claNote;
            }

            public void setClaNote(Object claNote) {
                this.claNote = claNote;
            }

            public int getClaEnabled() {
                return claEnabled;
            }

            public void setClaEnabled(int claEnabled) {
                this.claEnabled = claEnabled;
            }

            public long getClaUpdatetime() {
                return claUpdatetime;
            }

            public void setClaUpdatetime(long claUpdatetime) {
                this.claUpdatetime = claUpdatetime;
            }

            public int getClaActionrecord() {
                return claActionrecord;
            }

            public void setClaActionrecord(int claActionrecord) {
                this.claActionrecord = claActionrecord;
            }

            public String getLineYear() {
                return lineYear;
            }

            public void setLineYear(String lineYear) {
                this.lineYear = lineYear;
            }

            public String getLineId() {
                return lineId;
            }

            public void setLineId(String lineId) {
                this.lineId = lineId;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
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

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Keep this order identical to the Parcel constructor above, because the ints,
                // strings and the long are read back by position, not by name.
                dest.writeInt(claId);
                dest.writeString(claName);
                dest.writeString(claDescribe);
                dest.writeInt(claOrderindex);

                dest.writeInt(claEnabled);
                dest.writeLong(claUpdatetime);
                dest.writeInt(claActionrecord);
                dest.writeString(lineYear);
                dest.writeString(lineId);
                dest.writeString(imageUrl);
            }
        }
    }
}
