/* Plain stand-in for the GIS engine's type com.torrerio.mapping.imChart.RelationalChartPoint: a named chart point and the points it relates to. */
package com.torrerio.mapping.imChart;

import com.torrerio.data.Point2D;

import java.util.ArrayList;

public class RelationalChartPoint extends ChartPoint {
    private final String relationName;
    private final ArrayList<RelationalChartPoint> relationalPoints;

    public RelationalChartPoint(Point2D point, double weighted, String relationName,
                                ArrayList<RelationalChartPoint> relationalPoints) {
        super(point, weighted);
        this.relationName = relationName;
        this.relationalPoints = relationalPoints == null ? new ArrayList<RelationalChartPoint>() : relationalPoints;
    }

    public String getRelationName() {
        return relationName;
    }

    public ArrayList<RelationalChartPoint> getRelationalPoints() {
        return relationalPoints;
    }
}
