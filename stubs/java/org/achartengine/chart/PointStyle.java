/* Stand-in for AChartEngine's PointStyle (not served): the marks drawn at line chart points. */
package org.achartengine.chart;

public enum PointStyle {
    X, CIRCLE, TRIANGLE, SQUARE, DIAMOND, POINT
}
