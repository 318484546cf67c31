/*
 * Bean for one member's invitation earnings: id, nicheng, commission, invite count, invite income
 * and income, each with a getter and setter.
 */
package com.net.qingliao.getset;

public class Member_01152 {

	/**
	 * id and invite_num are int and read 0 when never set. money, invite_price and income are
	 * boxed Double and stay null, so unboxing an unset one into a double throws
	 * NullPointerException.
	 */
	private int id;
	//用户id
	private String nicheng;
	//昵称
	private Double money;
	//佣金
	private int invite_num;
	//邀请数量
	private Double invite_price;
	//邀请收益

	private Double income;
	//收益

	public Double getMoney() {
		return money;
	}
	public void setMoney(Double money) {
		this.money = money;
	}
	public int getInvite_num() {
		return invite_num;
	}
	public void setInvite_num(int invite_num) {
		this.invite_num = invite_num;
	}
	public Double getInvite_price() {
		return invite_price;
	}
	public void setInvite_price(Double invite_price) {
		this.invite_price = invite_price;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getNicheng() {
		return nicheng;
	}
	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}
	public Double getIncome() {
		return income;
	}
	public void setIncome(Double income) {
		this.income = income;
	}
	
	
	
	
}
