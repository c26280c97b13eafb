package com.obteza.goatransport;

import t0.o_2;
import t0.r_2;

public final class NoOpErrorListener3 implements o_2.a_2 {
    @Override
    public final void onErrorResponse(r_2 error) {
    }
}
