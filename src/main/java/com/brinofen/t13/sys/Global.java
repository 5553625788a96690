/*
 * Holds app-wide state as public statics that any screen may write and a later screen reads back:
 * the chosen hospital, department and doctor, booking details, the signed-in user, cache folder
 * paths and string codes. It also has small helpers to clear cache folders, tile a bitmap across a
 * width, format epoch times and dates, and turn digit strings into ints. The fields have no
 * locking. The shared date formatters are created once and reused by every call.
 */
package com.brinofen.t13.sys;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;

import com.brinofen.t13.bean.HospitalInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**  
 * 系统全局变量类  
 * <p> 
 *     
 *  系统全局变量类
 *   
 * </p> 
 *  
 */
public class Global {
	// 日志输出标志
	public static final String LOG_TAG = "t13";
	// 日志输出开关,true打开日志输出,false关闭日志输出
	public static final boolean isDebug = false;
	// 是否已登录
	public static boolean isLogin = false;

	// 来源号
	public static final String PLAT = "0";

	public static String datePickerTime;
	// 本地图片缓存地址
	public static final String IMG_CACHE_NAME = Environment
			.getExternalStorageDirectory().toString() + "/t13/img/";
	// 插件缓存
	public static final String PLUGIN_CACHE_NAME = Environment
			.getExternalStorageDirectory().toString() + "/t13/plugins/";
	// 拍照图片缓存地址
	public static final String TAKE_PIC_CACHE_NAME = Environment
			.getExternalStorageDirectory().toString() + "/t13/img0/";
	// 图片地址
	public static final String imageUrl = "http://www.registry.example/hospital";

	/**
	 * The selection fields start as empty strings rather than null, so reads made before any
	 * selection get "" and not null.
	 */
	public static String hospitalId = "";
	public static String hospitalName = "";
	public static String deptId = "";
	public static String deptName = "";
	public static String doctorName = "";
	public static String doctorTitle = "";
	public static String doctorId = "";

	public static String parentId = "";
	public static String hasChild = "";

	// 医院介绍
	public static String desc = "";
	// 预约日期
	public static String regDate = "";
	// 挂号费
	public static String regFee = "";
	// 诊疗费
	public static String treatFee = "";
	// 上下半日标志
	public static String timeFlag = "";
	// 上下半开始时间
	public static String startTime = "";
	// 上下半结束时间
	public static String endTime = "";
	// 是否分时(1.分时)
	public static String isTimeReg = "0";
	// 科室介绍
	public static String deptDesc = "";
	// 医生介绍
	public static String doctorDesc = "";

	// 用户金卡卡号
	public static String userJKK = "";
	// 用户社保卡卡号
	public static String userSMK = "";
	// 用户医保卡卡号
	public static String userYBK = "";
	// 用户手机号码
	public static String mobile = "";
	// 用户登录凭证
	public static String token = "";
	// 用户人员编号
	public static String userNo = "";
	// 用户证件类型
	public static String userIdType = "";
	// 用户证件号码
	public static String userIdCard = "";
	// 用户姓名
	public static String userName = "";
	// 用户性别
	public static String userGender = "";
	// 用户出生日期(yyyy-MM-dd)
	public static String userBirthday = "";

	public static String pluginId = "";
	public static String pluginName = "";

	/**
	 * These bitmaps live in static fields, so they stay referenced for as long as the class is
	 * loaded, until they are reassigned.
	 */
	public static Bitmap hosBitmap;
	public static Bitmap docBitmap;
	public static String callbackId = "";
	public static String dataStr = "";

	public static boolean isToday = false;
	/**
	 * The card type codes are plain non-final strings, so any code can reassign them.
	 */
	public static String CONSTANS_CARDTYPE_NULL = "0";
	public static String CONSTANS_CARDTYPE_ID = "01";
	public static String CONSTANS_CARDTYPE_HK = "02";
	public static String CONSTANS_CARDTYPE_TW = "03";

	/**
	 * The verification type codes are "1", "2" and "4"; there is no "3".
	 */
	public static String CONSTANS_VERIFICATIONTYPE_REG = "1";
	public static String CONSTANS_VERIFICATIONTYPE_RSTPWD = "2";
	public static String CONSTANS_VERIFICATIONTYPE_UPDMBL = "4";
	/**
	 * 获取医院信息请求参数的flag的值 常量 查询就诊记录的时候为1
	 */
	public static String CONSTANS_GETHOSPITALINFO_FLAG_USEDHOSPITAL = "1";

	/**
	 * 获取医院信息请求参数的flag的值 常量 支付界面的医院列表为2
	 */
	public static String CONSTANS_GETHOSPITALINFO_FLAG_PAYHOSPITAL = "2";
	/**
	 * This is a third flag value alongside the "1" and "2" flags documented above.
	 */
	public static String CONSTANS_GETHOSPITALINFO_FLAG_CURRENTHOSPITAL = "3";
	public static String CONSTANS_HOSPITAL_ID_SOUTHHOSPITAL = "1051";
	public static String CONSTANS_SEX_MALE = "M";
	public static String CONSTANS_SEX_FEMALE = "F";
	public static String INTENT_ADDCONTACT_BACK_OBJ = "INTENT_ADDCONTACT_BACK_OBJ";
	public static String INTENT_UPDATECONTACT_FLAG = "INTENT_UPDATECONTACT_FLAG";
	public static String INTENT_UPDATECONTACT_OBJ = "INTENT_UPDATECONTACT_OBJ";
	public static String INTENT_UPDATECONTACT_FLAG_YES = "INTENT_UPDATECONTACT_FLAG_YES";
	public static String CONSTANS_AGE_YOUNG = "2";
	public static String CONSTANS_AGE_CHILD = "1";

