/*
 * Public-field record of one gift: type, image, names and count.
 */
package com.net.qingliao.getset;

// 礼物实体类

public class Gift {
	public int giftType ;	
	public String img ;
	public String name ;
	public String giftName ;
	public int num ;
}
