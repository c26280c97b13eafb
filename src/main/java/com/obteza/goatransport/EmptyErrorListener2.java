package com.obteza.goatransport;

public final class EmptyErrorListener2 implements t0.o_2.a_2 {
    @Override
    public void onErrorResponse(t0.r_2 error) {
        // Errors are ignored.
    }
}
