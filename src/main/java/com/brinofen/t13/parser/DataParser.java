/*
 * Reads a data XML reply into a DataResp using a pull parser it builds itself from the text. The
 * root must be data, and each direct child must hold only text: known children are copied into the
 * matching DataResp setter and unknown ones are read and dropped. The result is all or nothing:
 * any exception prints its trace and null is returned, so a half-filled DataResp never leaves the
 * method.
 */
package com.brinofen.t13.parser;

import com.brinofen.t13.bean.DataResp;
import com.brinofen.t13.sys.Global;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class DataParser
{
    public DataResp parser(String resp)
    {
	DataResp respBean = null;
	XmlPullParser parser = getXmlPullParser(resp);
	if (parser == null)
	    return respBean;
	try
	{
	    respBean = new DataResp();
	    parser.next();
	    parser.require(XmlPullParser.START_TAG, null, "data");
	    String name = "";
	    // The loop ends on the first event that is not a start tag. Since next() also reports
	    // text, whitespace between children stops it early, and the require for the closing data
	    // tag then throws, so children must follow one another directly.
	    while (parser.next() == XmlPullParser.START_TAG)
	    {
		name = parser.getName();
		if (name != null && name.equals("userNo"))
		    respBean.setUserNo(parser.nextText());
		else if (name != null && name.equals("userIdCard"))
		    respBean.setUserIdCard(parser.nextText());
		else if (name != null && name.equals("userName"))
		    respBean.setUserName(parser.nextText());
		else if (name != null && name.equals("userGender"))
		    respBean.setUserGender(parser.nextText());
		else if (name != null && name.equals("userBirthday"))
		    respBean.setUserBirthday(parser.nextText());
		else if (name != null && name.equals("pluginId"))
		    respBean.setPluginId(parser.nextText());
		else if (name != null && name.equals("pluginName"))
		    respBean.setPluginName(parser.nextText());
		else if (name != null && name.equals("token"))
		    respBean.setToken(parser.nextText());
		else if (name != null && name.equals("userJKK"))
		    respBean.setUserJKK(parser.nextText());
		else if (name != null && name.equals("userSMK"))
		    respBean.setUserSMK(parser.nextText());
		else if (name != null && name.equals("userYBK"))
		    respBean.setUserYBK(parser.nextText());
		else if (name != null && name.equals("mobile"))
		    respBean.setMobile(parser.nextText());
		else if (name != null && name.equals("callbackId"))
		    respBean.setCallbackId(parser.nextText());
		else
		    parser.nextText();
		parser.require(XmlPullParser.END_TAG, null, name);
	    }
	    parser.require(XmlPullParser.END_TAG, null, "data");
	    parser.next();
	    parser.require(XmlPullParser.END_DOCUMENT, null, null);
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	    respBean = null;
	}
	return respBean;
    }

    /**
     * Returns null when the factory fails, after logging through Global.error; parser treats that
     * as no result. With null text, the parser is returned without input.
     */
    public XmlPullParser getXmlPullParser(String text)
    {
	XmlPullParser xmlPullParser = null;
	try
	{
	    xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
	    if (text != null)
		xmlPullParser.setInput(new StringReader(text));
	}
	catch (Exception e)
	{
	    Global.error("getXmlPullParser() error", e);
	    e.printStackTrace();
	}
	return xmlPullParser;
    }
}
