package com.mirotra.customer.core.promo.network.dto;

import com.mirotra.customer.core.promo.model.AwardType;
import com.mirotra.customer.core.store.network.dtos.WeekTimePeriod;

import java.util.Date;
import java.util.List;

/**
 * A promo with its award, validity dates and weekly time periods.
 */
public class PromoDetailsDto extends PromoLessDto {
    public AwardType awardType;
    public String awardValue;
    public Date validFrom;
    public Date validTo;
    public List<WeekTimePeriod> timePeriods;

    private transient boolean active;

    /**
     * Called once after loading.
     */
    public void prepare() {
        updateState();
    }

    /**
     * Active when now lies within the validity dates; a missing date leaves that side open.
     */
    public void updateState() {
        Date now = new Date();
        active = (validFrom == null || !now.before(validFrom)) && (validTo == null || !now.after(validTo));
    }

    public boolean isActive() {
        return active;
    }
}
