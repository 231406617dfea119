/*
 * A plain mutable holder of the display strings and flags that StatisticsMapper fills and
 * StatisticsRenderer reads, with value equality over all ten fields.
 */
package app.advert.statistics.presentation;

/**
 * Holds ad statistics to be displayed on StatisticsView.
 *
 */
public class StatisticsViewModel {

    /**
     * Boxed, so it starts as null; StatisticsMapper sets it on every path before the renderer
     * unboxes it in its if.
     */
    public Boolean pricePerMeterVisible;

    public String locationName;

    public String priceValue;

    public String priceAverage;

    /**
     * Copied unchanged from the input, sign included.
     */
    public String priceDifferenceNumber;

    /**
     * True when the difference string contains no minus sign.
     */
    public Boolean priceDifferenceStatus;

    public String pricePerMeterValue;

    public String pricePerMeterAverage;

    public String pricePerMeterDifferenceNumber;

    /**
     * Stays null when the location's per-meter data is incomplete.
     */
    public Boolean pricePerMeterDifferenceStatus;

    public StatisticsViewModel() {
    }

    /**
     * Classes must match exactly, so an instance of a subclass is never equal. Two fields match
     * when both are null or when equals holds between them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StatisticsViewModel that = (StatisticsViewModel) o;

        if (priceValue != null ? !priceValue.equals(that.priceValue) : that.priceValue != null)
            return false;
        if (priceAverage != null ? !priceAverage.equals(that.priceAverage) : that.priceAverage != null)
            return false;
        if (priceDifferenceNumber != null ? !priceDifferenceNumber.equals(that.priceDifferenceNumber) : that.priceDifferenceNumber != null)
            return false;
        if (priceDifferenceStatus != null ? !priceDifferenceStatus.equals(that.priceDifferenceStatus) : that.priceDifferenceStatus != null)
            return false;
        if (pricePerMeterVisible != null ? !pricePerMeterVisible.equals(that.pricePerMeterVisible) : that.pricePerMeterVisible != null)
            return false;
        if (pricePerMeterValue != null ? !pricePerMeterValue.equals(that.pricePerMeterValue) : that.pricePerMeterValue != null)
            return false;
        if (pricePerMeterAverage != null ? !pricePerMeterAverage.equals(that.pricePerMeterAverage) : that.pricePerMeterAverage != null)
            return false;
        if (pricePerMeterDifferenceNumber != null ? !pricePerMeterDifferenceNumber.equals(that.pricePerMeterDifferenceNumber) : that.pricePerMeterDifferenceNumber != null)
            return false;
        if (pricePerMeterDifferenceStatus != null ? !pricePerMeterDifferenceStatus.equals(that.pricePerMeterDifferenceStatus) : that.pricePerMeterDifferenceStatus != null)
            return false;
        return locationName != null ? locationName.equals(that.locationName) : that.locationName == null;
    }

    /**
     * Folds each field's hash in as 31 * result + hash, using 0 for null, over the same fields
     * that equals compares, so equal models hash alike. Example: with only locationName "a" set,
     * the result is 31 * 0 + 97 = 97.
     */
    @Override
    public int hashCode() {
        int result = priceValue != null ? priceValue.hashCode() : 0;
        result = 31 * result + (priceAverage != null ? priceAverage.hashCode() : 0);
        result = 31 * result + (priceDifferenceNumber != null ? priceDifferenceNumber.hashCode() : 0);
        result = 31 * result + (priceDifferenceStatus != null ? priceDifferenceStatus.hashCode() : 0);
        result = 31 * result + (pricePerMeterVisible != null ? pricePerMeterVisible.hashCode() : 0);
        result = 31 * result + (pricePerMeterValue != null ? pricePerMeterValue.hashCode() : 0);
        result = 31 * result + (pricePerMeterAverage != null ? pricePerMeterAverage.hashCode() : 0);
        result = 31 * result + (pricePerMeterDifferenceNumber != null ? pricePerMeterDifferenceNumber.hashCode() : 0);
        result = 31 * result + (pricePerMeterDifferenceStatus != null ? pricePerMeterDifferenceStatus.hashCode() : 0);
        result = 31 * result + (locationName != null ? locationName.hashCode() : 0);
        return result;
    }
}
