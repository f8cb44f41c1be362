package javax.media.jai;

/**
 * Stand-in for JAI's Histogram, which no registry here serves: for each band, numBins equal bins
 * from lowValue up to, not including, highValue.
 */
public class Histogram {

    private int[][] bins;
    private double[] lowValue;
    private double[] highValue;

    public Histogram(int[] numBins, double[] lowValue, double[] highValue) {
        this.bins = new int[numBins.length][];
        for (int band = 0; band < numBins.length; band++) {
            bins[band] = new int[numBins[band]];
        }
        this.lowValue = lowValue;
        this.highValue = highValue;
    }

    public int getNumBins(int band) {
        return bins[band].length;
    }

    public int getBinSize(int band, int bin) {
        return bins[band][bin];
    }

    /**
     * Counts one sample of the band; samples outside the range are not counted.
     */
    void count(int band, int sample) {
        int bin = (int) Math.floor((sample - lowValue[band]) * bins[band].length
                / (highValue[band] - lowValue[band]));
        if (bin >= 0 && bin < bins[band].length) {
            bins[band][bin]++;
        }
    }
}
