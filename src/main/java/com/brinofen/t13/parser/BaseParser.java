/*
 * Turns a response text into a ResponseBean by walking it with an XML pull parser from the
 * inherited getXmlPullParser: the root must be res, each direct child is read as text, and only
 * resultCode and resultDesc are kept. Any parse or structure error prints its trace and the method
 * returns null.
 */
package com.brinofen.t13.parser;

import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

import org.xmlpull.v1.XmlPullParser;

public class BaseParser extends TextMsgParser
{
    @Override
    public ResponseBean parser(String resp)
    {
	ResponseBean respBean = null;
	XmlPullParser parser = getXmlPullParser(resp);
	if (parser == null)
	    return respBean;
	try
	{
	    respBean = new ResponseBean();
	    parser.next();
	    parser.require(XmlPullParser.START_TAG, null, "res");
	    String name = "";
	    while (parser.next() == XmlPullParser.START_TAG)
	    {
		name = parser.getName();
		if (name != null && name.equals("resultCode"))
		    respBean.setRespCode(parser.nextText());
		else if (name != null && name.equals("resultDesc"))
		    respBean.setRespMsg(parser.nextText());
		else
		    parser.nextText();
		parser.require(XmlPullParser.END_TAG, null, name);
	    }
	    parser.require(XmlPullParser.END_TAG, null, "res");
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
}
