/*
 * Bean holding one member's profile: identity, looks, dating answers, certification values, coin
 * balances, location and a video, each a private field with a getter and setter. Nearly every
 * value is a String, even ones that look numeric such as height, weight, juli and the coordinates,
 * so callers parse them themselves. Only id, age, vip and app_id are int. toString prints every
 * field on one line.
 */
package com.net.qingliao.getset;

public class Member_01160 {
	// 1 成员变量

	private int id;// 用户id
	
	/**
	 * Each explanatory comment in this block sits under the field it describes, so 手机号码 belongs to
	 * username. gender ("1" man, "0" woman) and online ("1" online, "0" offline) are Strings, so
	 * compare them with equals rather than ==. vip is an int where 0 is an ordinary user and 1 a
	 * shop user.
	 */
	private String username;
	// 手机号码
	private String photo;
	// 头像
	private String gender;
	// 1为男士 0为女士
	private String nickname;
	// 昵称
	private int age;
	// 年龄
	private String height;
	// 身高
	private int vip;
	// 0为普通用户 店铺用户=1
	private String lvevl;
	// 等级
	private String shouhu;
	// 守护
	private String car;
	// 座驾
	private String juli;
	// 距离
	private String online;
	// 1为在线 0不在线
	private String Dating_purpose;
	// 约会目的
	private String Love_concept;
	// 恋爱观
	private String first_hope;
	// 第一印象
	private String like_didian;
	// 喜欢地点
	private String salary;
	// 收入
	private String hunfou;
	// 婚否
	private String xueli;
	// 学历
	private String zhiye;
	// 职业
	private String birthday;
	// 生日
	private String weight;
	// 体重
	private String xingzuo;
	// 星座
	private int app_id;
	private String self_portrait;
	
	/**
	 * withdrawal_amount and accumulation_money hold running totals as text, so any arithmetic on
	 * them needs parsing first.
	 */
	private String take_video;
	// 自拍照片
	private String withdrawal_amount;
	//累计提现
	private String accumulation_money;
	//累计金币
	
	private String juzhudi;

	private String zaixian;

	private String renzheng1;

	private String renzheng2;

	private String renzheng3;

	private String yuanbao;

	private String yuanbao1;

	/**
	 * longitude and latitude are stored as text. Double.parseDouble throws NumberFormatException
	 * on non-numeric text and NullPointerException when the field was never set.
	 */
	private String longitude;

	private String latitude;
	/**
	 * The spelling viode_id is shared by the field, its getter, its setter and toString, so
	 * anything that fills this bean by name must use viode_id.
	 */
	private String viode_id;

	private String video_tu;

	public String getViode_id() {
		return viode_id;
	}

	public void setViode_id(String viode_id) {
		this.viode_id = viode_id;
	}

	public String getVideo_tu() {
		return video_tu;
	}

	public void setVideo_tu(String video_tu) {
		this.video_tu = video_tu;
	}

	public String getYuanbao1() {
		return yuanbao1;
	}

