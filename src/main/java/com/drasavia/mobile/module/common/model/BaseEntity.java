package com.drasavia.mobile.module.common.model;

/**
 * Base of the entities kept in preferences.
 */
public class BaseEntity implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
}
