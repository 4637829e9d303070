package com.drasavia.mobile.module.common.model;

/**
 * A school the user picked.
 */
public class SchoolInfo implements java.io.Serializable {
}
