/*
 * Builds the booking request for a registration slot. Hospital, department, doctor, date and time
 * window identify the slot; the user fields describe the patient and the oper fields the person
 * booking; fee and treatfee carry the charges. getRequestKey picks the endpoint from the shared
 * Global.isToday flag, so the same object becomes a same-day or an advance booking depending on
 * that flag when the key is read. getRequestStr writes all twenty-two fields into the inherited
 * request data and returns the built string. Replies are parsed into AddOrderResp.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.AddOrderResp;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.TextMsgParser;

/**
 * @Description 添加预约单
 */

public class AddOrderReq extends RequestBean
{
    private String hospitalId;
    private String deptId;
    private String doctorId;
    private String regDate;
    /**
     * The request key is the literal timfFlag, matching this field's spelling. Renaming the field
     * does not change what the server receives.
     */
    private String timfFlag;
    private String startTime;
    private String endTime;
    private String regType;
    private String userIdType;
    private String userIdCard;
    private String userJKK;
    private String userSMK;
    private String userYBK;
    private String userName;
    private String userGender;
    private String userBirthday;
    private String operIdType;
    private String operIdCard;
    private String operName;
    private String operMobile;
    /**
     * Fee values are held and sent as strings; nothing here parses or checks them.
     */
    private String fee;
    private String treatfee;

    @Override
    public String getRequestKey()
    {
	// Global.isToday is read on every call, not captured when the object is built. With the flag
	// true the request goes to addOrderToday; with it false it goes to addOrder. Set the flag
	// before the key is requested.
	return Global.isToday ? "addOrderToday" : "addOrder";
    }

    @Override
    public String getRequestStr()
    {
	put("hospitalId", hospitalId);
	put("deptId", deptId);
	put("doctorId", doctorId);
	put("regDate", regDate);
	put("timfFlag", timfFlag);
	put("startTime", startTime);
	put("endTime", endTime);
	put("regType", regType);
	put("userIdType", userIdType);
	// The ID number and the three card numbers are the only fields passed through
	// StreamsUtils.replaceIfNull with an empty-string fallback, so a null in any of these four is
	// sent as an empty value. The other eighteen fields go to put as they are.
	put("userIdCard", StreamsUtils.replaceIfNull(userIdCard, ""));
	put("userJKK", StreamsUtils.replaceIfNull(userJKK, ""));
	put("userSMK", StreamsUtils.replaceIfNull(userSMK, ""));
	put("userYBK", StreamsUtils.replaceIfNull(userYBK, ""));
	put("userName", userName);
	put("userGender", userGender);
	put("operIdType", operIdType);// 预约人证件类型
	put("userBirthday", userBirthday);
	put("operIdCard", operIdCard);
	put("operName", operName);
	put("operMobile", operMobile);
	put("fee", fee);
	put("treatfee", treatfee);
	return getReqStrFromReqDatas();
    }

    @Override
    public TextMsgParser getMessageParser()
    {
	// Each call returns a new parser that maps the reply onto AddOrderResp through the inherited
	// two-argument parser. Whether the key is the today or the advance one, the response type
	// stays the same.
	return new TextMsgParser()
	{
	    @Override
	    public ResponseBean parser(String resp)
	    {
		return parser(AddOrderResp.class, resp);
	    }
	};
    }

    public String getHospitalId()
    {
	return hospitalId;
    }

    public void setHospitalId(String hospitalId)
    {
	this.hospitalId = hospitalId;
    }

    public String getDeptId()
    {
	return deptId;
    }

    public void setDeptId(String deptId)
    {
	this.deptId = deptId;
    }

    public String getDoctorId()
    {
	return doctorId;
    }

    public void setDoctorId(String doctorId)
    {
	this.doctorId = doctorId;
    }

    public String getRegDate()
    {
	return regDate;
    }

    public void setRegDate(String regDate)
    {
	this.regDate = regDate;
    }

    public String getTimfFlag()
    {
	return timfFlag;
    }

    public void setTimfFlag(String timfFlag)
    {
	this.timfFlag = timfFlag;
    }

    public String getStartTime()
    {
	return startTime;
    }

    public void setStartTime(String startTime)
    {
	this.startTime = startTime;
    }

    public String getEndTime()
    {
	return endTime;
    }

    public void setEndTime(String endTime)
    {
	this.endTime = endTime;
    }

    public String getRegType()
    {
	return regType;
    }

    public void setRegType(String regType)
    {
	this.regType = regType;
    }

    public String getUserIdCard()
    {
	return userIdCard;
    }

    public void setUserIdCard(String userIdCard)
    {
	this.userIdCard = userIdCard;
    }

    public String getUserJKK()
    {
	return userJKK;
    }

    public void setUserJKK(String userJKK)
    {
	this.userJKK = userJKK;
    }

    public String getUserSMK()
    {
	return userSMK;
    }

    public void setUserSMK(String userSMK)
    {
	this.userSMK = userSMK;
    }

    public String getUserYBK()
    {
	return userYBK;
    }

    public void setUserYBK(String userYBK)
    {
	this.userYBK = userYBK;
    }

    public String getUserName()
    {
	return userName;
    }

    public void setUserName(String userName)
    {
	this.userName = userName;
    }

    public String getUserGender()
    {
	return userGender;
    }

    public void setUserGender(String userGender)
    {
	this.userGender = userGender;
    }

    public String getUserBirthday()
    {
	return userBirthday;
    }

    public void setUserBirthday(String userBirthday)
    {
	this.userBirthday = userBirthday;
    }

    public String getOperIdCard()
    {
	return operIdCard;
    }

    public void setOperIdCard(String operIdCard)
    {
	this.operIdCard = operIdCard;
    }

    public String getOperName()
    {
	return operName;
    }

    public void setOperName(String operName)
    {
	this.operName = operName;
    }

    public String getOperMobile()
    {
	return operMobile;
    }

    public void setOperMobile(String operMobile)
    {
	this.operMobile = operMobile;
    }

    public String getFee()
    {
	return fee;
    }

    public void setFee(String fee)
    {
	this.fee = fee;
    }

    public String getTreatfee()
    {
	return treatfee;
    }

    public void setTreatfee(String treatfee)
    {
	this.treatfee = treatfee;
    }

    public String getUserIdType()
    {
	return userIdType;
    }

    /**
     * 就诊人证件类型
     */
    public void setUserIdType(String userIdType)
    {
	this.userIdType = userIdType;
    }

    public String getOperIdType()
    {
	return operIdType;
    }

    public void setOperIdType(String operIdType)
    {
	this.operIdType = operIdType;
    }

    @Override
    public String toString()
    {
	// Prints every field, including ID and card numbers and the mobile, so anything that logs this
	// string logs them too.
	return "AddOrderReq [hospitalId=" + hospitalId + ", deptId=" + deptId
		+ ", doctorId=" + doctorId + ", regDate=" + regDate
		+ ", timfFlag=" + timfFlag + ", startTime=" + startTime
		+ ", endTime=" + endTime + ", regType=" + regType
		+ ", userIdType=" + userIdType + ", userIdCard=" + userIdCard
		+ ", userJKK=" + userJKK + ", userSMK=" + userSMK
		+ ", userYBK=" + userYBK + ", userName=" + userName
		+ ", userGender=" + userGender + ", userBirthday="
		+ userBirthday + ", operIdType=" + operIdType + ", operIdCard="
		+ operIdCard + ", operName=" + operName + ", operMobile="
		+ operMobile + ", fee=" + fee + ", treatfee=" + treatfee + "]";
    }
}
