/*
 * Checks that TextMsgParser maps a <res> XML reply onto a response class by element name. Plain
 * elements fill fields, each repeated element adds one list item, unknown elements are skipped,
 * and numeric fields are converted. A truncated document, another root element, or a number that
 * does not convert each give null instead of a partly filled object.
 */
package com.brinofen.t13.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinofen.t13.resp.LoginResp;
import com.brinofen.t13.resp.PluginListsResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextMsgParserTest {

	@Test
	public void fillsFieldsAndListItemsByName() {
		LoginResp resp = TextMsgParser.parser(LoginResp.class, "<res><resultCode>0</resultCode>"
				+ "<resultDesc>ok</resultDesc><userName>张三</userName><unknown><x>1</x></unknown>"
				+ "<contactList><contactNo>7</contactNo><contactName>李四</contactName></contactList>"
				+ "<contactList><contactNo>8</contactNo></contactList></res>");
		// resultCode 0 makes isOk true; the 1 in the second reply makes it false.
		assertTrue(resp.isOk());
		assertEquals("张三", resp.getUserName());
		// The unknown element is skipped, and the second contactList, holding only contactNo,
		// still becomes an item.
		assertEquals(2, resp.getContactList().size());
		assertEquals("李四", resp.getContactList().get(0).getContactName());
		assertEquals("8", resp.getContactList().get(1).getContactNo());

		PluginListsResp plugins = TextMsgParser.parser(PluginListsResp.class, "<res><resultCode>1</resultCode>"
				+ "<pluginInfo><pluginId>3</pluginId><pluginSize>61</pluginSize></pluginInfo></res>");
		assertFalse(plugins.isOk());
		// pluginSize arrives as text and is read as the number 61.
		assertEquals(61, plugins.getPluginInfo().get(0).getPluginSize());
	}

	@Test
	public void malformedReplyGivesNull() {
		assertNull(TextMsgParser.parser(LoginResp.class, "<res><resultCode>0</resultCode>"));
		assertNull(TextMsgParser.parser(LoginResp.class, "<other/>"));
		assertNull(TextMsgParser.parser(PluginListsResp.class,
				"<res><pluginInfo><pluginSize>many</pluginSize></pluginInfo></res>"));
	}
}
