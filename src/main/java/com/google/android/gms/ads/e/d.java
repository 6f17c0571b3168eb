package com.google.android.gms.ads.e;

/**
 * Callback interface where every method returns void and only b takes an int code.
 */
public interface d {
    void G();

    void H();

    void J();

    void P();

    void Q();

    void a(b_2 item);

    void aa();

    void b(int code);
}
