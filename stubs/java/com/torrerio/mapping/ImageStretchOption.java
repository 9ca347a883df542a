/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.ImageStretchOption: recorded stretch settings of an image layer. */
package com.torrerio.mapping;

public class ImageStretchOption {
    private int stretchType;
    private double standardDeviationStretchFactor;
    private double gaussianStretchRatioFactor;
    private boolean gaussianStretchMiddleFactor;
    private double[] standardHistograms;

    ImageStretchOption(Layer layer, Layers layers) {
    }

    public int getStretchType() {
        return stretchType;
    }

    public void setStretchType(int stretchType) {
        this.stretchType = stretchType;
    }

    public double getStandardDeviationStretchFactor() {
        return standardDeviationStretchFactor;
    }

    public void setStandardDeviationStretchFactor(double factor) {
        standardDeviationStretchFactor = factor;
    }

    public double getGaussianStretchRatioFactor() {
        return gaussianStretchRatioFactor;
    }

    public void setGaussianStretchRatioFactor(double factor) {
        gaussianStretchRatioFactor = factor;
    }

    public boolean isGaussianStretchMiddleFactor() {
        return gaussianStretchMiddleFactor;
    }

    public void setGaussianStretchMiddleFactor(boolean middle) {
        gaussianStretchMiddleFactor = middle;
    }

    public double[] getStandardHistograms() {
        return standardHistograms;
    }

    public void setStandardHistograms(double[] histograms) {
        standardHistograms = histograms;
    }
}
