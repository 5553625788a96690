/*
 * Carries a message addressed to a package and activity, with a processing flag and a data
 * payload, across Android components as a Parcelable. writeToParcel and the CREATOR's
 * createFromParcel move its six strings in one fixed order, so both must change together.
 */
package com.brinofen.t13.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class T13Message implements Parcelable {

	private String messageTitle; // 消息标题
	private String messageDesc; // 消息描述
	private String messagePackage; // 包名
	private String messageActivity; // 页面
	private String processType; // 处理类型 Y-处理完毕 N-未处理完毕
	private String messageData; // 消息数据

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The format is positional: createFromParcel reads these six strings in this exact order,
		// and any reordering moves values into the wrong fields.
		parcel.writeString(messageTitle);
		parcel.writeString(messageDesc);
		parcel.writeString(messagePackage);
		parcel.writeString(messageActivity);
		parcel.writeString(processType);
		parcel.writeString(messageData);
	}

	/**
	 * The framework locates this by the name CREATOR, and newArray only allocates an array of the
	 * requested size.
	 */
	public static final Parcelable.Creator<T13Message> CREATOR = new Creator<T13Message>() {
		@Override
		public T13Message[] newArray(int size) {
			return new T13Message[size];
		}

		@Override
		public T13Message createFromParcel(Parcel source) {
			// Uses the implicit constructor and assigns private fields directly. A null written by
			// writeString comes back as null.
			T13Message bean = new T13Message();
			bean.messageTitle = source.readString();
			bean.messageDesc = source.readString();
			bean.messagePackage = source.readString();
			bean.messageActivity = source.readString();
			bean.processType = source.readString();
			bean.messageData = source.readString();
			return bean;
		}
	};

	public String getMessageTitle() {
		return messageTitle;
	}

	public String getMessageDesc() {
		return messageDesc;
	}

	public String getMessagePackage() {
		return messagePackage;
	}

	public String getMessageActivity() {
		return messageActivity;
	}

	public String getProcessType() {
		return processType;
	}

	public String getMessageData() {
		return messageData;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public void setMessageDesc(String messageDesc) {
		this.messageDesc = messageDesc;
	}

	public void setMessagePackage(String messagePackage) {
		this.messagePackage = messagePackage;
	}

	public void setMessageActivity(String messageActivity) {
		this.messageActivity = messageActivity;
	}

	public void setProcessType(String processType) {
		this.processType = processType;
	}

	public void setMessageData(String messageData) {
		this.messageData = messageData;
	}

	@Override
	public String toString() {
		return "T13Message [messageTitle=" + messageTitle + ", messageDesc="
				+ messageDesc + ", messagePackage=" + messagePackage
				+ ", messageActivity=" + messageActivity + ", processType="
				+ processType + ", messageData=" + messageData + "]";
	} 

}
