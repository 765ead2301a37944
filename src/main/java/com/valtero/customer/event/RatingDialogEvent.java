/*
 * Immutable holder that pairs a rating count with one NotRateJobDto. Both values are set once in
 * the constructor and can only be read afterwards.
 */
package com.valtero.customer.event;

import com.valtero.customer.model.NotRateJobDto;

public class RatingDialogEvent {

    private final int noOfRatingCount;
    private final NotRateJobDto rateJobDto;

    public RatingDialogEvent(int noOfRatingCount, NotRateJobDto rateJobDto) {
        this.noOfRatingCount = noOfRatingCount;
        this.rateJobDto = rateJobDto;
    }

    public int getNoOfRatingCount() {
        return noOfRatingCount;
    }

    public NotRateJobDto getRateJobDto() {
        return rateJobDto;
    }
}
