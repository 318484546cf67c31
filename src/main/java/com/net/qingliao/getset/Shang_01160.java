/*
 * Bean with a name, id, boolean xianshi, int tupian and String yuanbao, each with a getter and
 * setter.
 */
package com.net.qingliao.getset;

public class Shang_01160 {
	private String name;
	private String id;
	private boolean xianshi;
	private int tupian;
	private String yuanbao;
	
	
	
	
	public int getTupian() {
		return tupian;
	}

	public void setTupian(int tupian) {
		this.tupian = tupian;
	}

	/**
	 * The boolean uses the isXianshi getter form, so bean tools see the property as xianshi, and
	 * it reads false until it is set.
	 */
	public boolean isXianshi() {
		return xianshi;
	}

	public void setXianshi(boolean xianshi) {
		this.xianshi = xianshi;
	}

	public String getYuanbao() {
		return yuanbao;
	}

	public void setYuanbao(String yuanbao) {
		this.yuanbao = yuanbao;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	
}
