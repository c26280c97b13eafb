package com.obteza.goatransport;

public final class IgnoreErrorListener implements t0.o_2.a_2 {
    @Override
    public void onErrorResponse(t0.r_2 error) {
    }
}
