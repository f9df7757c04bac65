/*
 * Body of the mark-read call: the ids of the messages to mark.
 */
package com.mirotra.customer.core.messages.network.dto;

import java.util.List;

public class SetEventsReadDto {
    public List<String> eventIds;

    public SetEventsReadDto(List<String> eventIds) {
        this.eventIds = eventIds;
    }
}
