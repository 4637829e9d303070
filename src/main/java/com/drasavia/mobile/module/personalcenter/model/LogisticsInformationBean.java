/*
 * One logistics line: the time it was accepted and its remark.
 */
package com.drasavia.mobile.module.personalcenter.model;

/**
 * One logistics line.
 */
public class LogisticsInformationBean {
    public String accept_time;
    public String remark;
}
