package com.brinofen.t13.sys;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 应答解析：根元素 &lt;res&gt; 下有 resultCode、resultDesc 和应答类每个字段的同名元素；列表字段的
 * 每一项是一个与字段同名的元素，里面是该项的字段。
 */
public abstract class TextMsgParser {

	public abstract ResponseBean parser(String resp);

	public XmlPullParser getXmlPullParser(String text) {
		XmlPullParser xmlPullParser = null;
		try {
			xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
			if (text != null)
				xmlPullParser.setInput(new StringReader(text));
		} catch (Exception e) {
			Global.error("getXmlPullParser() error", e);
		}
		return xmlPullParser;
	}

	/** 按元素名填充 cls 的实例；报文不合法时返回 null。 */
	public static <T extends ResponseBean> T parser(Class<T> cls, String resp) {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(resp));
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, "res");
			T bean = newInstance(cls);
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if ("resultCode".equals(name)) {
					bean.setRespCode(parser.nextText());
				} else if ("resultDesc".equals(name)) {
					bean.setRespMsg(parser.nextText());
				} else {
					readField(parser, bean);
				}
			}
			parser.require(XmlPullParser.END_TAG, null, "res");
			return bean;
		} catch (Exception e) {
			Global.error("parser() error", e);
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private static void readField(XmlPullParser parser, Object target) throws Exception {
		Field field = findField(target.getClass(), parser.getName());
		if (field == null) {
			skip(parser);
			return;
		}
		Class<?> type = field.getType();
		if (List.class.isAssignableFrom(type)) {
			Type itemType = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
			List<Object> list = (List<Object>) field.get(target);
			if (list == null) {
				list = (List<Object>) (type.isInterface() ? new java.util.ArrayList<Object>() : newInstance(type));
				field.set(target, list);
			}
			list.add(readValue(parser, (Class<?>) itemType));
		} else {
			field.set(target, readValue(parser, type));
		}
	}

	private static Object readValue(XmlPullParser parser, Class<?> type) throws Exception {
		if (type == String.class) {
			return parser.nextText();
		} else if (type == int.class || type == Integer.class) {
			return Integer.valueOf(parser.nextText().trim());
		} else if (type == long.class || type == Long.class) {
			return Long.valueOf(parser.nextText().trim());
		}
		Object item = newInstance(type);
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			readField(parser, item);
		}
		return item;
	}

	private static Field findField(Class<?> cls, String name) {
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// 在父类中继续查找
			}
		}
		return null;
	}

	private static void skip(XmlPullParser parser) throws Exception {
		int depth = 1;
		while (depth != 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new IllegalStateException("unexpected end of reply");
			}
		}
	}

	private static <T> T newInstance(Class<T> cls) throws Exception {
		java.lang.reflect.Constructor<T> c = cls.getDeclaredConstructor();
		c.setAccessible(true);
		return c.newInstance();
	}
}
