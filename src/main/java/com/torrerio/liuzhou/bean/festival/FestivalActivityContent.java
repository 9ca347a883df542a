/*
 * Wraps a list of activity records in three nested levels for transfer in an Android Parcel: the
 * outer object holds a ResultInfoBean, which holds a success flag and a list of DataBean entries.
 * Each entry has strings for names, address, time, text, year and coordinates, plus int and long
 * fields. Each level writes its fields in a fixed order and reads them back in the same order
 * through a protected Parcel constructor, with nested levels rebuilt through their own CREATOR.
 * Object-typed fields are never parcelled and come back null. Three DataBean getters turn null
 * into the empty string; every other getter returns the stored value as is.
 */
package com.torrerio.liuzhou.bean.festival;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Only a Parcel constructor is declared, so there is no no-arg constructor; outside this package
 * and its subclasses, instances come from CREATOR.
 */
public class FestivalActivityContent implements Parcelable {


    /**
     * resultInfo : {"success":true,"data":[{"acId":"1","acName":"中国刘三姐文化旅游节","acAddress":"柳州市区和象鼻山风景区","acTime":"2018-09-05~2018-09-07","acInfo":"刘三姐文化旅游节活动是一个以文化基础的群众性节日活动，包括全篮、游龙舟、民歌等，活动期间市内各大景区都会有相应的刘三姐主题演出活动。","acDatatype":"时间数据","acEnabled":1,"acVisitnum":null,"claId":4,"acOrderindex":null,"acYear":"2018","acNote":null,"coords":"[{\\"x\\":\\"109.410743\\",\\"y\\":\\"24.323764\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.415200\\",\\"y\\":\\"24.331043\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.416031\\",\\"y\\":\\"24.338749\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.416189\\",\\"y\\":\\"24.342164\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.415842\\",\\"y\\":\\"24.350377\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.414689\\",\\"y\\":\\"24.357446\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.412383\\",\\"y\\":\\"24.367235\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.430631\\",\\"y\\":\\"24.367975\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.432642\\",\\"y\\":\\"24.360607\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.434330\\",\\"y\\":\\"24.346992\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.437800\\",\\"y\\":\\"24.345164\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.443443\\",\\"y\\":\\"24.347014\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.445337\\",\\"y\\":\\"24.348598\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.446353\\",\\"y\\":\\"24.352793\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.446623\\",\\"y\\":\\"24.357763\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.447141\\",\\"y\\":\\"24.362343\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.457875\\",\\"y\\":\\"24.361934\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.463802\\",\\"y\\":\\"24.359124\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.468288\\",\\"y\\":\\"24.353810\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.466820\\",\\"y\\":\\"24.348464\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.461208\\",\\"y\\":\\"24.345088\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.458568\\",\\"y\\":\\"24.341839\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.458407\\",\\"y\\":\\"24.334342\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.457552\\",\\"y\\":\\"24.330023\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.457328\\",\\"y\\":\\"24.326262\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.446405\\",\\"y\\":\\"24.317812\\",\\"name\\":\\"沙塘渡口\\"},{\\"x\\":\\"109.434240\\",\\"y\\":\\"24.317624\\",\\"name\\":\\"紫荆园\\"},{\\"x\\":\\"109.435177\\",\\"y\\":\\"24.325004\\",\\"name\\":\\"独秀小路\\"},{\\"x\\":\\"109.431657\\",\\"y\\":\\"24.329060\\",\\"name\\":\\"独秀小路\\"},{\\"x\\":\\"109.427924\\",\\"y\\":\\"24.321811\\",\\"name\\":\\"沿江路\\"},{\\"x\\":\\"109.425942\\",\\"y\\":\\"24.312236\\",\\"name\\":\\"沙塘渡口\\"},{\\"x\\":\\"109.415009\\",\\"y\\":\\"24.322686\\",\\"name\\":\\"沙塘渡口\\"},{\\"x\\":\\"109.415289\\",\\"y\\":\\"24.331604\\",\\"name\\":\\"柳都路\\"}]","centerx":"109.4170720986354","centery":"24.34256956904938","updateTime":1536635902000,"actionRecord":0,"acType":2},{"acId":"2","acName":"百里柳江文化艺术节","acAddress":"龙城广场","acTime":"2018-09-05~2018-09-07","acInfo":"百里柳江文化艺术节就是围绕柳江2条沿江路的打造进行开展的文化艺术节，时间2天，一天坐4小时游轮，一天换乘4趟公交车。因此，百里柳江文化艺术节的推出可以拉动市内常态化的旅游活动，并带动全市的文化艺术产业发展，促进市内经济快速发展，提升柳州市的城市知名度。","acDatatype":"时间数据","acEnabled":1,"acVisitnum":null,"claId":4,"acOrderindex":null,"acYear":"2018","acNote":null,"coords":"[{\\"x\\":\\"109.443556\\",\\"y\\":\\"24.346600\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.445110\\",\\"y\\":\\"24.351067\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.445395\\",\\"y\\":\\"24.358580\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.447560\\",\\"y\\":\\"24.362203\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.456352\\",\\"y\\":\\"24.360759\\",\\"name\\":\\"中增西路\\"},{\\"x\\":\\"109.455177\\",\\"y\\":\\"24.353076\\",\\"name\\":\\"中增西路\\"},{\\"x\\":\\"109.455265\\",\\"y\\":\\"24.346991\\",\\"name\\":\\"中增西路\\"},{\\"x\\":\\"109.454209\\",\\"y\\":\\"24.336875\\",\\"name\\":\\"中增西路\\"},{\\"x\\":\\"109.453856\\",\\"y\\":\\"24.331420\\",\\"name\\":\\"中增西路\\"},{\\"x\\":\\"109.434214\\",\\"y\\":\\"24.318411\\",\\"name\\":\\"沙塘渡口\\"},{\\"x\\":\\"109.415125\\",\\"y\\":\\"24.328999\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.411570\\",\\"y\\":\\"24.337413\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.413568\\",\\"y\\":\\"24.344780\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.410482\\",\\"y\\":\\"24.354721\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.413271\\",\\"y\\":\\"24.363870\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.431439\\",\\"y\\":\\"24.364176\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.434557\\",\\"y\\":\\"24.348736\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.432119\\",\\"y\\":\\"24.323384\\",\\"name\\":\\"沙塘渡口\\"},{\\"x\\":\\"109.463728\\",\\"y\\":\\"24.356693\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.464919\\",\\"y\\":\\"24.347817\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.461137\\",\\"y\\":\\"24.340219\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.457904\\",\\"y\\":\\"24.332863\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.457617\\",\\"y\\":\\"24.323783\\",\\"name\\":\\"沙塘渡口\\"},{\\"x\\":\\"109.443379\\",\\"y\\":\\"24.322982\\",\\"name\\":\\"沿江路\\"},{\\"x\\":\\"109.428014\\",\\"y\\":\\"24.323564\\",\\"name\\":\\"沿江路\\"},{\\"x\\":\\"109.443159\\",\\"y\\":\\"24.318712\\",\\"name\\":\\"沙塘渡口\\"},{\\"x\\":\\"109.454062\\",\\"y\\":\\"24.327757\\",\\"name\\":\\"中增西路\\"},{\\"x\\":\\"109.450938\\",\\"y\\":\\"24.323757\\",\\"name\\":\\"中增西路\\"}]","centerx":"109.4342554080071","centery":"24.35022150355687","updateTime":1536635902000,"actionRecord":0,"acType":2},{"acId":"3","acName":"柳铁旅游嘉年华","acAddress":"柳州铁路旧厂房一带和柳北的复古街区","acTime":"2018-09-19~2018-09-23","acInfo":"这是第一次在铁路上举办活动，将目前多用于工业的场地发掘其文化元素。一方面通过多种主题旅游活动促进市内旅游行业的发展，另一方面打造闲置的旧铁路。","acDatatype":"时间数据","acEnabled":1,"acVisitnum":null,"claId":4,"acOrderindex":null,"acYear":"2018","acNote":null,"coords":"[{\\"x\\":\\"109.405228\\",\\"y\\":\\"24.345077\\",\\"name\\":\\"东临路\\"},{\\"x\\":\\"109.406649\\",\\"y\\":\\"24.345045\\",\\"name\\":\\"东临路\\"},{\\"x\\":\\"109.486667\\",\\"y\\":\\"24.338131\\",\\"name\\":\\"柳石路\\"},{\\"x\\":\\"109.486711\\",\\"y\\":\\"24.340266\\",\\"name\\":\\"柳石路\\"}]","centerx":"109.447466920916","centery":"24.34135470031074","updateTime":1536635902000,"actionRecord":0,"acType":2},{"acId":"4","acName":"炳南狂欢节","acAddress":"柳州高新区","acTime":"2018-09-19~2018-09-23","acInfo":"为了让产业园与市民更好的识别","acDatatype":"空间数据","acEnabled":0,"acVisitnum":null,"claId":4,"acOrderindex":null,"acYear":"2018","acNote":null,"coords":"[{\\"x\\":\\"109.479506\\",\\"y\\":\\"24.305637\\",\\"name\\":\\"柳柳西路\\"},{\\"x\\":\\"109.484760\\",\\"y\\":\\"24.297836\\",\\"name\\":\\"柳柳西路\\"}]","centerx":"109.482133163182","centery":"24.3017366070676","updateTime":1536635902000,"actionRecord":0,"acType":1},{"acId":"5","acName":"刘三姐文化旅游节3","acAddress":"柳州市城区和柳江","acTime":"2018-09-19~2018-09-23","acInfo":"刘三姐文化旅游节","acDatatype":"空间数据","acEnabled":1,"acVisitnum":null,"claId":4,"acOrderindex":null,"acYear":"201812","acNote":null,"coords":"[{\\"x\\":\\"109.277431\\",\\"y\\":\\"24.332794\\",\\"name\\":\\"文华路\\"},{\\"x\\":\\"109.416600\\",\\"y\\":\\"24.337328\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.395172\\",\\"y\\":\\"24.330822\\",\\"name\\":\\"柳北路\\"},{\\"x\\":\\"109.556444\\",\\"y\\":\\"24.281312\\",\\"name\\":\\"官塘路\\"},{\\"x\\":\\"109.209592\\",\\"y\\":\\"24.347516\\",\\"name\\":\\"通祥路\\"},{\\"x\\":\\"109.418353\\",\\"y\\":\\"24.342272\\",\\"name\\":\\"立彦大道\\"},{\\"x\\":\\"109.364842\\",\\"y\\":\\"24.334634\\",\\"name\\":\\"西南路\\"}]","centerx":"109.353406783212","centery":"24.3224340377077","updateTime":1536635902000,"actionRecord":0,"acType":2}]}
     */

