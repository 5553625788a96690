/*
 * Holds a login reply: the user's registration number, ID card and ID type, three card numbers,
 * name, mobile, gender, birthday and address, plus a list of ContactVo contacts. Every field is a
 * String except contactList. Each field has a plain getter and setter with no checks, so any
 * value, null included, is stored as given. toString writes out every field, including the ID card
 * number and the whole contact list.
 */
package com.brinofen.t13.resp;

import com.brinofen.t13.bean.ContactVo;
import com.brinofen.t13.sys.ResponseBean;

import java.util.ArrayList;

/**
 * 登陆
 */
public class LoginResp extends ResponseBean {
	
    /**用户注册号*/
    private String userNo;
    /**用户证件号码*/
    private String userIdCard;
    /**用户健康卡号*/
    private String userJKK;
    /**用户市民卡号*/
    private String userSMK;
    /**用户医保卡号*/
    private String userYBK;
    /**用户姓名*/
    private String userName;
    /**手机号*/
    private String mobile;
    /**用户性别*/
    private String userGender;
    /**用户生日*/
    private String userBirthday;
    /**用户证件类型*/
    private String userIdType;
    /**用户地址*/
    private String address;
    /**联系人集合*/
    private ArrayList<ContactVo> contactList;
    
    
    public String getUserNo() {
        return userNo;
    }

    public String getUserIdCard() {
        return userIdCard;
    }

    public String getUserJKK() {
        return userJKK;
    }

    public String getUserSMK() {
        return userSMK;
    }

    public String getUserYBK() {
        return userYBK;
    }


    public String getMobile() {
        return mobile;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setUserIdCard(String userIdCard) {
        this.userIdCard = userIdCard;
    }

    public void setUserJKK(String userJKK) {
        this.userJKK = userJKK;
    }

    public void setUserSMK(String userSMK) {
        this.userSMK = userSMK;
    }

    public void setUserYBK(String userYBK) {
        this.userYBK = userYBK;
    }
    
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public String getUserIdType() {
        return userIdType;
    }

    public void setUserIdType(String userIdType) {
        this.userIdType = userIdType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The list is handed out and stored by reference, not copied. Adding or removing contacts
     * through the returned list changes this response directly.
     */
    public ArrayList<ContactVo> getContactList() {
        return contactList;
    }

    public void setContactList(ArrayList<ContactVo> contactList) {
        this.contactList = contactList;
    }
    
    /**
     * contactList is rendered through ArrayList's toString, so its text depends on each
     * ContactVo's own toString; a null list prints as the word null.
     */
    @Override
    public String toString() {
        return "LoginResp [userNo=" + userNo + ", userIdCard=" + userIdCard + ", userJKK=" + userJKK + ", userSMK=" + userSMK + ", userYBK=" + userYBK + ", userName=" + userName
               + ", mobile=" + mobile+ ", userGender=" + userGender + ", userBirthday=" + userBirthday
               + ", userIdType=" + userIdType + ", address=" + address + ", contactList=" + contactList
               + "]";
    }
}
