/*
 * Stores one area record (code, name and parent code) as public fields, with accessors that read
 * and write them under shorter names.
 */
package com.drasavia.mobile.express.entity;

import java.io.Serializable;

public class Cityinfo implements Serializable{
    public String area_code;
    public String area_name;
    public String parent_code;
    
	/**
	 * getAreaname and getName return the same field, and setName is the only setter for it.
	 */
	public String getAreaname() {
		return area_name;
	}

	public String getName() {
		return area_name;
	}

	public void setName(String name) {
		this.area_name = name;
	}

	public String getCode() {
		return area_code;
	}

	public void setCode(String code) {
		this.area_code = code;
	}

	public String getParentcode() {
		return parent_code;
	}

	public void setParentcode(String parentcode) {
		this.parent_code = parentcode;
	}

	@Override
	public String toString() {
		return "Cityinfo [area_name=" + area_name + ", area_code=" + area_code
				+ ", parent_code=" + parent_code + "]";
	}
}