    private ResultInfoBean resultInfo;

    /**
     * readParcelable uses ResultInfoBean's class loader to locate its CREATOR; if writeToParcel
     * wrote null, resultInfo is null here.
     */
    protected FestivalActivityContent(Parcel in) {
        resultInfo = in.readParcelable(ResultInfoBean.class.getClassLoader());
    }

    /**
     * createFromParcel rebuilds one object from the parcel; newArray only allocates a null-filled
     * array of the requested size.
     */
    public static final Creator<FestivalActivityContent> CREATOR = new Creator<FestivalActivityContent>() {
        @Override
        public FestivalActivityContent createFromParcel(Parcel in) {
            return new FestivalActivityContent(in);
        }

        @Override
        public FestivalActivityContent[] newArray(int size) {
            return new FestivalActivityContent[size];
        }
    };

    /**
     * Null when never set or when a null was unparcelled, so callers must check it before reading
     * the list.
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
    public void writeToParcel(Parcel dest, int i) {
        // The flags value is passed on to the nested bean unchanged.
        dest.writeParcelable(resultInfo, i);
    }

    /**
     * Middle level: success and data are parcelled, in that order; acId is not.
     */
    public static class ResultInfoBean implements Parcelable {
        /**
         * success : true
         * data : [{"acId":"1","acName":"中国刘三姐文化旅游节","acAddress":"柳州市区和象鼻山风景区","acTime":"2018-09-05~2018-09-07","acInfo":"刘三姐文化旅游节活动是一个以文化基础的群众性节日活动，包括全篮、游龙舟、民歌等，活动期间市内各大景区都会有相应的刘三姐主题演出活动。","acDatatype":"时间数据","acEnabled":1,"acVisitnum":null,"claId":4,"acOrderindex":null,"acYear":"2018","acNote":null,"coords":"[{\\"x\\":\\"109.410743\\",\\"y\\":\\"24.323764\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.415200\\",\\"y\\":\\"24.331043\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.416031\\",\\"y\\":\\"24.338749\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.416189\\",\\"y\\":\\"24.342164\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.415842\\",\\"y\\":\\"24.350377\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.414689\\",\\"y\\":\\"24.357446\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.412383\\",\\"y\\":\\"24.367235\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.430631\\",\\"y\\":\\"24.367975\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.432642\\",\\"y\\":\\"24.360607\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.434330\\",\\"y\\":\\"24.346992\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.437800\\",\\"y\\":\\"24.345164\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.443443\\",\\"y\\":\\"24.347014\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.445337\\",\\"y\\":\\"24.348598\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.446353\\",\\"y\\":\\"24.352793\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.446623\\",\\"y\\":\\"24.357763\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.447141\\",\\"y\\":\\"24.362343\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.457875\\",\\"y\\":\\"24.361934\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.463802\\",\\"y\\":\\"24.359124\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.468288\\",\\"y\\":\\"24.353810\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.466820\\",\\"y\\":\\"24.348464\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.461208\\",\\"y\\":\\"24.345088\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.458568\\",\\"y\\":\\"24.341839\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.458407\\",\\"y\\":\\"24.334342\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.457552\\",\\"y\\":\\"24.330023\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.457328\\",\\"y\\":\\"24.326262\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.446405\\",\\"y\\":\\"24.317812\\",\\"name\\":\\"沙塘渡口\\"},{\\"x\\":\\"109.434240\\",\\"y\\":\\"24.317624\\",\\"name\\":\\"紫荆园\\"},{\\"x\\":\\"109.435177\\",\\"y\\":\\"24.325004\\",\\"name\\":\\"独秀小路\\"},{\\"x\\":\\"109.431657\\",\\"y\\":\\"24.329060\\",\\"name\\":\\"独秀小路\\"},{\\"x\\":\\"109.427924\\",\\"y\\":\\"24.321811\\",\\"name\\":\\"沿江路\\"},{\\"x\\":\\"109.425942\\",\\"y\\":\\"24.312236\\",\\"name\\":\\"沙塘渡口\\"},{\\"x\\":\\"109.415009\\",\\"y\\":\\"24.322686\\",\\"name\\":\\"沙塘渡口\\"},{\\"x\\":\\"109.415289\\",\\"y\\":\\"24.331604\\",\\"name\\":\\"柳都路\\"}]","centerx":"109.4170720986354","centery":"24.34256956904938","updateTime":1536635902000,"actionRecord":0,"acType":2},{"acId":"2","acName":"百里柳江文化艺术节","acAddress":"龙城广场","acTime":"2018-09-05~2018-09-07","acInfo":"百里柳江文化艺术节就是围绕柳江2条沿江路的打造进行开展的文化艺术节，时间2天，一天坐4小时游轮，一天换乘4趟公交车。因此，百里柳江文化艺术节的推出可以拉动市内常态化的旅游活动，并带动全市的文化艺术产业发展，促进市内经济快速发展，提升柳州市的城市知名度。","acDatatype":"时间数据","acEnabled":1,"acVisitnum":null,"claId":4,"acOrderindex":null,"acYear":"2018","acNote":null,"coords":"[{\\"x\\":\\"109.443556\\",\\"y\\":\\"24.346600\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.445110\\",\\"y\\":\\"24.351067\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.445395\\",\\"y\\":\\"24.358580\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.447560\\",\\"y\\":\\"24.362203\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.456352\\",\\"y\\":\\"24.360759\\",\\"name\\":\\"中增西路\\"},{\\"x\\":\\"109.455177\\",\\"y\\":\\"24.353076\\",\\"name\\":\\"中增西路\\"},{\\"x\\":\\"109.455265\\",\\"y\\":\\"24.346991\\",\\"name\\":\\"中增西路\\"},{\\"x\\":\\"109.454209\\",\\"y\\":\\"24.336875\\",\\"name\\":\\"中增西路\\"},{\\"x\\":\\"109.453856\\",\\"y\\":\\"24.331420\\",\\"name\\":\\"中增西路\\"},{\\"x\\":\\"109.434214\\",\\"y\\":\\"24.318411\\",\\"name\\":\\"沙塘渡口\\"},{\\"x\\":\\"109.415125\\",\\"y\\":\\"24.328999\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.411570\\",\\"y\\":\\"24.337413\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.413568\\",\\"y\\":\\"24.344780\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.410482\\",\\"y\\":\\"24.354721\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.413271\\",\\"y\\":\\"24.363870\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.431439\\",\\"y\\":\\"24.364176\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.434557\\",\\"y\\":\\"24.348736\\",\\"name\\":\\"中南路\\"},{\\"x\\":\\"109.432119\\",\\"y\\":\\"24.323384\\",\\"name\\":\\"沙塘渡口\\"},{\\"x\\":\\"109.463728\\",\\"y\\":\\"24.356693\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.464919\\",\\"y\\":\\"24.347817\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.461137\\",\\"y\\":\\"24.340219\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.457904\\",\\"y\\":\\"24.332863\\",\\"name\\":\\"中增东路\\"},{\\"x\\":\\"109.457617\\",\\"y\\":\\"24.323783\\",\\"name\\":\\"沙塘渡口\\"},{\\"x\\":\\"109.443379\\",\\"y\\":\\"24.322982\\",\\"name\\":\\"沿江路\\"},{\\"x\\":\\"109.428014\\",\\"y\\":\\"24.323564\\",\\"name\\":\\"沿江路\\"},{\\"x\\":\\"109.443159\\",\\"y\\":\\"24.318712\\",\\"name\\":\\"沙塘渡口\\"},{\\"x\\":\\"109.454062\\",\\"y\\":\\"24.327757\\",\\"name\\":\\"中增西路\\"},{\\"x\\":\\"109.450938\\",\\"y\\":\\"24.323757\\",\\"name\\":\\"中增西路\\"}]","centerx":"109.4342554080071","centery":"24.35022150355687","updateTime":1536635902000,"actionRecord":0,"acType":2},{"acId":"3","acName":"柳铁旅游嘉年华","acAddress":"柳州铁路旧厂房一带和柳北的复古街区","acTime":"2018-09-19~2018-09-23","acInfo":"这是第一次在铁路上举办活动，将目前多用于工业的场地发掘其文化元素。一方面通过多种主题旅游活动促进市内旅游行业的发展，另一方面打造闲置的旧铁路。","acDatatype":"时间数据","acEnabled":1,"acVisitnum":null,"claId":4,"acOrderindex":null,"acYear":"2018","acNote":null,"coords":"[{\\"x\\":\\"109.405228\\",\\"y\\":\\"24.345077\\",\\"name\\":\\"东临路\\"},{\\"x\\":\\"109.406649\\",\\"y\\":\\"24.345045\\",\\"name\\":\\"东临路\\"},{\\"x\\":\\"109.486667\\",\\"y\\":\\"24.338131\\",\\"name\\":\\"柳石路\\"},{\\"x\\":\\"109.486711\\",\\"y\\":\\"24.340266\\",\\"name\\":\\"柳石路\\"}]","centerx":"109.447466920916","centery":"24.34135470031074","updateTime":1536635902000,"actionRecord":0,"acType":2},{"acId":"4","acName":"炳南狂欢节","acAddress":"柳州高新区","acTime":"2018-09-19~2018-09-23","acInfo":"为了让产业园与市民更好的识别","acDatatype":"空间数据","acEnabled":0,"acVisitnum":null,"claId":4,"acOrderindex":null,"acYear":"2018","acNote":null,"coords":"[{\\"x\\":\\"109.479506\\",\\"y\\":\\"24.305637\\",\\"name\\":\\"柳柳西路\\"},{\\"x\\":\\"109.484760\\",\\"y\\":\\"24.297836\\",\\"name\\":\\"柳柳西路\\"}]","centerx":"109.482133163182","centery":"24.3017366070676","updateTime":1536635902000,"actionRecord":0,"acType":1},{"acId":"5","acName":"刘三姐文化旅游节3","acAddress":"柳州市城区和柳江","acTime":"2018-09-19~2018-09-23","acInfo":"刘三姐文化旅游节","acDatatype":"空间数据","acEnabled":1,"acVisitnum":null,"claId":4,"acOrderindex":null,"acYear":"201812","acNote":null,"coords":"[{\\"x\\":\\"109.277431\\",\\"y\\":\\"24.332794\\",\\"name\\":\\"文华路\\"},{\\"x\\":\\"109.416600\\",\\"y\\":\\"24.337328\\",\\"name\\":\\"柳都路\\"},{\\"x\\":\\"109.395172\\",\\"y\\":\\"24.330822\\",\\"name\\":\\"柳北路\\"},{\\"x\\":\\"109.556444\\",\\"y\\":\\"24.281312\\",\\"name\\":\\"官塘路\\"},{\\"x\\":\\"109.209592\\",\\"y\\":\\"24.347516\\",\\"name\\":\\"通祥路\\"},{\\"x\\":\\"109.418353\\",\\"y\\":\\"24.342272\\",\\"name\\":\\"立彦大道\\"},{\\"x\\":\\"109.364842\\",\\"y\\":\\"24.334634\\",\\"name\\":\\"西南路\\"}]","centerx":"109.353406783212","centery":"24.3224340377077","updateTime":1536635902000,"actionRecord":0,"acType":2}]
         */

