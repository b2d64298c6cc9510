/*
 * Holds a record of text fields plus a tag list. Each String getter returns its field through
 * StringUtil.nullToEmpty instead of returning it raw, while each setter stores whatever it is
 * given, including null. getTags returns the stored list itself without conversion, so it can be
 * null.
 */
package com.valrevan.ebao.personal.profile;

import com.valrevan.ebao.model.BaseEntity;
import com.valrevan.ebao.util.StringUtil;

import java.util.List;

public class PersonalInfo extends BaseEntity {

	private String title;//标题
	private String author;//作者
	private String publisher;//出版社
	private String isbn;
	private String region;
	private String city;
	private String street;//街道
	private String zipCode;//邮编
	private String phone;//电话
	private String email;
	private String website;
	private String fax;//传真
	private String mobile;//移动电话
	/**
	 * The only field whose getter applies no conversion. The list passed to setTags is kept as the
	 * same reference, so later changes the caller makes to that list show up here.
	 */
	private List<String> tags;
	private String notes;
	
	/**
	 * Every String getter follows this pattern: the field keeps the value exactly as it was set,
	 * and only the returned value goes through StringUtil.nullToEmpty.
	 */
	public String getTitle() {
		return StringUtil.nullToEmpty(title);
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAuthor() {
		return StringUtil.nullToEmpty(author);
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getPublisher() {
		return StringUtil.nullToEmpty(publisher);
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public String getIsbn() {
		return StringUtil.nullToEmpty(isbn);
	}
	public void setIsbn(String isbn) {
		this.isbn = isbn;
	}
	public String getStreet() {
		return StringUtil.nullToEmpty(street);
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getZipCode() {
		return StringUtil.nullToEmpty(zipCode);
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String getPhone() {
		return StringUtil.nullToEmpty(phone);
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return StringUtil.nullToEmpty(email);
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getWebsite() {
		return StringUtil.nullToEmpty(website);
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public String getFax() {
		return StringUtil.nullToEmpty(fax);
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public String getMobile() {
		return StringUtil.nullToEmpty(mobile);
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public List<String> getTags() {
		return tags;
	}
	public void setTags(List<String> tags) {
		this.tags = tags;
	}
	public String getRegion() {
		return StringUtil.nullToEmpty(region);
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getCity() {
		return StringUtil.nullToEmpty(city);
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getNotes() {
		return StringUtil.nullToEmpty(notes);
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
}