	// 支持的医院列表
	public static List<HospitalInfo> chooseHospitalList;

	// 医疗记录查询的目前需要支付的医院
	public static String paymentHospitalId;
	public static String paymentHospitalName;

	/**
	 * This is the same 7-day span that getEndDate adds, though getEndDate writes the literal 7
	 * rather than using this field.
	 */
	public static final int spaceDay = 7;

	public static final String SERIVECE_PHONE = "000-00000000";

	/**
	 * Recurses into subfolders and deletes only files, so the folder tree itself remains. For
	 * example, img/a.png and img/sub/b.png are both removed, but img/sub stays.
	 */
	public static void deleteFilesInFloder(String floderName) {
		File floder = new File(floderName);
		if (floder != null && floder.exists()) {
			File[] files = floder.listFiles();
			for (File file : files) {
				if (file.isFile()) {
					file.delete();
					debug("删除文件:" + file.getAbsolutePath());
				} else if (file.isDirectory()) {
					deleteFilesInFloder(file.getAbsolutePath());
				}
			}
			debug(floderName + "文件夹下的文件已经删除");
		} else {
			error(floderName + "文件夹不存在");
		}
	}

	/**
	 * The body is empty, so every message routed through debug, and through error(Object), is
	 * dropped whatever isDebug says.
	 */
	public static void debug(Object info) {
	}

	public static void error(Object info) {
		debug(info);
	}

	/**
	 * The body is empty, so the message and the exception are both dropped.
	 */
	public static void error(String info, Exception e) {
	}

	public static Bitmap createRepeater(int width, Bitmap tile) {
		// This is ceiling division. With width 100 and a 30-pixel tile, (100 + 29) / 30 = 4 tiles,
		// drawn at x 0, 30, 60 and 90, and the last one is clipped at 100.
		int count = (width + tile.getWidth() - 1) / tile.getWidth();
		Bitmap bitmap = Bitmap.createBitmap(width, tile.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (int idx = 0; idx < count; ++idx) {
			canvas.drawBitmap(tile, idx * tile.getWidth(), 0, null);
		}
		// The tile is recycled here, so callers must not use the passed bitmap after this call.
		tile.recycle();
		return bitmap;
	}

	/**
	 * Created lazily on the first formatTime call and then reused.
	 */
	public static SimpleDateFormat simpleDateFormat;

	/**
	 * 格式时间
	 */
	public static String formatTime(long time) {

		if (simpleDateFormat == null) {
			simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		}
		// The input is in seconds and is scaled to milliseconds, so 1 becomes 1000 ms.
		return simpleDateFormat.format(new Date(time * 1000L));
	}

	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat shortDateFormat = new SimpleDateFormat(
			"yy-MM-dd");

	/**
	 * 格式化日期
	 */

	public static String formatDate(String dateTime) {
		// Unlike formatTime, the string must hold milliseconds. A non-numeric value throws
		// NumberFormatException, and the year comes out as two digits.
		return shortDateFormat.format(new Date(Long.parseLong(dateTime)));
	}

	/**
	 * 获取当前系统的日期
	 */

	public static String getTodayDate() {
		return dateFormat.format(new Date());
	}

	/**
	 * 明天的日期
	 */
	public static String getStartDate() {
		Calendar cal = Calendar.getInstance();// 获取当前日期
		// Calendar.add carries into the month and year, so the last day of a year yields the first
		// day of the next.
		cal.add(Calendar.DAY_OF_YEAR, 1);
		return dateFormat.format(new Date(cal.getTimeInMillis()));
	}

	/**
	 * 七天后的日期
	 */
	public static String getEndDate() {
		Calendar cal = Calendar.getInstance();// 获取当前日期
		cal.add(Calendar.DAY_OF_YEAR, 7);
		return dateFormat.format(new Date(cal.getTimeInMillis()));
	}

	public static int convert_num(String val) {
		int return_val = 0;
		char[] char_arr = val.toCharArray();
		for (int i = 0; i < char_arr.length; i++) {
			char c = char_arr[i];
			// Each digit is weighted by ten to the power of its distance from the end. For "123"
			// that gives 1*100 + 2*10 + 3*1 = 123, and an empty string returns 0.
			int val_v = (int) Math.pow(10, char_arr.length - (i + 1));
			return_val += (c - '0') * val_v;
		}
		return return_val;
	}

	public static int convert_fee(String val) {
		// A null or blank fee gives 0. Anything else goes to Integer.parseInt, which throws on
		// values such as "12.5".
		if (val != null && !StreamsUtils.isStrBlank(val)) {
			return Integer.parseInt(val);
		} else {
			return 0;
		}
	}

}
