package com.bellalia.developer2020;

/**
 * Ids of the bound variables, as AppDataBinderMapper's InnerBrLookup names them.
 */
public class BR {
    public static final int _all = 0;

    public static final int topBean = 1;
}
