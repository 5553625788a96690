/*
 * Describes one installable plugin and carries it across Android components as a Parcelable:
 * identity, package, version, update source, entry point, signature, icon and size. writeToParcel
 * and createFromParcel share a fixed order of eleven strings and one long. The long sits between
 * recentUpdateVersion and pluginProvide rather than at its declared position. The no-argument
 * constructor leaves every string null and pluginSize at zero until setters or unparceling fill
 * them.
 */
package com.brinofen.t13.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PluginInfo implements Parcelable {

	private String pluginId; // 插件ID
	private String pluginName; // 插件名称
	private String pluginPackageName; // 包名
	private String pluginVersion; // 当前版本
	private String pluginUpdateFlag; // N-全量新装 C-增量更新
	private String pluginUpdateUrl; // 更新包
	private String pluginStartClass; // 插件入口
	private String pluginSignature; // 签名
	private String pluginIcon;
	private String recentUpdateVersion;
	private String pluginProvide;

	/**
	 * This is a primitive long, so it defaults to zero rather than null and is written with
	 * writeLong, not writeString.
	 */
	private long pluginSize;

	public PluginInfo() {

	}

	@Override
	public String toString() {
		// recentUpdateVersion and pluginProvide are not part of this text, so a logged PluginInfo
		// does not show them.
		return "PluginInfo [pluginId=" + pluginId + ", pluginName="
				+ pluginName + ", pluginPackageName=" + pluginPackageName
				+ ", pluginVersion=" + pluginVersion + ", pluginUpdateFlag="
				+ pluginUpdateFlag + ", pluginUpdateUrl=" + pluginUpdateUrl
				+ ", pluginStartClass=" + pluginStartClass
				+ ", pluginSignature=" + pluginSignature + ", pluginIcon="
				+ pluginIcon + ", pluginSize=" + pluginSize + "]";
	}

	public String getPluginId() {
		return pluginId;
	}

	public String getPluginName() {
		return pluginName;
	}

	public String getPluginPackageName() {
		return pluginPackageName;
	}

	public String getPluginVersion() {
		return pluginVersion;
	}

	public String getPluginUpdateFlag() {
		return pluginUpdateFlag;
	}

	public String getPluginUpdateUrl() {
		return pluginUpdateUrl;
	}

	public String getPluginStartClass() {
		return pluginStartClass;
	}

	public String getPluginSignature() {
		return pluginSignature;
	}

	public String getPluginIcon() {
		return pluginIcon;
	}

	public long getPluginSize() {
		return pluginSize;
	}

	public void setPluginId(String pluginId) {
		this.pluginId = pluginId;
	}

	public void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}

	public void setPluginPackageName(String pluginPackageName) {
		this.pluginPackageName = pluginPackageName;
	}

	public void setPluginVersion(String pluginVersion) {
		this.pluginVersion = pluginVersion;
	}

	public void setPluginUpdateFlag(String pluginUpdateFlag) {
		this.pluginUpdateFlag = pluginUpdateFlag;
	}

	public void setPluginUpdateUrl(String pluginUpdateUrl) {
		this.pluginUpdateUrl = pluginUpdateUrl;
	}

	public void setPluginStartClass(String pluginStartClass) {
		this.pluginStartClass = pluginStartClass;
	}

	public void setPluginSignature(String pluginSignature) {
		this.pluginSignature = pluginSignature;
	}

	public void setPluginIcon(String pluginIcon) {
		this.pluginIcon = pluginIcon;
	}

	public void setPluginSize(long pluginSize) {
		this.pluginSize = pluginSize;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(pluginId);
		parcel.writeString(pluginName);
		parcel.writeString(pluginPackageName);
		parcel.writeString(pluginVersion);
		parcel.writeString(pluginUpdateFlag);
		parcel.writeString(pluginUpdateUrl);
		parcel.writeString(pluginStartClass);
		parcel.writeString(pluginSignature);
		parcel.writeString(pluginIcon);
		parcel.writeString(recentUpdateVersion);
		// The long must be read back with readLong at exactly this position. Reading it as a
		// string, or moving it on one side only, would misalign both the size and pluginProvide.
		parcel.writeLong(pluginSize);
		parcel.writeString(pluginProvide);
	}

	/**
	 * The Android framework finds this by the name CREATOR to rebuild instances, and newArray only
	 * sizes an empty array.
	 */
	public static final Parcelable.Creator<PluginInfo> CREATOR = new Creator<PluginInfo>() {
		@Override
		public PluginInfo[] newArray(int size) {
			return new PluginInfo[size];
		}

		@Override
		public PluginInfo createFromParcel(Parcel source) {
			PluginInfo bean = new PluginInfo();
			bean.pluginId = source.readString();
			bean.pluginName = source.readString();
			bean.pluginPackageName = source.readString();
			bean.pluginVersion = source.readString();
			bean.pluginUpdateFlag = source.readString();
			bean.pluginUpdateUrl = source.readString();
			bean.pluginStartClass = source.readString();
			bean.pluginSignature = source.readString();
			bean.pluginIcon = source.readString();
			bean.recentUpdateVersion = source.readString();
			bean.pluginSize = source.readLong();
			bean.pluginProvide = source.readString();
			return bean;
		}
	};

	public String getRecentUpdateVersion() {
		return recentUpdateVersion;
	}

	public void setRecentUpdateVersion(String recentUpdateVersion) {
		this.recentUpdateVersion = recentUpdateVersion;
	}

	public String getPluginProvide() {
		return pluginProvide;
	}
	public void setPluginProvide(String pluginProvide) {
		this.pluginProvide = pluginProvide;
	}
}