	public void setYuanbao1(String yuanbao1) {
		this.yuanbao1 = yuanbao1;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getYuanbao() {
		return yuanbao;
	}

	public void setYuanbao(String yuanbao) {
		this.yuanbao = yuanbao;
	}

	public String getRenzheng3() {
		return renzheng3;
	}

	public void setRenzheng3(String renzheng3) {
		this.renzheng3 = renzheng3;
	}

	public String getRenzheng1() {
		return renzheng1;
	}

	public void setRenzheng1(String renzheng1) {
		this.renzheng1 = renzheng1;
	}

	public String getRenzheng2() {
		return renzheng2;
	}

	public void setRenzheng2(String renzheng2) {
		this.renzheng2 = renzheng2;
	}

	/**
	 * getRenzhegn3 and setRenzhegn3 work on the separate field renzhegn3 declared below, not on
	 * renzheng3. The two are stored and printed independently, so writing one never changes the
	 * other.
	 */
	public String getRenzhegn3() {
		return renzhegn3;
	}

	public void setRenzhegn3(String renzhegn3) {
		this.renzhegn3 = renzhegn3;
	}

	/**
	 * It is declared after its accessors, which Java allows because field order does not affect
	 * member access.
	 */
	private String renzhegn3;
	
	public String getZaixian() {
		return zaixian;
	}

	public void setZaixian(String zaixian) {
		this.zaixian = zaixian;
	}

	public String getJuzhudi() {
		return juzhudi;
	}

	public void setJuzhudi(String juzhudi) {
		this.juzhudi = juzhudi;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Because age is an int, an unset age reads 0 and looks the same as a real zero.
	 */
	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public String getLvevl() {
		return lvevl;
	}

	public void setLvevl(String lvevl) {
		this.lvevl = lvevl;
	}

	public String getShouhu() {
		return shouhu;
	}

	public void setShouhu(String shouhu) {
		this.shouhu = shouhu;
	}

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public String getJuli() {
		return juli;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	public String getDating_purpose() {
		return Dating_purpose;
	}

	/**
	 * Dating_purpose and Love_concept start with a capital letter, so the setters can assign them
	 * without this., because the parameter names differ in case.
	 */
	public void setDating_purpose(String dating_purpose) {
		Dating_purpose = dating_purpose;
	}

	public String getLove_concept() {
		return Love_concept;
	}

	public void setLove_concept(String love_concept) {
		Love_concept = love_concept;
	}

	public String getFirst_hope() {
		return first_hope;
	}

	public void setFirst_hope(String first_hope) {
		this.first_hope = first_hope;
	}

	public String getLike_didian() {
		return like_didian;
	}

	public void setLike_didian(String like_didian) {
		this.like_didian = like_didian;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getHunfou() {
		return hunfou;
	}

	public void setHunfou(String hunfou) {
		this.hunfou = hunfou;
	}

	public String getXueli() {
		return xueli;
	}

	public void setXueli(String xueli) {
		this.xueli = xueli;
	}

	public String getZhiye() {
		return zhiye;
	}

	public void setZhiye(String zhiye) {
		this.zhiye = zhiye;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getXingzuo() {
		return xingzuo;
	}

	public void setXingzuo(String xingzuo) {
		this.xingzuo = xingzuo;
	}

	public int getApp_id() {
		return app_id;
	}

	public void setApp_id(int app_id) {
		this.app_id = app_id;
	}
	
	public String getSelf_portrait() {
		return self_portrait;
	}

	public void setSelf_portrait(String self_portrait) {
		this.self_portrait = self_portrait;
	}

	public String getTake_video() {
		return take_video;
	}

	public void setTake_video(String take_video) {
		this.take_video = take_video;
	}
	
	public String getWithdrawal_amount() {
		return withdrawal_amount;
	}

	public void setWithdrawal_amount(String withdrawal_amount) {
		this.withdrawal_amount = withdrawal_amount;
	}
	
	public String getAccumulation_money() {
		return accumulation_money;
	}

	public void setAccumulation_money(String accumulation_money) {
		this.accumulation_money = accumulation_money;
	}

	/**
	 * Ints are printed bare and Strings in single quotes, so a null String shows as 'null'. The
	 * order is not the declaration order: app_id follows id, and renzhegn3 comes last.
	 */
	@Override
	public String toString() {
		return "Member_01160{" +
				"id=" + id +
				", app_id=" + app_id +
				", username='" + username + '\'' +
				", photo='" + photo + '\'' +
				", self_portrait='" + self_portrait + '\'' +
				", take_video='" + take_video + '\'' +
				", gender='" + gender + '\'' +
				", nickname='" + nickname + '\'' +
				", age=" + age +
				", height='" + height + '\'' +
				", vip=" + vip +
				", lvevl='" + lvevl + '\'' +
				", shouhu='" + shouhu + '\'' +
				", car='" + car + '\'' +
				", juli='" + juli + '\'' +
				", online='" + online + '\'' +
				", Dating_purpose='" + Dating_purpose + '\'' +
				", Love_concept='" + Love_concept + '\'' +
				", first_hope='" + first_hope + '\'' +
				", like_didian='" + like_didian + '\'' +
				", salary='" + salary + '\'' +
				", hunfou='" + hunfou + '\'' +
				", xueli='" + xueli + '\'' +
				", zhiye='" + zhiye + '\'' +
				", birthday='" + birthday + '\'' +
				", weight='" + weight + '\'' +
				", xingzuo='" + xingzuo + '\'' +
				", juzhudi='" + juzhudi + '\'' +
				", zaixian='" + zaixian + '\'' +
				", renzheng1='" + renzheng1 + '\'' +
				", renzheng2='" + renzheng2 + '\'' +
				", renzheng3='" + renzheng3 + '\'' +
				", yuanbao='" + yuanbao + '\'' +
				", yuanbao1='" + yuanbao1 + '\'' +
				", viode_id='" + viode_id + '\'' +
				", video_tu='" + video_tu + '\'' +
				", accumulation_money='" + accumulation_money + '\'' +
				", withdrawal_amount='" + withdrawal_amount + '\'' +
				", longitude='" + longitude + '\'' +
				", latitude='" + latitude + '\'' +
				", renzhegn3='" + renzhegn3 + '\'' +
				'}';
	}
}
