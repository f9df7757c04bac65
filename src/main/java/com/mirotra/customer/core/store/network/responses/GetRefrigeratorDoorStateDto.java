/*
 * An answer envelope whose payload tells whether a refrigerator door is open.
 */
package com.mirotra.customer.core.store.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;

public class GetRefrigeratorDoorStateDto extends PosBaseResponse<GetRefrigeratorDoorStateDto.Inner> {
    public static class Inner {
        public boolean open;
    }
}
