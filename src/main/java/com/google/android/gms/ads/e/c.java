package com.google.android.gms.ads.e;

import com.google.android.gms.ads.c_2;

public interface c {
    void N();

    /**
     * Two overloads named a: one takes a listener of type d, the other an id and a request.
     */
    void a(d listener);

    void a(String id, c_2 request);

    boolean ia();
}
