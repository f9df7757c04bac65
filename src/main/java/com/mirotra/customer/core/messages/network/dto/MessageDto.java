/*
 * Message record filled by Gson; getId exposes id through Identifiable so generic list code can
 * key each message by it.
 */
package com.mirotra.customer.core.messages.network.dto;

import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.promo.network.dto.PromoCodeDto;

import java.util.Date;
import java.util.List;

/**
 * One inbox message; for the rich kinds text holds HTML.
 */
public class MessageDto implements Identifiable {
    public String id;
    public MessageType type;
    public String subject;
    public String text;
    public Date sent;
    public boolean isRead;
    public List<PromoCodeDto> promoCodes;

    @Override
    public String getId() {
        return id;
    }
}
