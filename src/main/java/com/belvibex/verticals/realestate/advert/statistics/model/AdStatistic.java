/*
 * Jackson target for the statistics answer. Each nested class also skips unknown keys, so extra
 * server fields never fail parsing.
 */
package com.belvibex.verticals.realestate.advert.statistics.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Market statistics of one advert (ad/statistics/): the advert's own price and the averages of
 * its market.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdStatistic {

    /**
     * Taken from the JSON key "ad"; the prices stay strings as the server formats them.
     */
    public AdPrice ad;
    /**
     * The market the advert belongs to, with its average price and price per meter.
     */
    public Location location;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AdPrice {
        public String price;
        @JsonProperty("price_currency")
        public String priceCurrency;
        @JsonProperty("price_per_meter")
        public String pricePerMeter;
        @JsonProperty("price_per_meter_unit")
        public String pricePerMeterUnit;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Location {
        public String market;
        public Price price;
        @JsonProperty("price_per_meter")
        public PricePerMeter pricePerMeter;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Price {
        public String average;
        /**
         * Maps "average_difference"; the per-meter class below uses "average_diff" instead, so the
         * two keys are not interchangeable.
         */
        @JsonProperty("average_difference")
        public String averageDifference;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PricePerMeter {
        public String unit;
        public String average;
        /**
         * Maps "average_diff", unlike Price, which uses "average_difference".
         */
        @JsonProperty("average_diff")
        public String averageDiff;
    }
}
