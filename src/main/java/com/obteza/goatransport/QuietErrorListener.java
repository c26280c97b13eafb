package com.obteza.goatransport;

public final class QuietErrorListener implements t0.o_2.a_2 {

    @Override
    public final void onErrorResponse(t0.r_2 logoutBoolean) { }
}
