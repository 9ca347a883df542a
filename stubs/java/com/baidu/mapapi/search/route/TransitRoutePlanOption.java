/* Stand-in for the Baidu search SDK's TransitRoutePlanOption (not served): a transit query's city and end points. */
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
    String city;
    PlanNode from;
    PlanNode to;

    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