        private boolean success;
        /**
         * Typed Object and not written by writeToParcel, so after createFromParcel it is always
         * null; it holds a value only on the instance it was set on.
         */
        private Object acId;
        private List<DataBean> data;

        /**
         * Reads success, then the list, matching writeToParcel; createTypedArrayList builds every
         * element through DataBean.CREATOR and yields null where a null list was written.
         */
        protected ResultInfoBean(Parcel in) {
            success = in.readByte() != 0;
            data = in.createTypedArrayList(DataBean.CREATOR);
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
         * Returns only what was set on this instance; a parcelled copy returns null.
         */
        public Object getAcId() {
            return acId;
        }

        public void setAcId(Object acId) {
            this.acId = acId;
        }

        /**
         * Returns the live list, not a copy; edits made through it change this bean, and it can be
         * null.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int i) {
            // success goes as a single byte, 1 for true and 0 for false; the constructor treats
            // any non-zero byte as true.
            dest.writeByte((byte) (success ? 1 : 0));
            // writeTypedList writes the size and then each element through its own writeToParcel;
            // a null list writes -1 and reads back as null.
            dest.writeTypedList(data);
        }

        /**
         * One activity record. Fifteen of its eighteen fields are parcelled; the three Object
         * fields acVisitnum, acOrderindex and acNote are not, so they come back null.
         */
        public static class DataBean implements Parcelable {
            /**
             * acId : 1
             * acName : 中国刘三姐文化旅游节
             * acAddress : 柳州市区和象鼻山风景区
             * acTime : 2018-09-05~2018-09-07
             * acInfo : 刘三姐文化旅游节活动是一个以文化基础的群众性节日活动，包括全篮、游龙舟、民歌等，活动期间市内各大景区都会有相应的刘三姐主题演出活动。
             * acDatatype : 时间数据
             * acEnabled : 1
             * acVisitnum : null
             * claId : 4
             * acOrderindex : null
             * acYear : 2018
             * acNote : null
             * coords : [{"x":"109.410743","y":"24.323764","name":"柳都路"},{"x":"109.415200","y":"24.331043","name":"柳都路"},{"x":"109.416031","y":"24.338749","name":"柳都路"},{"x":"109.416189","y":"24.342164","name":"柳都路"},{"x":"109.415842","y":"24.350377","name":"柳都路"},{"x":"109.414689","y":"24.357446","name":"柳都路"},{"x":"109.412383","y":"24.367235","name":"柳都路"},{"x":"109.430631","y":"24.367975","name":"中南路"},{"x":"109.432642","y":"24.360607","name":"中南路"},{"x":"109.434330","y":"24.346992","name":"中南路"},{"x":"109.437800","y":"24.345164","name":"中南路"},{"x":"109.443443","y":"24.347014","name":"中南路"},{"x":"109.445337","y":"24.348598","name":"中南路"},{"x":"109.446353","y":"24.352793","name":"中南路"},{"x":"109.446623","y":"24.357763","name":"中南路"},{"x":"109.447141","y":"24.362343","name":"中南路"},{"x":"109.457875","y":"24.361934","name":"中增东路"},{"x":"109.463802","y":"24.359124","name":"中增东路"},{"x":"109.468288","y":"24.353810","name":"中增东路"},{"x":"109.466820","y":"24.348464","name":"中增东路"},{"x":"109.461208","y":"24.345088","name":"中增东路"},{"x":"109.458568","y":"24.341839","name":"中增东路"},{"x":"109.458407","y":"24.334342","name":"中增东路"},{"x":"109.457552","y":"24.330023","name":"中增东路"},{"x":"109.457328","y":"24.326262","name":"中增东路"},{"x":"109.446405","y":"24.317812","name":"沙塘渡口"},{"x":"109.434240","y":"24.317624","name":"紫荆园"},{"x":"109.435177","y":"24.325004","name":"独秀小路"},{"x":"109.431657","y":"24.329060","name":"独秀小路"},{"x":"109.427924","y":"24.321811","name":"沿江路"},{"x":"109.425942","y":"24.312236","name":"沙塘渡口"},{"x":"109.415009","y":"24.322686","name":"沙塘渡口"},{"x":"109.415289","y":"24.331604","name":"柳都路"}]
             * centerx : 109.4170720986354
             * centery : 24.34256956904938
             * updateTime : 1536635902000
             * actionRecord : 0
             * acType : 2
             */

            private String acId;
            /**
             * acName, acAddress and acTime have getters that turn null into the empty string;
             * every other string field is returned as stored and can be null.
             */
            private String acName;
            private String acAddress;
            private String acTime;
            private String acInfo;
            /**
             * Stored as free text; the class compares it with nothing and never branches on it.
             */
            private String acDatatype;
            /**
             * An int, not a boolean; the sample uses 1 for most entries and 0 for one, and this
             * class gives neither value a meaning.
             */
            private int acEnabled;
            /**
             * Object because the sample holds null; skipped by both parcel methods.
             */
            private Object acVisitnum;
            /**
             * An int id, 4 in every sample entry, parcelled right after acEnabled.
             */
            private int claId;
            private Object acOrderindex;
            /**
             * A string, not a number, and not fixed in length: one sample entry holds six
             * characters, so callers should not assume four digits.
             */
            private String acYear;
            private Object acNote;
            /**
             * Holds the text of a JSON array of points; in the sample, each point has string x, y
             * and name values. The text is stored and parcelled unparsed, so callers must decode
             * it themselves.
             */
            private String coords;
            /**
             * Center coordinates are kept as decimal strings, not doubles; any caller that needs
             * numbers must parse them and handle null.
             */
            private String centerx;
            private String centery;
            /**
             * A long, because the sample value exceeds the int range; it is written with writeLong
             * so all 64 bits survive.
             */
            private long updateTime;
            private int actionRecord;
            /**
             * An int type code; the sample holds 1 and 2, and this class gives those values no
             * meaning.
             */
            private int acType;

            /**
             * Read order: acId, acName, acAddress, acTime, acInfo, acDatatype, acEnabled, claId,
             * acYear, coords, centerx, centery, updateTime, actionRecord, acType. It must match
             * writeToParcel exactly; for example, swapping claId and acYear in only one method
             * would make each later read take the wrong value.
             */
            protected DataBean(Parcel in) {
                acId = in.readString();
                acName = in.readString();
                acAddress = in.readString();
                acTime = in.readString();
                acInfo = in.readString();
                acDatatype = in.readString();
                acEnabled = in.readInt();
                claId = in.readInt();
                acYear = in.readString();
                coords = in.readString();
                centerx = in.readString();
                centery = in.readString();
                updateTime = in.readLong();
                actionRecord = in.readInt();
                acType = in.readInt();
            }

            /**
             * Rebuilds one record per call; writeTypedList in ResultInfoBean relies on this
             * CREATOR to restore every list element.
             */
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

            /**
             * Returned as stored; a string id that can be null, unlike acName.
             */
            public String getAcId() {
                return acId;
            }

            public void setAcId(String acId) {
                this.acId = acId;
            }

            public String getAcName() {
                // Null becomes the empty string, so callers can use the name without a null check;
                // a parcelled null also reads back as null and then becomes empty here.
                return acName==null?"":acName;
            }

            public void setAcName(String acName) {
                // Accepts null; the getter hides it, but writeToParcel still writes the null.
                this.acName = acName;
            }

            public String getAcAddress() {
                // Same null-to-empty rule as getAcName.
                return acAddress==null?"":acAddress;
            }

            public void setAcAddress(String acAddress) {
                this.acAddress = acAddress;
            }

            public String getAcTime() {
                // Same null-to-empty rule; the time text is returned unparsed.
                return acTime==null?"":acTime;
            }

            public void setAcTime(String acTime) {
                this.acTime = acTime;
            }

            public String getAcInfo() {
                // Unlike the name, address and time getters, this returns null unchanged.
                return acInfo;
            }

            public void setAcInfo(String acInfo) {
                this.acInfo = acInfo;
            }

            public String getAcDatatype() {
                // Returned unchanged; may be null.
                return acDatatype;
            }

            public void setAcDatatype(String acDatatype) {
                this.acDatatype = acDatatype;
            }

            public int getAcEnabled() {
                // Returns the raw int; which values count as on or off is left to callers.
                return acEnabled;
            }

            public void setAcEnabled(int acEnabled) {
                this.acEnabled = acEnabled;
            }

            public Object getAcVisitnum() {
                // Null after createFromParcel, since this field is not parcelled.
                return acVisitnum;
            }

            public void setAcVisitnum(Object acVisitnum) {
                this.acVisitnum = acVisitnum;
            }

            public int getClaId() {
                // Never null; defaults to 0 when the data had no value.
                return claId;
            }

            public void setClaId(int claId) {
                this.claId = claId;
            }

            public Object getAcOrderindex() {
                // Object-typed and unparcelled, so only values set on this very instance are
                // returned.
                return acOrderindex;
            }

            public void setAcOrderindex(Object acOrderindex) {
                this.acOrderindex = acOrderindex;
            }

            public String getAcYear() {
                // Returns the year text unchanged; no numeric check is made.
                return acYear;
            }

            public void setAcYear(String acYear) {
                this.acYear = acYear;
            }

            public Object getAcNote() {
                // Not parcelled; returns null on an unparcelled copy.
                return acNote;
            }

            public void setAcNote(Object acNote) {
                this.acNote = acNote;
            }

            public String getCoords() {
                // Returns the raw JSON text; null or empty values are passed through for the
                // caller to handle.
                return coords;
            }

            public void setCoords(String coords) {
                this.coords = coords;
            }

            public String getCenterx() {
                // A decimal string or null; no parsing takes place here.
                return centerx;
            }

            public void setCenterx(String centerx) {
                this.centerx = centerx;
            }

            public String getCentery() {
                return centery;
            }

            public void setCentery(String centery) {
                this.centery = centery;
            }

            public long getUpdateTime() {
                // Returns the long unchanged; 0 if never set.
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public int getActionRecord() {
                // Defaults to 0, which is also the value in every sample entry.
                return actionRecord;
            }

            public void setActionRecord(int actionRecord) {
                this.actionRecord = actionRecord;
            }

            public int getAcType() {
                // Returns the stored int; 0 if never set, a value the sample does not use.
                return acType;
            }

            public void setAcType(int acType) {
                this.acType = acType;
            }

            /**
             * 0 means the parcelled content contains no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeString accepts null and readString returns null for it, so an absent string
                // survives the round trip.
                dest.writeString(acId);
                dest.writeString(acName);
                dest.writeString(acAddress);
                dest.writeString(acTime);
                dest.writeString(acInfo);
                dest.writeString(acDatatype);
                // The int and long values sit between strings, so the constructor must call
                // readInt or readLong at exactly these positions.
                dest.writeInt(acEnabled);
                dest.writeInt(claId);
                dest.writeString(acYear);
                dest.writeString(coords);
                dest.writeString(centerx);
                dest.writeString(centery);
                // writeLong keeps all 64 bits of updateTime; readLong in the constructor reads
                // them back at the same position.
                dest.writeLong(updateTime);
                dest.writeInt(actionRecord);
                dest.writeInt(acType);
            }
        }
    }
}
